/*
 * Holds a list of integers, read either from a JSON array or from the local file
 * salary_ranger.dat.
 */
package vn.ca.hope.candidate.objects;

import storage.FileStorage;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;

import vn.ca.hope.candidate.base.ErrorLogger;

public class SalaryRanger {
    public static final String SALARY_RANGER = "salary_ranger.dat";
    private ArrayList<Integer> mList;

    /**
     * optInt yields 0 for an entry that is not a number, so [5, "x", 10] gives [5, 0, 10], and an
     * empty array gives an empty list.
     */
    public static SalaryRanger getFromJson(JSONArray jsonArray) {
        SalaryRanger r=new SalaryRanger();
        try {
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.optInt(i));
            }
            r.setmList(list);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return r;
    }

    public static SalaryRanger getLocalSalaryRanger(Context context){
        ArrayList<Integer> list = new ArrayList<>();
        SalaryRanger r=new SalaryRanger();
        // If the stored text cannot be parsed, the exception is dropped without logging, and the
        // returned object has a null list.
        String json= FileStorage.read(context, SALARY_RANGER);
        try{
            JSONArray jsonArray=new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.optInt(i));
            }
            r.setmList(list);
        }catch (Exception ex){

        }
        return r;
    }

    public ArrayList<Integer> getmList() {
        return mList;
    }

    /**
     * Writes the given text as it is; the object's own list is not serialized, so the caller must
     * pass the JSON array text that getLocalSalaryRanger should read back.
     */
    public void saveToLocal(Context context, String json){
        FileStorage.write(context, SALARY_RANGER, json);
    }

    public void setmList(ArrayList<Integer> mList) {
        this.mList = mList;
    }
}
