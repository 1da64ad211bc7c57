/*
 * Stores a PlaceObj as one JSON string in shared preferences and reads it back, and returns a
 * one-entry default when nothing has been saved.
 */
package vn.ca.hope.candidate.objects.nearby;

import jsonutil.GsonHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import vn.ca.hope.candidate.base.JsonModel;

public class PlaceSearch extends JsonModel {

	/**
	 * Although it ends in .dat, this is passed to getSharedPreferences as the preferences file
	 * name.
	 */
	public final static String PLACE_SEARCH = "place_search.dat"; // tên file
																	// lưu lại
																	// geo
																	// search
	private final static String	PLACE_SEARCH_KEY = "place_search";

	public static void save(Context context,PlaceObj airport) {
		SharedPreferences preferences = context.getSharedPreferences(
				PLACE_SEARCH, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		String jsonString = new Gson().toJson(airport);
		editor.putString(PLACE_SEARCH_KEY, jsonString);
		// apply updates the in-memory preferences at once and writes to disk later, so a get right
		// after save still sees the new value.
		editor.apply();
	}

	public static PlaceObj get(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PLACE_SEARCH, Context.MODE_PRIVATE);
		String jsonString = preferences.getString(PLACE_SEARCH_KEY, "");
		// An empty or never-written entry yields a default with one place whose id is "1" and
		// whose name and coordinates are empty strings, at distance index 0, so callers get a
		// one-element list in that case.
		if (TextUtils.isEmpty(jsonString)) {
			Place place = new Place();
			place.setId("1");
			place.setName("");
			place.setGeoLong("");
			place.setGeoLat("");
			PlaceObj placeObj = new PlaceObj();
			ArrayList<Place> placeList = new ArrayList<Place>();
			placeList.add(place);
			placeObj.setPlaceList(placeList);
			placeObj.setDistancePosition(0);
			return placeObj;
		}
		return GsonHelper.fromJson(jsonString, PlaceObj.class);
	}

}
