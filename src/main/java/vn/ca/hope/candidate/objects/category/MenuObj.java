/*
 * Builds a menu entry from JSON: a text label plus an array of ItemObj, each filled by handing its
 * JSON element to ItemObj.parseJsonToObject. Parse errors are swallowed, so fields keep their
 * prior values, which are null on a new object.
 */
package vn.ca.hope.candidate.objects.category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;

public class MenuObj extends JsonModel {
    private ItemObj[] item;
    private String text;

    public MenuObj() {
    }

    public ItemObj[] getItem() {
        return item;
    }

    public String getText() {
        return text;
    }

    @Override
    public void parseJsonToObject(JSONObject jsonObject) {
        try {
            setText(jsonObject.getString("text"));
            // A missing or non-array "item" key throws here, after text is already set, so text
            // survives while item stays unset; an empty array also leaves item unset rather than
            // storing an empty array.
            JSONArray jsonArray = jsonObject.getJSONArray("item");
            if (jsonArray != null && jsonArray.length() != 0) {
                ItemObj itemObjs[] = new ItemObj[jsonArray.length()];
                // ItemObj catches its own errors, so an element missing "url" is still added with
                // partial data. An element that is not an object throws here instead, for example
                // the third of three, and the array built so far is dropped because setItem is
                // never reached.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    ItemObj itemObj = new ItemObj();
                    itemObj.parseJsonToObject(item);
                    itemObjs[i] = itemObj;
                }
                setItem(itemObjs);
            }
        } catch (JSONException e) {

        }
    }

    public void setItem(ItemObj[] item) {
        this.item = item;
    }

    public void setText(String text) {
        this.text = text;
    }
}
