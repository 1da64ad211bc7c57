/*
 * Work-history record for one company: start and end dates, company name, an id, an is_current
 * flag kept as a string, and a list of KinhNghiemDetailObject entries. parseJsonToObject reads the
 * plain keys first. It then parses each element of candidate_job_detail into a detail object, and
 * only afterwards stores the list and the current flag. Turning it back into JSON goes straight to
 * JsonModel's parseObjectToJson.
 */
package vn.ca.hope.candidate.objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class KinhnghiemObject extends JsonModel {
    private String danglam;
    private String dayStart, dayEnd;
    private String nameCompany;
    private ArrayList<KinhNghiemDetailObject> lstQuaTrinhlam;
    private String candidate_job_history_id;

    public String getCandidate_job_history_id() {
        return candidate_job_history_id;
    }

    public String getDanglam() {
        return danglam;
    }

    public String getDayEnd() {
        return dayEnd;
    }

    public String getDayStart() {
        return dayStart;
    }

    public ArrayList<KinhNghiemDetailObject> getLstQuaTrinhlam() {
        return lstQuaTrinhlam;
    }

    public String getNameCompany() {
        return nameCompany;
    }

    @Override
    public void parseJsonToObject(JSONObject objectJSon) {
        // The detail list is assigned only after the loop ends, so a failure inside it leaves
        // lstQuaTrinhlam at its prior value.
        ArrayList<KinhNghiemDetailObject> lstDetailKinhNghiem = new ArrayList<KinhNghiemDetailObject>();
        try {
            // date_end is read before date_start, so a missing date_end stops parsing with nothing
            // stored.
            this.setDayEnd(objectJSon.getString("date_end"));
            this.setDayStart(objectJSon.getString("date_start"));
            this.setCandidate_job_history_id(objectJSon.getString("candidate_job_history_id"));
            this.setNameCompany(objectJSon.getString("job_company"));
            JSONArray jsonArray = objectJSon.getJSONArray("candidate_job_detail");
            for (int i = 0; i < jsonArray.length(); i++) {
                KinhNghiemDetailObject detailObject = new KinhNghiemDetailObject();
                // A detail that lacks a key is still added, partly filled, because
                // KinhNghiemDetailObject catches its own JSONException. Only a non-object element,
                // which makes getJSONObject throw, stops this loop.
                detailObject.parseJsonToObject(jsonArray.getJSONObject(i));
                lstDetailKinhNghiem.add(detailObject);
            }
            this.setLstQuaTrinhlam(lstDetailKinhNghiem);
            // is_current is read last, so any earlier failure, including a missing
            // candidate_job_detail, leaves danglam unset.
            this.setDanglam(objectJSon.getString("is_current"));
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Adds no behaviour of its own; the result is whatever the superclass produces.
     */
    @Override
    public JSONObject parseObjectToJson() {
        return super.parseObjectToJson();
    }

    public void setCandidate_job_history_id(String candidate_job_history_id) {
        this.candidate_job_history_id = candidate_job_history_id;
    }

    public void setDanglam(String danglam) {
        this.danglam = danglam;
    }

    public void setDayEnd(String dayEnd) {
        this.dayEnd = dayEnd;
    }

    public void setDayStart(String dayStart) {
        this.dayStart = dayStart;
    }

    public void setLstQuaTrinhlam(ArrayList<KinhNghiemDetailObject> lstQuaTrinhlam) {
        this.lstQuaTrinhlam = lstQuaTrinhlam;
    }

    public void setNameCompany(String nameCompany) {
        this.nameCompany = nameCompany;
    }
}
