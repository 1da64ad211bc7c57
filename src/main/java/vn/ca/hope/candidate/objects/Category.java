/*
 * Keeps the list of parent job categories and caches it on the device. getFromJson builds the list
 * from a JSON array, saveToLocal writes it as Gson JSON to category.dat, and getLocalCategory
 * reads that file back through GsonHelper. A read returns whatever the last successful save wrote.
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

public class Category extends JsonModel {
    /**
     * Gson writes this field because it is an instance field. The static CATEGORY_FILE below is
     * not written.
     */
    ArrayList<ParentCategoryObj> data;

    public static final String CATEGORY_FILE = "category.dat";

    public static Category getLocalCategory(Context context) {
        String data = FileStorage.read(context, CATEGORY_FILE);
        return GsonHelper.fromJson(data, Category.class);
    }


    /**
     * Each element becomes a ParentCategoryObj, but setData runs only after the loop ends. So if
     * any step throws, data stays null rather than holding a partial list. A null array or a
     * second element that is not an object both cause this.
     */
    public static Category getFromJson(JSONArray jsonArray) {
        Category c = new Category();
        try {
            ArrayList<ParentCategoryObj> list = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                ParentCategoryObj parentCategoryObj = new ParentCategoryObj();
                parentCategoryObj.parseJsonToObject(jsonArray.getJSONObject(i));
                list.add(parentCategoryObj);
            }
            c.setData(list);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return c;
    }

    public ArrayList<ParentCategoryObj> getData() {
        return data;
    }

    /**
     * Returns the result of FileStorage.write, so callers can tell whether the cache was updated.
     */
    public boolean saveToLocal(Context context) {
        Gson gson = new Gson();
        String data = gson.toJson(this).toString();
        return FileStorage.write(context, CATEGORY_FILE, data);
    }


    public void setData(ArrayList<ParentCategoryObj> data) {
        this.data = data;
    }
}
