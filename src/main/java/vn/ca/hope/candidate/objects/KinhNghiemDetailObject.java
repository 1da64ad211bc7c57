/*
 * One detail entry of a work-history record. parseJsonToObject reads the keys job_title,
 * date_start, date_end and job_description into vitri, ngaybatdau, ngayketthuc and mota.
 * KinhnghiemObject builds its list of these from the candidate_job_detail array.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class KinhNghiemDetailObject extends JsonModel {
    private String vitri;
    private String ngaybatdau;
    private String ngayketthuc;
    private String mota;

    public String getMota() {
        return mota;
    }

    public String getNgaybatdau() {
        return ngaybatdau;
    }

    public String getNgayketthuc() {
        return ngayketthuc;
    }

    public String getVitri() {
        return vitri;
    }

    @Override
    public void parseJsonToObject(JSONObject objectJSon) {
        // Only JSONException is caught: a missing key stops the remaining reads with earlier
        // fields kept, while a null objectJSon throws to the caller.
        try {
            this.setVitri(objectJSon.getString("job_title"));
            this.setNgaybatdau(objectJSon.getString("date_start"));
            this.setNgayketthuc(objectJSon.getString("date_end"));
            this.setMota(objectJSon.getString("job_description"));

        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    public void setMota(String mota) {
        this.mota = mota;
    }

    public void setNgaybatdau(String ngaybatdau) {
        this.ngaybatdau = ngaybatdau;
    }

    public void setNgayketthuc(String ngayketthuc) {
        this.ngayketthuc = ngayketthuc;
    }

    public void setVitri(String vitri) {
        this.vitri = vitri;
    }
}
