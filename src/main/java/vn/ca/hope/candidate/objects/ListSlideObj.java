/*
 * Moves slide entries between a JSONArray, the data list and the file slide_image.dat. getFromJson
 * builds SlideObject items, saveToLocal writes the object's Gson text, and getLocalSlide parses it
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

public class ListSlideObj implements Cloneable{
	
	/**
	 * Package-private, so code in this package can replace the list without setData.
	 */
	ArrayList<SlideObject> data;
	
    	public static final String SLIDE_FILE= "slide_image.dat";
	
	public ListSlideObj() {}
	
	public static ListSlideObj getLocalSlide(Context c) {

		// The image link file can be found on phone storage
		return GsonHelper.fromJson(FileStorage.readFile(c, SLIDE_FILE) , ListSlideObj.class);
	}
	/**
	 * A null array or a non-object element is logged and leaves data null, while the returned
	 * object itself is never null.
	 */
	public static ListSlideObj getFromJson(JSONArray arrData) {
	
		ListSlideObj res = new ListSlideObj();
		
		try
		{
			ArrayList<SlideObject> lst = new ArrayList<SlideObject>();
		
			for (int i=0; i < arrData.length() ;i++){
				
				SlideObject itm = new SlideObject();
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
	
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
	public ArrayList<SlideObject> getData() {
		return data;
	}
	/**
	 * The write result is dropped, so a failed save is silent.
	 */
	public void saveToLocal(Context ctx) {
	    Gson g = new Gson();
	    FileStorage.writeFile(ctx, SLIDE_FILE, g.toJson(this).toString());
    }
	
	public void setData(ArrayList<SlideObject> data) {
		this.data = data;
	}
}
