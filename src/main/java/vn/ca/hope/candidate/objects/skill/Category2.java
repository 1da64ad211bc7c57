/*
 * Wraps the list of top-level job categories. getFromJson builds it from a server JSON array, with
 * each element parsed by ParentCategoryObj. saveToLocal caches the whole object as Gson JSON in
 * category2.dat, and getLocalCategory reads it back from that file.
 */
package vn.ca.hope.candidate.objects.skill;

import jsonutil.GsonHelper;

import storage.FileStorage;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class Category2 extends JsonModel {
    public final static String CATEGORY_FILE = "category2.dat";
    /**
     * Gson writes and reads this under the key data, so getLocalCategory can only restore what
     * saveToLocal wrote under the same name.
     */
    ArrayList<ParentCategoryObj> data;

    public static Category2 getLocalCategory(Context context) {
        String data = FileStorage.read(context,CATEGORY_FILE);
        return GsonHelper.fromJson(data, Category2.class);
    }
    public static Category2 getFromJson(JSONArray obj) {
    	Category2 resutl = new Category2();
    	// Any exception during the loop skips setData, so the result comes back with data null
    	// rather than a partial list.
    	try {
    		ArrayList<ParentCategoryObj> categories = new ArrayList<ParentCategoryObj>();
    		ParentCategoryObj category;
    		for (int i = 0; i < obj.length(); i++) {
    			category = new ParentCategoryObj();
    			category.parseJsonToObject(obj.getJSONObject(i));
    			categories.add(category);
			}
    		resutl.setData(categories);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
    	
    	return resutl;
    }

    public ArrayList<ParentCategoryObj> getData() {
        return data;
    }

    public boolean saveToLocal(Context context) {
        Gson gson = new Gson();
        String data = gson.toJson(this);
        // Returns the success flag from FileStorage.write so callers can tell whether the cache
        // was written.
        return FileStorage.write(context, CATEGORY_FILE, data.toString());
    }

    public void setData(ArrayList<ParentCategoryObj> data) {
        this.data = data;
    }






}
