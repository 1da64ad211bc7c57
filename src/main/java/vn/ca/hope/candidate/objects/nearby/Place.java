/*
 * Plain holder for a searched place's id, name, latitude and longitude, with a getter and setter
 * for each. Every field starts null and keeps whatever string is set. Coordinates stay strings:
 * nothing here parses or checks them.
 */
package vn.ca.hope.candidate.objects.nearby;

/**
 * A searched place with its coordinates, kept in the nearby search history.
 */
public class Place {
    private String id;
    private String name;
    private String geoLat;
    private String geoLong;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGeoLat() {
        return geoLat;
    }

    public String getGeoLong() {
        return geoLong;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGeoLat(String geoLat) {
        this.geoLat = geoLat;
    }

    public void setGeoLong(String geoLong) {
        this.geoLong = geoLong;
    }
}
