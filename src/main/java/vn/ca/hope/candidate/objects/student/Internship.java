/*
 * Groups four option lists (student types, part-time shifts, part-time types and internship
 * categories) and moves them between a server JSON object, memory and a local file. getFromJson
 * builds each list element by element through each item's parseJsonToObject. saveToLocal writes
 * the whole object with Gson to internship.dat, and getLocalCategory reads that file back with
 * GsonHelper. Gson maps fields by name, so the field names are also the keys in the stored file.
 */
package vn.ca.hope.candidate.objects.student;

import jsonutil.GsonHelper;

import storage.FileStorage;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class Internship extends JsonModel implements Cloneable {
    /**
     * One shared name, so saveToLocal and getLocalCategory touch the same file.
     */
    public static final String INTERNSHIP_FILE = "internship.dat";
    private ArrayList<InternCategory> intern_category;
    private ArrayList<PartTimeShift> partime_shift;
    private ArrayList<PartTimeType> partime_type;
    private ArrayList<StudentType> student_type;

    /**
     * Reads back what saveToLocal wrote, so each item's isChoose flag comes back as it was when
     * saved.
     */
    public static Internship getLocalCategory(Context context) {
        return GsonHelper.fromJson(FileStorage.readFile(context, INTERNSHIP_FILE), Internship.class);
    }

    /**
     * The four lists are assigned only after all four arrays have parsed. A missing key or a
     * non-object element in any array is logged, and the returned Internship then has every list
     * null, never a partial set. An empty array gives an empty list.
     */
    public static Internship getFromJson(JSONObject object) {
        Internship internship = new Internship();
        try {
            ArrayList<StudentType> studentTypes = new ArrayList<>();
            JSONArray studentTypeArray = object.getJSONArray("student_type");
            if (studentTypeArray.length() > 0) {
                for (int i = 0; i < studentTypeArray.length(); i++) {
                    StudentType studentType = new StudentType();
                    // parseJsonToObject swallows its own JSONException, so an element with a
                    // missing id or name is still added with default field values.
                    studentType.parseJsonToObject(studentTypeArray.getJSONObject(i));
                    studentTypes.add(studentType);
                }
            }
            ArrayList<PartTimeShift> partTimeShifts = new ArrayList<>();
            JSONArray partTimeShiftArray = object.getJSONArray("partime_shift");
            if (partTimeShiftArray.length() > 0) {
                for (int i = 0; i < partTimeShiftArray.length(); i++) {
                    PartTimeShift partTimeShift = new PartTimeShift();
                    partTimeShift.parseJsonToObject(partTimeShiftArray.getJSONObject(i));
                    partTimeShifts.add(partTimeShift);
                }
            }
            ArrayList<PartTimeType> partTimeTypes = new ArrayList<>();
            JSONArray partTimeTypeArray = object.getJSONArray("partime_type");
            if (partTimeTypeArray.length() > 0) {
                for (int i = 0; i < partTimeTypeArray.length(); i++) {
                    PartTimeType partTimeType = new PartTimeType();
                    partTimeType.parseJsonToObject(partTimeTypeArray.getJSONObject(i));
                    partTimeTypes.add(partTimeType);
                }
            }
            ArrayList<InternCategory> internCategories = new ArrayList<>();
            JSONArray internCategoryArray = object.getJSONArray("intern_category");
            if (internCategoryArray.length() > 0) {
                for (int i = 0; i < internCategoryArray.length(); i++) {
                    InternCategory internCategory = new InternCategory();
                    internCategory.parseJsonToObject(internCategoryArray.getJSONObject(i));
                    internCategories.add(internCategory);
                }
            }
            internship.setStudent_type(studentTypes);
            internship.setPartime_shift(partTimeShifts);
            internship.setPartime_type(partTimeTypes);
            internship.setIntern_category(internCategories);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return internship;
    }

    public ArrayList<InternCategory> getIntern_category() {
        return this.intern_category;
    }

    public ArrayList<PartTimeShift> getPartime_shift() {
        return this.partime_shift;
    }

    public ArrayList<PartTimeType> getPartime_type() {
        return this.partime_type;
    }

    public ArrayList<StudentType> getStudent_type() {
        return this.student_type;
    }

    public boolean saveToLocal(Context context) {
        // Gson serializes every field, including each item's isChoose flag; the return value is
        // FileStorage's result for the write.
        return FileStorage.writeFile(context, INTERNSHIP_FILE, new Gson().toJson(this));
    }

    public void setIntern_category(ArrayList<InternCategory> internCategories) {
        this.intern_category = internCategories;
    }

    public void setPartime_shift(ArrayList<PartTimeShift> partTimeShifts) {
        this.partime_shift = partTimeShifts;
    }

    public void setPartime_type(ArrayList<PartTimeType> partTimeTypes) {
        this.partime_type = partTimeTypes;
    }

    public void setStudent_type(ArrayList<StudentType> studentTypes) {
        this.student_type = studentTypes;
    }
}
