package vn.ca.hope.candidate.objects;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of the menu configuration (menu.dat), with its sub-entries.
 */
public class MenuItem implements Serializable {
    private String menu_id;
    private String title;
    private String icon;
    private String url;
    private ArrayList<MenuItem> child_menu;

    public String getMenu_id() {
        return menu_id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<MenuItem> getChild_menu() {
        return child_menu;
    }
}
