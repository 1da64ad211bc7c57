/*
 * Holds an image and a url string read from JSON; parseJsonToObject fills both, and the getters
 * return whatever that parse or the setters last stored.
 */
package vn.ca.hope.candidate.objects.category;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;

public class ItemObj extends JsonModel {
    private String image;
    private String url;

    public ItemObj() {
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void parseJsonToObject(JSONObject jsonObject) {
        // image is read before url, so a missing "image" key throws before url is touched; the
        // swallowed JSONException leaves both null on a fresh object.
        try {
            setImage(jsonObject.getString("image"));
            setUrl(jsonObject.getString("url"));
        } catch (JSONException e) {

        }
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
