/*
 * Education entry filled from a JSON object by parseJsonToObject, with every field kept as a
 * string, including the is_current value.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class QTHocObject extends JsonModel{
    /**
     * candidate_education_id is never read by parseJsonToObject and is set only through its
     * setter.
     */
    private String candidate_education_id, dayStart, dayEnd,nameUniversity,listQuatrinh,danghoc,nganhhoc;

    public String getCandidate_education_id() {
        return candidate_education_id;
    }

    public String getDanghoc() {
        return danghoc;
    }

    public String getDayEnd() {
        return dayEnd;
    }

    public String getDayStart() {
        return dayStart;
    }

    public String getListQuatrinh() {
        return listQuatrinh;
    }

    public String getNameUniversity() {
        return nameUniversity;
    }

    public String getNganhhoc() {
        return nganhhoc;
    }

    /**
     * Key to field: date_end to dayEnd, date_start to dayStart, school_name to nameUniversity,
     * hightlight to listQuatrinh, is_current to danghoc, specialization to nganhhoc. getString
     * throws on a missing key; fields set before it keep their values, and the failure goes to
     * ErrorLogger.log.
     */
    public void parseJsonToObject(JSONObject obj) {
        try {
            setDayEnd(obj.getString("date_end"));
            setDayStart(obj.getString("date_start"));
            setNameUniversity(obj.getString("school_name"));
            setListQuatrinh(obj.getString("hightlight"));
            setDanghoc(obj.getString("is_current"));
            setNganhhoc(obj.getString("specialization"));
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    public void setCandidate_education_id(String candidate_education_id) {
        this.candidate_education_id = candidate_education_id;
    }

    public void setDanghoc(String danghoc) {
        this.danghoc = danghoc;
    }

    public void setDayEnd(String dayEnd) {
        this.dayEnd = dayEnd;
    }

    public void setDayStart(String dayStart) {
        this.dayStart = dayStart;
    }

    public void setListQuatrinh(String listQuatrinh) {
        this.listQuatrinh = listQuatrinh;
    }

    public void setNameUniversity(String nameUniversity) {
        this.nameUniversity = nameUniversity;
    }

    public void setNganhhoc(String nganhhoc) {
        this.nganhhoc = nganhhoc;
    }
}
