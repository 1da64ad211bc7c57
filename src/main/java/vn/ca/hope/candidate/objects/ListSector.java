/*
 * Moves job-role entries for sectors between a JSONArray, the data list and the file sector.dat.
 * getFromJson builds JobRoleObj items, saveToLocal writes the Gson form, and getLocalSector reads
 * it back. cloneThis gives callers a copy of the object.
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

public class ListSector extends JsonModel implements Cloneable {

	private ArrayList<JobRoleObj> data;
    public static final String SECTOR_FILE= "sector.dat";

    public static ListSector getLocalSector(Context c) {

        return GsonHelper.fromJson(FileStorage.readFile(c, SECTOR_FILE), ListSector.class);
    }

	public ListSector() {}
	
	public static ListSector getFromJson(JSONArray arrData) {
		
		ListSector res = new ListSector();
		
		try
		{
			ArrayList<JobRoleObj> lst = new ArrayList<>();

			for (int i=0; i < arrData.length() ;i++){
				JobRoleObj itm = new JobRoleObj();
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

    /**
     * Public entry to the protected clone; the cast holds because clone copies this ListSector.
     */
    public ListSector cloneThis() throws CloneNotSupportedException {
        return (ListSector)this.clone();
    }
	
	public ArrayList<JobRoleObj> getData() {
		return data;
	}
	
    /**
     * Unlike the other lists, this returns nothing, so callers cannot learn whether writing
     * sector.dat succeeded.
     */
    public void saveToLocal(Context ctx) {
        Gson g = new Gson();
        FileStorage.writeFile(ctx, SECTOR_FILE, g.toJson(this).toString());
    }

	public void setData(ArrayList<JobRoleObj> data) {
		this.data = data;
	}
    
}
