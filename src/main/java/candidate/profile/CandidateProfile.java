/*
 * Holds a job candidate's profile in plain fields and lists, and starts the network requests that
 * read or change it. Each request method builds an ApiRequest, or in one case a ServerRequestTask,
 * with an adapter. The adapter supplies the body from CandidateApiClient and turns the JSON reply
 * into calls on a caller's ProfileCallback. The three loaders parse the reply inside their
 * anonymous adapters and write the results back through this object's own setters, so they change
 * fields only after the reply is handled. The other request methods only forward a JSON string and
 * report the status; they never touch the profile's fields.
 */
package candidate.profile;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.profile.contracts.EducationPresenter;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.DegreeObj;
import vn.ca.hope.candidate.objects.Education;
import vn.ca.hope.candidate.objects.JobHistory;
import vn.ca.hope.candidate.objects.JobRoleObj;

public final class CandidateProfile implements EducationPresenter {
    private String firstName;
    private String middleName;
    /**
     * level and the String fields from workPlace through hobbies start as empty strings. The other
     * String fields start null, so getters such as getEmail return null until a setter or loader
     * writes them.
     */
    private String level = "";
    private int experienceYears;
    private int completionPercent;
    private int listIndex;
    private boolean active;
    private String nickname;
    private String title;
    private String dateOfBirth;
    private String gender;
    private String email;
    private String phone;
    private String country;
    private String province;
    private String district;
    private String postcode;
    private String city;
    private String ward;
    private String street;
    private String address;
    private String avatarUrl;
    /**
     * educationStatus, educationHint, jobStatus and jobHint are written by loadEducation from the
     * education and job_history sections of the getCheckProfile reply.
     */
    private String educationStatus;
    private String educationHint;
    private String jobStatus;
    private String jobHint;
    private String salaryRange;
    private String objective;
    private String summary;
    private String desiredSalary;
    private String note;
    private String workPlace = "";
    private String remark = "";
    private String description = "";
    private String industry = "";
    private String languageLevel = "";
    private String desiredPosition = "";
    private String hobbies = "";
    /**
     * Only jobRoles starts as an empty list. desiredRoles, degrees, jobHistories, educations,
     * recentJobs, currentJob and currentEducation stay null until set, so callers must check for
     * null before iterating or reading them.
     */
    private ArrayList<JobRoleObj> desiredRoles;
    private ArrayList<DegreeObj> degrees;
    /**
     * jobHistories and educations are replaced together by loadProfileDetails.
     */
    private ArrayList<JobHistory> jobHistories;
    private ArrayList<Education> educations;
    /**
     * Filled by loadJobHistory from the same readCandidateProfile reply that loadProfileDetails
     * puts into jobHistories. The two lists can hold the same entries, but as separate JobHistory
     * objects.
     */
    private ArrayList<JobHistory> recentJobs;
    private ArrayList<JobRoleObj> jobRoles = new ArrayList<>();
    private JobHistory currentJob;
    private Education currentEducation;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public int getExperienceYears() {
        return experienceYears;
    }

    public void setExperienceYears(int experienceYears) {
        this.experienceYears = experienceYears;
    }

    public int getCompletionPercent() {
        return completionPercent;
    }

