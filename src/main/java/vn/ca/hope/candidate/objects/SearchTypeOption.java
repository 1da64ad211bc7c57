/*
 * Plain id and name pair for one search type. SearchOption saves lists of these with Gson, which
 * uses the field names as keys.
 */
package vn.ca.hope.candidate.objects;

public class SearchTypeOption {
    String search_type_id;
    String search_type_name;

    public String getSearch_type_id() {
        return search_type_id;
    }

    public String getSearch_type_name() {
        return search_type_name;
    }

    public void setSearch_type_id(String search_type_id) {
        this.search_type_id = search_type_id;
    }

    public void setSearch_type_name(String search_type_name) {
        this.search_type_name = search_type_name;
    }
}
