/*
 * Job type entry with an id, a name and a status, all kept as strings and read from the same-named
 * JSON keys by parseJsonToObject.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class JobTypeObj extends JsonModel {
    private String job_type_id;
    private String job_type_name;
    private String status;

    public String getJob_type_id() {
        return job_type_id;
    }

    public String getJob_type_name() {
        return job_type_name;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public void parseJsonToObject(JSONObject objectJSon) {
        try {
            // Reads go id, name, status; the first missing key stops the rest, and the fields
            // already read stay stored.
            this.setJob_type_id(objectJSon.getString("job_type_id"));
            this.setJob_type_name(objectJSon.getString("job_type_name"));
            this.setStatus(objectJSon.getString("status"));
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public void setJob_type_id(String job_type_id) {
        this.job_type_id = job_type_id;
    }

    public void setJob_type_name(String job_type_name) {
        this.job_type_name = job_type_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
