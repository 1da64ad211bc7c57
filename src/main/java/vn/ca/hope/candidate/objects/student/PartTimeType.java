/*
 * Holds one part-time type option, an integer id and a name read from JSON, plus a selection flag
 * that JSON never sets. If getInt fails on a missing or non-numeric id, the name is not read and
 * the exception is dropped, leaving id 0 and name null.
 */
package vn.ca.hope.candidate.objects.student;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;

public class PartTimeType extends JsonModel {
    private int id;
    /**
     * There is no initializer, but a boolean field still starts false, like the other option
     * classes.
     */
    private boolean isChoose;
    private String name;

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public boolean isChoose() {
        return this.isChoose;
    }

    @Override
    public void parseJsonToObject(JSONObject object) {
        try {
            setId(object.getInt("id"));
            setName(object.getString("name"));
        } catch (JSONException e) {
        }
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
