/*
 * Holds a degree id and name read from a JSON object. Parsing reads the id first, then the name,
 * and logs any JSONException instead of throwing it.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class BangcapObject extends JsonModel {
    private String degree_id;
    private String degree_name;

    public String getDegree_id() {
        return this.degree_id;
    }

    public String getDegree_name() {
        return this.degree_name;
    }

    @Override
    public void parseJsonToObject(JSONObject object) {
        try {
            // getString throws when "degree_id" is missing. The name is then never read, so both
            // fields keep their previous values.
            setDegree_id(object.getString("degree_id"));
            setDegree_name(object.getString("degree_name"));
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    public void setDegree_id(String str) {
        this.degree_id = str;
    }

    public void setDegree_name(String str) {
        this.degree_name = str;
    }
}
