package place;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import vn.ca.hope.candidate.objects.PlaceObj;

/**
 * State of the place step: the work places to pick from (each PlaceObj keeps its own check), the
 * current address with its position, and the line shown above the list.
 */
public final class PlaceDetailModel extends ViewModel {
    private final ObservableArrayList<PlaceObj> places = new ObservableArrayList<>();
    private final ObservableField<String> title = new ObservableField<>();
    private final ObservableField<String> address = new ObservableField<>();
    private double latitude;
    private double longitude;

    public ObservableArrayList<PlaceObj> getPlaces() {
        return places;
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public ObservableField<String> getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    void setPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
