package vn.ca.hope.candidate.objects;

import java.io.Serializable;

/**
 * A place choice of the search options.
 */
public class PlaceOption implements Serializable {
    private String place_id;
    private String place_name;

    public String getPlace_name() {
        return place_name;
    }
}
