/*
 * Moves language entries between a JSONArray, the data list and the file language.dat. getFromJson
 * builds each LanguageObj, saveToLocal writes the Gson form, and getLocalListLanguage reads it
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

public class ListLanguage extends JsonModel {

	private ArrayList<LanguageObj> data;
    public static final String LANGUAGE_FILE = "language.dat";

    public static ListLanguage getLocalListLanguage(Context c) {

        return GsonHelper.fromJson(FileStorage.readFile(c, LANGUAGE_FILE), ListLanguage.class);
    }

    public ListLanguage() {}

	public static ListLanguage getFromJson(JSONArray arrData) {
		
		ListLanguage res = new ListLanguage();
		
		try
		{
			ArrayList<LanguageObj> lst = new ArrayList<>();

			for (int i=0; i < arrData.length() ;i++){
				LanguageObj itm = new LanguageObj();
				// LanguageObj logs a missing key itself rather than throwing. An element that
				// lacks language_image is still added, with that field unset. Only an element that
				// is not an object aborts the whole list.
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
	
	public ArrayList<LanguageObj> getData() {
		return data;
	}


    public boolean saveToLocal(Context ctx) {
        Gson g = new Gson();
        return FileStorage.writeFile(ctx, LANGUAGE_FILE, g.toJson(this).toString());
    }

	public void setData(ArrayList<LanguageObj> data) {
		this.data = data;
	}
}
