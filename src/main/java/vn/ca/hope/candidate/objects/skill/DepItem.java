/*
 * Parses the item block of a Description: an optional text, and an optional array of entries that
 * each carry an optional image and url, stored as DepData.
 */
package vn.ca.hope.candidate.objects.skill;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class DepItem extends JsonModel {

    private ArrayList<DepData> data;
    private String text;

    public ArrayList<DepData> getData() {
        return data;
    }

    public String getText() {
        return text;
    }

    @Override
    public void parseJsonToObject(JSONObject json) {
        super.parseJsonToObject(json);
        try {

            // isNull is true both for an absent key and for a JSON null, so either case leaves
            // text unchanged.
            if (!json.isNull("text")) {
                setText(json.getString("text"));
            }

            if (!json.isNull("data")) {
                JSONArray array = json.getJSONArray("data");
                ArrayList<DepData> depDatas = new ArrayList<DepData>();
                for (int i = 0; i < array.length(); i++) {
                    // Elements that are not objects are skipped rather than throwing; for example
                    // [{"url":"u"}, 5] gives one DepData with url u and no image.
                    if (array.optJSONObject(i) == null) {
                        continue;
                    }
                    DepData depdata = new DepData();

                    if (!array.getJSONObject(i).isNull("image")) {
                        depdata.setImage(array.getJSONObject(i).getString("image"));
                    }

                    if (!array.getJSONObject(i).isNull("url")) {
                        depdata.setUrl(array.getJSONObject(i).getString("url"));
                    }

                    depDatas.add(depdata);
                }
                // data stays null when the key is absent, but becomes an empty list when the array
                // is empty or holds no objects.
                setData(depDatas);
            }
        } catch (org.json.JSONException e) {
            ErrorLogger.log(e);
        }
    }

    public void setData(ArrayList<DepData> data) {
        this.data = data;
    }

    public void setText(String text) {
        this.text = text;
    }

}
