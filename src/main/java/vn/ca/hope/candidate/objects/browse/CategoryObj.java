/*
 * Holds one named, coded list of browse items together with a next_page value and a style string,
 * and can be cloned.
 */
package vn.ca.hope.candidate.objects.browse;

import java.util.List;

public class CategoryObj implements Cloneable {

    private String list_code;
    private List<ItemObj> list_item;
    private String list_name;
    private String next_page;
    private String style;

    /**
     * Object.clone copies the fields one level deep, so the clone shares the same list_item list
     * and ItemObj elements with the original. Replacing the list on one does not affect the other,
     * but adding to the shared list does.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getList_code() {
        return list_code;
    }

    public List<ItemObj> getList_item() {
        return list_item;
    }

    public String getList_name() {
        return list_name;
    }

    public String getNext_page() {
        return next_page;
    }

    public String getStyle() {
        return style;
    }

    public void setList_code(String code) {
        this.list_code = code;
    }

    public void setList_item(List<ItemObj> item) {
        this.list_item = item;
    }

    public void setList_name(String name) {
        this.list_name = name;
    }

    public void setNext_page(String page) {
        this.next_page = page;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
