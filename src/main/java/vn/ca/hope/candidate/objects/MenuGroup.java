/*
 * One menu group for Gson: an id string and its list of MenuItem entries.
 */
package vn.ca.hope.candidate.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuGroup {
    /**
     * The serialized names equal the field names, so renaming a Java field keeps the JSON key
     * unchanged.
     */
    @SerializedName("menu_group_id")
    private String menu_group_id;

    public String getMenu_group_id() {
        return menu_group_id;
    }

    public void setMenu_group_id(String menu_group_id) {
        this.menu_group_id = menu_group_id;
    }

    @SerializedName("item")
    List<MenuItem> item;

    public List<MenuItem> getItem() {
        return item;
    }

    public void setItem(List<MenuItem> item) {
        this.item = item;
    }
}
