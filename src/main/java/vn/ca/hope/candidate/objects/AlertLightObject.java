/*
 * Aggregates seventeen profile sub-objects parsed from one JSON object, each found under its own
 * key. parseJsonToObject creates each sub-object, lets it parse its nested JSON object, and stores
 * it through the matching setter, in a fixed order. The getters and setters only hold these
 * references; nothing here copies them or checks them for null. Some field names differ from their
 * JSON keys, so a maintainer adding a field should check which key feeds it in parseJsonToObject.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class AlertLightObject extends JsonModel {
    /**
     * Parsed from the "candidate_job_place" key.
     */
    private CandidateJobPlaceObj candidateJobPlaceObj;
    private CandidateCategoryObj candidate_category;
    /**
     * Parsed from the "current_salary" key.
     */
    private CurrentSalaryObject currentSalaryObject;
    private CurrentAddressObject current_address;
    /**
     * Parsed from the "degree" key.
     */
    private DegreeObject degreeObject;
    private EducationObject education;
    /**
     * Parsed from the "email" key.
     */
    private EmailObject emailObject;
    /**
     * Parsed from the "expect_salary" key.
     */
    private ExpectSalaryObject expectSalaryObject;
    /**
     * Parsed from the "job_position" key.
     */
    private JobPositionObject jobPositionObject;
    /**
     * Parsed from the "job_type" key.
     */
    private JobTypeObject jobTypeObject;
    private JobHistoryObject job_history;
    /**
     * Parsed from the "language" key.
     */
    private NgonNguObject ngonNguObject;
    private ShortBioObject short_bio;
    /**
     * Parsed from the "hobby" key.
     */
    private SoThichObject soThichObject;
    /**
     * Parsed from the "soft_skill" key.
     */
    private SoftSkillObject softSkillObject;
    /**
     * Parsed from the nested "status" object.
     */
    private StatusObject statusObject;
    /**
     * Parsed from the "tel" key.
     */
    private TelObject telObject;

    public CandidateJobPlaceObj getCandidateJobPlaceObj() {
        return candidateJobPlaceObj;
    }

    public CandidateCategoryObj getCandidate_category() {
        return candidate_category;
    }

    public CurrentSalaryObject getCurrentSalaryObject() {
        return currentSalaryObject;
    }

    public CurrentAddressObject getCurrent_address() {
        return current_address;
    }

    public DegreeObject getDegreeObject() {
        return degreeObject;
    }

    public EducationObject getEducation() {
        return education;
    }

    public EmailObject getEmailObject() {
        return emailObject;
    }

    public ExpectSalaryObject getExpectSalaryObject() {
        return expectSalaryObject;
    }

    public JobPositionObject getJobPositionObject() {
        return jobPositionObject;
    }

    public JobTypeObject getJobTypeObject() {
        return jobTypeObject;
    }

    public JobHistoryObject getJob_history() {
        return job_history;
    }

    public NgonNguObject getNgonNguObject() {
        return ngonNguObject;
    }

    public ShortBioObject getShort_bio() {
        return short_bio;
    }

    public SoThichObject getSoThichObject() {
        return soThichObject;
    }

    public SoftSkillObject getSoftSkillObject() {
        return softSkillObject;
    }

    public StatusObject getStatusObject() {
        return statusObject;
    }

    public TelObject getTelObject() {
        return telObject;
    }


    /**
     * getJSONObject throws JSONException when a key is missing or is not an object. Because all
     * the keys are read in one try block, parsing stops at the first such key. Every field set
     * before it keeps its new value, and every field after it keeps its old one, which is null on
     * a fresh instance. For example, a missing "tel" leaves current_address through emailObject
     * filled, but telObject and the nine fields after it unset. The exception is only logged, so
     * callers cannot tell that parsing was partial.
     */
    @Override
    public void parseJsonToObject(JSONObject object) {
        try {
            CurrentAddressObject currentAddressObject = new CurrentAddressObject();
            // The sub-object parses its nested JSON itself. CandidateCategoryObj and
            // CandidateJobPlaceObj catch their own errors, so a bad inner field in those does not
            // stop this sequence.
            currentAddressObject.parseJsonToObject(object.getJSONObject("current_address"));
            setCurrent_address(currentAddressObject);
            EducationObject educationObject = new EducationObject();
            educationObject.parseJsonToObject(object.getJSONObject("education"));
            setEducation(educationObject);
            ShortBioObject shortBioObject = new ShortBioObject();
            shortBioObject.parseJsonToObject(object.getJSONObject("short_bio"));
            setShort_bio(shortBioObject);
            JobHistoryObject jobHistoryObject = new JobHistoryObject();
            jobHistoryObject.parseJsonToObject(object.getJSONObject("job_history"));
            setJob_history(jobHistoryObject);
            CandidateCategoryObj candidateCategoryObj = new CandidateCategoryObj();
            candidateCategoryObj.parseJsonToObject(object.getJSONObject("candidate_category"));
            setCandidate_category(candidateCategoryObj);
            CurrentSalaryObject currentSalaryObject = new CurrentSalaryObject();
            currentSalaryObject.parseJsonToObject(object.getJSONObject("current_salary"));
            setCurrentSalaryObject(currentSalaryObject);
            EmailObject emailObject2 = new EmailObject();
            emailObject2.parseJsonToObject(object.getJSONObject("email"));
            setEmailObject(emailObject2);
            TelObject telObject2 = new TelObject();
            telObject2.parseJsonToObject(object.getJSONObject("tel"));
            setTelObject(telObject2);
            ExpectSalaryObject expectSalaryObject2 = new ExpectSalaryObject();
            expectSalaryObject2.parseJsonToObject(object.getJSONObject("expect_salary"));
            setExpectSalaryObject(expectSalaryObject2);
            JobTypeObject jobTypeObject2 = new JobTypeObject();
            jobTypeObject2.parseJsonToObject(object.getJSONObject("job_type"));
            setJobTypeObject(jobTypeObject2);
            DegreeObject degreeObject2 = new DegreeObject();
            degreeObject2.parseJsonToObject(object.getJSONObject("degree"));
            setDegreeObject(degreeObject2);
            JobPositionObject jobPositionObject2 = new JobPositionObject();
            jobPositionObject2.parseJsonToObject(object.getJSONObject("job_position"));
            setJobPositionObject(jobPositionObject2);
            CandidateJobPlaceObj candidateJobPlaceObj2 = new CandidateJobPlaceObj();
            candidateJobPlaceObj2.parseJsonToObject(object.getJSONObject("candidate_job_place"));
            setCandidateJobPlaceObj(candidateJobPlaceObj2);
            NgonNguObject ngonNguObject2 = new NgonNguObject();
            ngonNguObject2.parseJsonToObject(object.getJSONObject("language"));
            setNgonNguObject(ngonNguObject2);
            SoThichObject soThichObject2 = new SoThichObject();
            soThichObject2.parseJsonToObject(object.getJSONObject("hobby"));
            setSoThichObject(soThichObject2);
            SoftSkillObject softSkillObject2 = new SoftSkillObject();
            softSkillObject2.parseJsonToObject(object.getJSONObject("soft_skill"));
            setSoftSkillObject(softSkillObject2);
            StatusObject statusObject2 = new StatusObject();
            statusObject2.parseJsonToObject(object.getJSONObject("status"));
            // Status is parsed last, so any earlier missing key leaves statusObject unset.
            setStatusObject(statusObject2);
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * These setters store the given reference as is; parseJsonToObject calls them, and other
     * callers may replace single parts afterwards.
     */
    public void setCandidateJobPlaceObj(CandidateJobPlaceObj candidateJobPlaceObj2) {
        this.candidateJobPlaceObj = candidateJobPlaceObj2;
    }

    public void setCandidate_category(CandidateCategoryObj candidateCategoryObj) {
        this.candidate_category = candidateCategoryObj;
    }

    public void setCurrentSalaryObject(CurrentSalaryObject currentSalaryObject2) {
        this.currentSalaryObject = currentSalaryObject2;
    }

    public void setCurrent_address(CurrentAddressObject currentAddressObject) {
        this.current_address = currentAddressObject;
    }

    public void setDegreeObject(DegreeObject degreeObject2) {
        this.degreeObject = degreeObject2;
    }

    public void setEducation(EducationObject educationObject) {
        this.education = educationObject;
    }

    public void setEmailObject(EmailObject emailObject2) {
        this.emailObject = emailObject2;
    }

    public void setExpectSalaryObject(ExpectSalaryObject expectSalaryObject2) {
        this.expectSalaryObject = expectSalaryObject2;
    }

    public void setJobPositionObject(JobPositionObject jobPositionObject2) {
        this.jobPositionObject = jobPositionObject2;
    }

    public void setJobTypeObject(JobTypeObject jobTypeObject2) {
        this.jobTypeObject = jobTypeObject2;
    }

    public void setJob_history(JobHistoryObject jobHistoryObject) {
        this.job_history = jobHistoryObject;
    }

    public void setNgonNguObject(NgonNguObject ngonNguObject2) {
        this.ngonNguObject = ngonNguObject2;
    }

    public void setShort_bio(ShortBioObject shortBioObject) {
        this.short_bio = shortBioObject;
    }

    public void setSoThichObject(SoThichObject soThichObject2) {
        this.soThichObject = soThichObject2;
    }

    public void setSoftSkillObject(SoftSkillObject softSkillObject2) {
        this.softSkillObject = softSkillObject2;
    }

    public void setStatusObject(StatusObject statusObject2) {
        this.statusObject = statusObject2;
    }

    /**
     * Replaces only the phone part; the other sixteen parts are not touched.
     */
    public void setTelObject(TelObject telObject2) {
        this.telObject = telObject2;
    }

}