    public void setCompletionPercent(int completionPercent) {
        this.completionPercent = completionPercent;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWard() {
        return ward;
    }

    public void setWard(String ward) {
        this.ward = ward;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getEducationStatus() {
        return educationStatus;
    }

    public void setEducationStatus(String educationStatus) {
        this.educationStatus = educationStatus;
    }

    public String getEducationHint() {
        return educationHint;
    }

    public void setEducationHint(String educationHint) {
        this.educationHint = educationHint;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getJobHint() {
        return jobHint;
    }

    public void setJobHint(String jobHint) {
        this.jobHint = jobHint;
    }

    public String getSalaryRange() {
        return salaryRange;
    }

    public void setSalaryRange(String salaryRange) {
        this.salaryRange = salaryRange;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDesiredSalary() {
        return desiredSalary;
    }

    public void setDesiredSalary(String desiredSalary) {
        this.desiredSalary = desiredSalary;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Nothing in this class writes description after its initializer, so this returns the empty
     * string it started with.
     */
    public String getDescription() {
        return description;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getLanguageLevel() {
        return languageLevel;
    }

    public void setLanguageLevel(String languageLevel) {
        this.languageLevel = languageLevel;
    }

    public String getDesiredPosition() {
        return desiredPosition;
    }

    public void setDesiredPosition(String desiredPosition) {
        this.desiredPosition = desiredPosition;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    /**
     * Lists are stored and returned by reference with no copy. Changes a caller makes to a
     * returned list, or to a list after passing it to a setter, therefore show up in this profile.
     */
    public ArrayList<JobRoleObj> getDesiredRoles() {
        return desiredRoles;
    }

    public void setDesiredRoles(ArrayList<JobRoleObj> desiredRoles) {
        this.desiredRoles = desiredRoles;
    }

    public ArrayList<DegreeObj> getDegrees() {
        return degrees;
    }

    public void setDegrees(ArrayList<DegreeObj> degrees) {
        this.degrees = degrees;
    }

    public ArrayList<JobHistory> getJobHistories() {
        return jobHistories;
    }

    public void setJobHistories(ArrayList<JobHistory> jobHistories) {
        this.jobHistories = jobHistories;
    }

    public ArrayList<Education> getEducations() {
        return educations;
    }

    public void setEducations(ArrayList<Education> educations) {
        this.educations = educations;
    }

    public ArrayList<JobHistory> getRecentJobs() {
        return recentJobs;
    }

    public void setRecentJobs(ArrayList<JobHistory> recentJobs) {
        this.recentJobs = recentJobs;
    }

    public ArrayList<JobRoleObj> getJobRoles() {
        return jobRoles;
    }

    public void setJobRoles(ArrayList<JobRoleObj> jobRoles) {
        this.jobRoles = jobRoles;
    }

    public JobHistory getCurrentJob() {
        return currentJob;
    }

    public void setCurrentJob(JobHistory currentJob) {
        this.currentJob = currentJob;
    }

    public Education getCurrentEducation() {
        return currentEducation;
    }

    public void setCurrentEducation(Education currentEducation) {
        this.currentEducation = currentEducation;
    }

    /**
     * Result sink for the request methods below. How often each method is called depends on the
     * adapter: the three loaders call neither on a status other than 1, while the item adapters
     * call onFailure for it.
     */
    public interface ProfileCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Reads the candidate profile and replaces recentJobs with the parsed job_history entries;
     * jobHistories and educations are not touched. The result reaches the caller only through
     * callback.
     */
    public void loadJobHistory(Context context, final ProfileCallback callback) {
        // A fresh list for each call, so two loadJobHistory calls never share or append to one
        // list.
        final ArrayList<JobHistory> jobs = new ArrayList<>();
        ApiRequest request = new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override public void onStart() { }

            @Override
            public String buildRequestBody(CandidateApiClient apiClient) {
                return apiClient.readCandidateProfile();
            }

            // Not wrapped in a try, so an exception from the caller's onFailure is not caught
            // here, unlike loadEducation.
            @Override public void onFailure() { callback.onFailure(); }

            @Override
            public void handleResponse(JSONObject json) {
                try {
                    int status = json.getInt("status");
                    // A status other than 1 calls neither callback. A missing key or bad entry is
                    // logged and reported through onFailure, and recentJobs keeps its old value
                    // because the setter runs after the loop.
                    if (status == 1) {
                        // data.job_history must be a JSON array, and its entries are parsed in
                        // array order by JobHistory.parseJsonToObject. An empty array still sets
                        // recentJobs to an empty list and calls onSuccess. A null json throws
                        // inside the try and takes the failure path.
                        JSONArray array = json.getJSONObject("data").getJSONArray("job_history");
                        for (int i = 0; i < array.length(); i++) {
                            JobHistory jobHistory = new JobHistory();
                            jobHistory.parseJsonToObject(array.getJSONObject(i));
                            jobs.add(jobHistory);
                        }
                        setRecentJobs(jobs);
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    callback.onFailure();
                }
            }
        });
        request.execute();
    }

    /**
     * Asks getCheckProfile for completeness hints and stores the education and job_history hint
     * and status strings; no list field is changed.
     */
    public void loadEducation(Context context, final ProfileCallback callback) {
        ApiRequest request = new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override public void onStart() { }

            @Override
            public String buildRequestBody(CandidateApiClient apiClient) {
                return apiClient.getCheckProfile();
            }

            // Exceptions from the caller's onFailure are logged, not passed back to ApiRequest.
            // The catch in handleResponse repeats this guard because it calls callback directly.
            @Override
            public void onFailure() {
                try {
                    callback.onFailure();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void handleResponse(JSONObject json) {
                try {
                    int status = json.getInt("status");
                    if (status == 1) {
                        JSONObject data = json.getJSONObject("data");
                        JSONObject education = data.getJSONObject("education");
                        // Example: data.education of {hint: "a", status: "b"} sets educationHint
                        // to "a" and educationStatus to "b". getString throws if either key is
                        // absent.
                        setEducationHint(education.getString("hint"));
                        setEducationStatus(education.getString("status"));

                        // the category values must be present but are not stored
                        JSONObject category = data.getJSONObject("candidate_category");
                        category.getString("hint");
                        category.getString("status");

                        // Setters run as each section parses. A failure in candidate_category or
                        // job_history therefore leaves the education hint and status already
                        // updated, while jobHint and jobStatus keep their old values.
                        JSONObject jobHistory = data.getJSONObject("job_history");
                        setJobHint(jobHistory.getString("hint"));
                        setJobStatus(jobHistory.getString("status"));

                        // As in loadJobHistory, a parse error here reports onFailure. A status
                        // other than 1 still calls neither callback. An exception thrown by
                        // onSuccess also lands in the catch, so the caller can get onFailure after
                        // onSuccess.
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    try {
                        callback.onFailure();
                    } catch (Exception ex) {
                        ErrorLogger.log(ex);
                    }
                }
            }
        });
        request.execute();
    }

    /**
     * Wraps itemJson in ItemSubmitCallback, which sends it through postJobHistoryData. The result
     * reaches callback only through that adapter, never as a return value.
     */
    public void submitItem(Context context, final String itemJson, final ProfileCallback callback) {
        ApiRequest request = new ApiRequest(context, new ItemSubmitCallback(itemJson, callback));
        request.execute();
    }

    /**
     * Wraps itemJson in ItemUpdateCallback, whose request body comes from deleteJobHistory and
     * whose status handling matches ItemDeleteCallback.
     */
    public void updateItem(Context context, final String itemJson, final ProfileCallback callback) {
        ApiRequest request = new ApiRequest(context, new ItemUpdateCallback(itemJson, callback));
        request.execute();
    }

    /**
     * Wraps itemJson in ItemDeleteCallback, which builds the body with deleteEducation. A status
     * other than 1 reaches callback as onFailure.
     */
    public void deleteItem(Context context, final String itemJson, final ProfileCallback callback) {
        ApiRequest request = new ApiRequest(context, new ItemDeleteCallback(itemJson, callback));
        request.execute();
    }

    /**
     * Wraps itemJson in ItemSendCallback, which posts it with postEducationData. That adapter logs
     * any exception the caller's callbacks throw on the failure path.
     */
    public void sendItem(Context context, final String itemJson, final ProfileCallback callback) {
        ApiRequest request = new ApiRequest(context, new ItemSendCallback(itemJson, callback));
        request.execute();
    }

    /**
     * profileJson goes to SaveCallback and is posted with postEducation. None of this object's own
     * fields are sent, only the string passed in.
     */
    public void saveProfile(Context context, final String profileJson, final ProfileCallback callback) {
        ApiRequest request = new ApiRequest(context, new SaveCallback(profileJson, callback));
        request.execute();
    }

    /**
     * The only method here that uses ServerRequestTask instead of ApiRequest. fieldValue is sent
     * as the no_job_history field through updateCandidateField. JobHistoryCheckCallback returns a
     * boolean from handleResponse and does not itself choose between onComplete and onFailure.
     */
    public void checkJobHistory(Context context, final String fieldValue, final ProfileCallback callback) {
        ServerRequestTask task = new ServerRequestTask(context, new JobHistoryCheckCallback(fieldValue, callback));
        task.execute();
    }

    /**
     * formJson goes to SubmitCallback, which posts it with postJobHistory; only status 1 counts as
     * success.
     */
    public void submitForm(Context context, final String formJson, final ProfileCallback callback) {
        ApiRequest request = new ApiRequest(context, new SubmitCallback(formJson, callback));
        request.execute();
    }

    /**
     * servicePath is handed unchanged to ActionCallback, which passes it to
     * markProfileFieldChecked as the request body.
     */
    public void checkStatus(Context context, final String servicePath, final ProfileCallback callback) {
        ApiRequest request = new ApiRequest(context, new ActionCallback(servicePath, callback));
        request.execute();
    }

    /**
     * Reads the candidate profile once, filling jobHistories from data.job_history and educations
     * from data.education; recentJobs is left alone.
     */
    public void loadProfileDetails(Context context, final ProfileCallback callback) {
        // Both lists are new for each call and reach the profile only through the setters.
        final ArrayList<JobHistory> jobs = new ArrayList<>();
        final ArrayList<Education> educations = new ArrayList<>();
        ApiRequest request = new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override public void onStart() { }

            @Override
            public String buildRequestBody(CandidateApiClient apiClient) {
                return apiClient.readCandidateProfile();
            }

            @Override
            public void onFailure() {
                // Not wrapped in a try, so an exception from the caller's onFailure propagates out
                // of this adapter.
                callback.onFailure();
            }

            @Override
            public void handleResponse(JSONObject json) {
                try {
                    int status = json.getInt("status");
                    if (status == 1) {
                        JSONObject data = json.getJSONObject("data");
                        // Example: a job_history with two entries and an empty education array
                        // leave jobHistories with two JobHistory objects and educations empty,
                        // then onSuccess runs. A missing education key instead logs and calls
                        // onFailure.
                        JSONArray jobArray = data.getJSONArray("job_history");
                        for (int i = 0; i < jobArray.length(); i++) {
                            JobHistory jobHistory = new JobHistory();
                            jobHistory.parseJsonToObject(jobArray.getJSONObject(i));
                            jobs.add(jobHistory);
                        }
                        // Jobs are stored together with education after both arrays parse, so an
                        // error in either array leaves both lists as they were.

                        JSONArray eduArray = data.getJSONArray("education");
                        for (int i = 0; i < eduArray.length(); i++) {
                            Education education = new Education();
                            education.parseJsonToObject(eduArray.getJSONObject(i));
                            educations.add(education);
                        }
                        setJobHistories(jobs);
                        setEducations(educations);

                        // Reached only when both arrays parse; otherwise the error is logged
                        // and onFailure runs.
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    // An exception thrown by the caller's onSuccess is caught here too, so
                    // onFailure can follow onSuccess. An exception from onFailure itself is not
                    // caught.
                    ErrorLogger.log(e);
                    callback.onFailure();
                }
            }
        });
        request.execute();
    }
}
