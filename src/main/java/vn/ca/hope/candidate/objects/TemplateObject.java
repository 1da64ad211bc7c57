/*
 * Describes one CV template read from JSON: its candidate_cv_template_id, name, demo file, demo
 * image, status and type. All six are kept as strings and filled by parseJsonToObject through the
 * setters.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class TemplateObject extends JsonModel {
    /**
     * All six fields are null until parseJsonToObject or a setter assigns them.
     */
    private String candidate_cv_template_id;
    private String status;
    private String template_demo_file;
    private String template_demo_image;
    private String template_name;
    private String type;

    public String getCandidate_cv_template_id() {
        return candidate_cv_template_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTemplate_demo_file() {
        return template_demo_file;
    }

    public String getTemplate_demo_image() {
        return template_demo_image;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public String getType() {
        return type;
    }

    @Override
    public void parseJsonToObject(JSONObject json) {
        try {

            // Keys are read in the order id, name, demo file, demo image, status, type. A missing
            // key stops the rest, leaving that field and the later ones at their earlier values.
            setCandidate_cv_template_id(json
                    .getString("candidate_cv_template_id"));
            setTemplate_name(json.getString("template_name"));
            setTemplate_demo_file(json.getString("template_demo_file"));
            setTemplate_demo_image(json.getString("template_demo_image"));
            setStatus(json.getString("status"));
            setType(json.getString("type"));

        } catch (JSONException e) {
            // Only JSONException is caught here, so other runtime exceptions leave the method. A
            // null json argument, for example, throws a NullPointerException.
            ErrorLogger.log(e);
        }
    }

    public void setCandidate_cv_template_id(String candidate_cv_template_id) {
        this.candidate_cv_template_id = candidate_cv_template_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTemplate_demo_file(String template_demo_file) {
        this.template_demo_file = template_demo_file;
    }

    public void setTemplate_demo_image(String template_demo_image) {
        this.template_demo_image = template_demo_image;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public void setType(String type) {
        this.type = type;
    }

}
