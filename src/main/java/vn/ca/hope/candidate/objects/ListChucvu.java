/*
 * Keeps a list of ChucvuObj items in three forms: a JSONArray read by getFromJson, the in-memory
 * data list, and the Gson text in chucvu.dat. saveToLocal writes that file and getLocalListChucvu
 * reads it back.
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

public class ListChucvu extends JsonModel {

	private ArrayList<ChucvuObj> data;
    public static final String CHUCVU_FILE = "chucvu.dat";
	public ListChucvu() {}

    public static ListChucvu getLocalListChucvu(Context c) {

        return GsonHelper.fromJson(FileStorage.readFile(c, CHUCVU_FILE),ListChucvu.class);
    }


    /**
     * Always returns a ListChucvu object, but its data stays null if the array is null or any
     * element fails to load, because setData runs only after the loop ends.
     */
    public static ListChucvu getFromJson(JSONArray arrData) {

		ListChucvu res = new ListChucvu();

		try
		{
			ArrayList<ChucvuObj> lst = new ArrayList<>();

			// Each element must be a JSON object. The first element that is not ends the loop and
			// discards the items built so far.
			for (int i=0; i < arrData.length() ;i++){
				ChucvuObj itm = new ChucvuObj();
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

	public ArrayList<ChucvuObj> getData() {
		return data;
	}


    public boolean saveToLocal(Context ctx) {
        Gson g = new Gson();
        return FileStorage.writeFile(ctx, CHUCVU_FILE, g.toJson(this).toString());
    }

	public void setData(ArrayList<ChucvuObj> data) {
		this.data = data;
	}
}
