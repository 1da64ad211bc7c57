/*
 * Gson-shaped holder that wraps a list of MenuGroup under the key data; it does no parsing of its
 * own.
 */
package vn.ca.hope.candidate.objects;

import java.util.List;

public class MenuData {

    private List<MenuGroup> data;

    public List<MenuGroup> getData() {
        return data;
    }

    public void setData(List<MenuGroup> data) {
        this.data = data;
    }

}
