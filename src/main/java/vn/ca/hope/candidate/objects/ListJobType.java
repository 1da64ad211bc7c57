/*
 * Moves job-type entries between a JSONArray, the data list and the file jobtype.dat. getFromJson
 * turns each element into a JobTypeObj through its own parser. saveToLocal writes this object's
 * Gson text, and getLocalListJobType reads that file back as a ListJobType.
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

public class ListJobType extends JsonModel {

	private ArrayList<JobTypeObj> data;
    public static final String JOB_TYPE_FILE = "jobtype.dat";


    public static ListJobType getLocalListJobType(Context c) {

        return GsonHelper.fromJson(FileStorage.readFile(c, JOB_TYPE_FILE), ListJobType.class);
    }

    public ListJobType() {}

	public static ListJobType getFromJson(JSONArray arrData) {

		ListJobType res = new ListJobType();

		try
		{
			ArrayList<JobTypeObj> lst = new ArrayList<>();

			// The loop stops at the first element that is not a JSON object. Only after it
			// finishes does setData run, so a failure leaves data null rather than partly filled.
			for (int i=0; i < arrData.length() ;i++){
				JobTypeObj itm = new JobTypeObj();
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
	public ArrayList<JobTypeObj> getData() {
		return data;
	}

    /**
     * Returns the FileStorage.writeFile result for jobtype.dat.
     */
    public boolean saveToLocal(Context ctx) {
        Gson g = new Gson();
        return FileStorage.writeFile(ctx, JOB_TYPE_FILE, g.toJson(this).toString());
    }
	public void setData(ArrayList<JobTypeObj> data) {
		this.data = data;
	}
}
