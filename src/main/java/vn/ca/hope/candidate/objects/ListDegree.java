/*
 * Moves degree entries between a JSONArray, the data list and the file degree.dat. getFromJson
 * builds a DegreeObj from each element through its own parseJsonToObject. saveToLocal stores the
 * Gson form of this object, which getLocalListDegree parses back into a ListDegree.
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

public class ListDegree extends JsonModel {

	private ArrayList<DegreeObj> data;
    public static final String DEGREE_FILE = "degree.dat";
	public ListDegree() {}


    public static ListDegree getLocalListDegree(Context c) {

        return GsonHelper.fromJson(FileStorage.readFile(c, DEGREE_FILE),ListDegree.class);
    }

	/**
	 * A failure on any element, or a null array, is logged, and data then stays null. Callers
	 * should check getData() for null as well as for an empty list.
	 */
	public static ListDegree getFromJson(JSONArray arrData) {

		ListDegree res = new ListDegree();

		try
		{
			ArrayList<DegreeObj> lst = new ArrayList<>();

			for (int i=0; i < arrData.length() ;i++){
				DegreeObj itm = new DegreeObj();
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

	public ArrayList<DegreeObj> getData() {
		return data;
	}


    /**
     * The boolean returned is whatever FileStorage.writeFile reports for degree.dat.
     */
    public boolean saveToLocal(Context ctx) {
        Gson g = new Gson();
        return FileStorage.writeFile(ctx, DEGREE_FILE, g.toJson(this));
    }

	public void setData(ArrayList<DegreeObj> data) {
		this.data = data;
	}
}
