/*
 * Describes one language entry of a candidate. It is either built directly from a name, image and
 * level, or filled from JSON by parseJsonToObject. Parsing reads six string keys in a fixed order,
 * stops at the first failure and hands the exception to ErrorLogger.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class JobLanguage extends JsonModel {
    /**
     * Fields are package-private, so classes in this package can read or change them without going
     * through the accessors.
     */
    String candidate_language_id;
    String candidate_id;
    String level;
    String language_id;
    String language_name;
    String language_image;

    public JobLanguage() {
    }

    /**
     * Sets only name, image and level; the three id fields stay null until parsed or set.
     */
    public JobLanguage(String name, String image, String level) {
        this.language_name = name;
        this.language_image = image;
        this.level = level;
    }

    public String getCandidate_id() {
        return candidate_id;
    }

    public String getCandidate_language_id() {
        return candidate_language_id;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public String getLanguage_image() {
        return language_image;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public String getLevel() {
        return level;
    }

    @Override
    public void parseJsonToObject(JSONObject objectJSon) {
        // A missing key ends the remaining reads: values before it are stored, values after it
        // keep what they held.
        try {
            this.setCandidate_language_id(objectJSon.getString("candidate_language_id"));
            this.setCandidate_id(objectJSon.getString("candidate_id"));
            this.setLanguage_id(objectJSon.getString("language_id"));
            this.setLanguage_name(objectJSon.getString("language_name"));
            this.setLanguage_image(objectJSon.getString("language_image"));
            this.setLevel(objectJSon.getString("level"));
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }

    public void setCandidate_id(String candidate_id) {
        this.candidate_id = candidate_id;
    }

    public void setCandidate_language_id(String candidate_language_id) {
        this.candidate_language_id = candidate_language_id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public void setLanguage_image(String language_image) {
        this.language_image = language_image;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
