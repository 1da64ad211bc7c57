package vn.ca.hope.candidate.objects;

import vn.ca.hope.candidate.base.JsonModel;

/**
 * One entry of the candidate's education: school, speciality, degree, dates and highlights.
 */
public class Education extends JsonModel {
    private String candidate_education_id;
    private String school_name;
    private String specialization;
    private String degree;
    private String date_start;
    private String date_end;
    private String hightlight;
    private String is_current;

    public String getCandidate_education_id() {
        return candidate_education_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getSpecialization() {
        return specialization;
    }

    public String getDegree() {
        return degree;
    }

    public String getDate_start() {
        return date_start;
    }

    public String getDate_end() {
        return date_end;
    }

    public String getHightlight() {
        return hightlight;
    }

    public String getIs_current() {
        return is_current;
    }
}
