/*
 * Job role with an id, a name and a boolean status flag; parsing fills only the id and name.
 */
package vn.ca.hope.candidate.objects;

import java.io.Serializable;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;

public class JobRoleObj extends JsonModel implements Cloneable, Serializable {
    private String job_role_name;
    private String id;
    /**
     * Never read from JSON; it stays false until setStatus is called.
     */
    private boolean status;

    public String getId() {
        return id;
    }

    public String getJob_role_name() {
        return job_role_name;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public void parseJsonToObject(JSONObject objectJSon) {
        // Exceptions from the reads are dropped without logging, leaving any field already set in
        // place.
        try {
            // isNull is true both for an absent key and for a JSON null, so either case leaves the
            // field at its prior value instead of throwing.
            if (!objectJSon.isNull("job_role_name"))
                this.setJob_role_name(objectJSon.getString("job_role_name"));
            if (!objectJSon.isNull("id"))
                this.setId(objectJSon.getString("id"));
        } catch (Exception e) {
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJob_role_name(String job_role_name) {
        this.job_role_name = job_role_name;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
