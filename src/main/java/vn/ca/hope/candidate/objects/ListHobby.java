/*
 * Moves hobby entries between a JSONArray, the data list and the file hobby.dat. getFromJson fills
 * the list with HobbyObj items, saveToLocal writes the Gson form, and getLocalListHobby reads it
 * back.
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

public class ListHobby extends JsonModel {

	private ArrayList<HobbyObj> data;
    public static final String HOBBY_FILE = "hobby.dat";


    public static ListHobby getLocalListHobby(Context c) {

        return GsonHelper.fromJson(FileStorage.readFile(c, HOBBY_FILE), ListHobby.class);
    }

    public ListHobby() {}

	/**
	 * The returned ListHobby is never null, but its data is null whenever parsing throws. With
	 * three elements where the second is not an object, the list is dropped and data stays null.
	 */
	public static ListHobby getFromJson(JSONArray arrData) {

		ListHobby res = new ListHobby();

		try
		{
			ArrayList<HobbyObj> lst = new ArrayList<>();

			for (int i=0; i < arrData.length() ;i++){
				HobbyObj itm = new HobbyObj();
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

	public ArrayList<HobbyObj> getData() {
		return data;
	}




    public boolean saveToLocal(Context ctx) {
        Gson g = new Gson();
        // The file holds the whole object's Gson form, so it reads back through GsonHelper as a
        // ListHobby.
        return FileStorage.writeFile(ctx, HOBBY_FILE, g.toJson(this).toString());
    }

	public void setData(ArrayList<HobbyObj> data) {
		this.data = data;
	}
}
