/*
 * Parses one category group from JSON: a group label plus an array of ItemObj entries, each of
 * which parses itself.
 */
package vn.ca.hope.candidate.objects.skill;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class ChildObj extends JsonModel {
    private String group;
    private List<ItemObj> item;

    public String getGroup() {
        return group;
    }

    public List<ItemObj> getItem() {
        return item;
    }

    @Override
    public void parseJsonToObject(JSONObject obj) {
        // Both group and item are required: a missing group leaves both fields unset, and a
        // missing item array leaves group set and item null, with the exception logged.
        try {
            setGroup(obj.getString("group"));
            List<ItemObj> items = new ArrayList<ItemObj>();
            ItemObj categoryObj;
            JSONArray array = obj.getJSONArray("item");
            for (int i = 0; i < array.length(); i++) {
                categoryObj = new ItemObj();
                categoryObj.parseJsonToObject(array.getJSONObject(i));
                items.add(categoryObj);
            }
            // The list is assigned only after every element is read, and a non-object element
            // aborts the loop. ItemObj logs its own field errors, so an item with missing keys is
            // still added, only partly filled.
            setItem(items);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setItem(List<ItemObj> item) {
        this.item = item;
    }

}
