/*
 * Place with id, name and image that converts both ways with org.json under the keys place_id,
 * place_name and place_image. Gson instead uses the annotated names id, name and image.
 * getInstance hands out one lazily created shared instance.
 */
package vn.ca.hope.candidate.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class PlaceObject extends JsonModel implements Serializable {
    /**
     * Created on the first getInstance call and returned by every later call; nothing in this
     * class resets it.
     */
    private static PlaceObject mInstance;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;

    public PlaceObject() {

    }

    public PlaceObject(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public static PlaceObject getInstance() {
        if (mInstance == null) {
            mInstance = new PlaceObject();
        }
        return mInstance;
    }

    public String getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Fields set before a missing key keep their new values, and the JSONException goes to
     * ErrorLogger.log.
     */
    public void parseJsonToObject(JSONObject obj) {
        try {
            setId(obj.getString("place_id"));
            setName(obj.getString("place_name"));
            setImage(obj.getString("place_image"));
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Returns null when a put throws, so the result has to be checked before use.
     */
    public JSONObject parseObjectToJson() {
        JSONObject job = new JSONObject();
        try {
            job.put("place_id", getId());
            job.put("place_name", getName());
            job.put("place_image", getImage());
            return job;
        } catch (JSONException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setImage(String str) {
        this.image = str;
    }

    public void setName(String str) {
        this.name = str;
    }
}
