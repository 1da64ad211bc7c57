package vn.ca.hope.candidate.objects;

/**
 * A location choice of the search options.
 */
public class LocationOption {
    private String location_id;
    private String location_name;

    public String getLocation_id() {
        return location_id;
    }

    public String getLocation_name() {
        return location_name;
    }
}
