/*
 * Moves place entries between a JSONArray, the data list and the file place.dat. getFromJson fills
 * the list with PlaceObj items, saveToLocal writes the Gson form, and getLocalListPlace parses
 * that file back.
 */
package vn.ca.hope.candidate.objects;

import jsonutil.GsonHelper;

import storage.FileStorage;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class ListPlace  extends JsonModel {
	
	private ArrayList<PlaceObj> data;
    public static final String PLACE_FILE = "place.dat";


    public static ListPlace getLocalListPlace(Context c) {

		// The stored text is passed as-is to GsonHelper, so whatever readFile returns for a
		// missing file decides the result.
		String json_place_data = FileStorage.readFile(c, PLACE_FILE);
		return GsonHelper.fromJson(json_place_data,ListPlace.class);
    }
	
	public ListPlace() {}
	
	/**
	 * Returns a ListPlace whose data is null if the array is null or any element is not a JSON
	 * object.
	 */
	public static ListPlace getFromJson(JSONArray arrData) {
		
		ListPlace res = new ListPlace();
		
		try
		{
			ArrayList<PlaceObj> lst = new ArrayList<>();

			for (int i=0; i < arrData.length() ;i++){
				PlaceObj itm = new PlaceObj();
				itm.parseJsonToObject(arrData.getJSONObject(i));
				lst.add(itm);
			}

			res.setData(lst);		
		}
		catch (Exception e) {
			ErrorLogger.log(e);
		}
		
		return res;
	}
	
	public ArrayList<PlaceObj> getData() {
		return data;
	}


    public boolean saveToLocal(Context ctx) {
        Gson g = new Gson();
        return FileStorage.writeFile(ctx, PLACE_FILE, g.toJson(this).toString());
    }

	public void setData(ArrayList<PlaceObj> data) {
		this.data = data;
	}
}
