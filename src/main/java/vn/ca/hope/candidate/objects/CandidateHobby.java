/*
 * Holds one hobby entry of a candidate: its link id, the candidate id, and the hobby's id, name
 * and icon, all as strings. parseJsonToObject reads the five keys in a fixed order and catches
 * every exception, logging it rather than passing it on. The fields are package-private, so
 * classes in this package can read or write them without the accessors.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class CandidateHobby extends JsonModel {
    String candidate_hobby_id;
    String candidate_id;
    String hobby_icon;
    String hobby_id;
    String hobby_name;

    public String getCandidate_hobby_id() {
        return this.candidate_hobby_id;
    }

    public String getCandidate_id() {
        return this.candidate_id;
    }

    public String getHobby_icon() {
        return this.hobby_icon;
    }

    public String getHobby_id() {
        return this.hobby_id;
    }

    public String getHobby_name() {
        return this.hobby_name;
    }

    @Override
    public void parseJsonToObject(JSONObject object) {
        try {
            // The reads run in order: link id, candidate id, name, icon, then hobby id. A missing
            // "hobby_icon" therefore leaves the name set, but the icon and the hobby id unset.
            // Because the catch takes any Exception, a null object is logged in the same way, and
            // nothing is set.
            setCandidate_hobby_id(object.getString("candidate_hobby_id"));
            setCandidate_id(object.getString("candidate_id"));
            setHobby_name(object.getString("hobby_name"));
            setHobby_icon(object.getString("hobby_icon"));
            setHobby_id(object.getString("hobby_id"));
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public void setCandidate_hobby_id(String str) {
        this.candidate_hobby_id = str;
    }

    public void setCandidate_id(String str) {
        this.candidate_id = str;
    }

    public void setHobby_icon(String str) {
        this.hobby_icon = str;
    }

    public void setHobby_id(String str) {
        this.hobby_id = str;
    }

    public void setHobby_name(String str) {
        this.hobby_name = str;
    }
}
