/*
 * Holds a candidate's profile as plain fields with accessors and fills some of those fields from
 * the server through three loaders. Each loader builds an ApiRequest whose callback supplies the
 * request body from a CandidateApiClient call, parses the JSON reply, copies values into this
 * object through its own setters and reports the outcome through Callback. A reply counts as
 * successful only when its "status" is 1; any other status, an exception while parsing or the
 * request's own onFailure ends in callback.onFailure. Fields a loader sets are meant to be read
 * after its onSuccess.
 */
package profile;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.profile.contract.ProfileDataSource;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.CandidateFile;
import vn.ca.hope.candidate.objects.CandidateHobby;
import vn.ca.hope.candidate.objects.CandidateSoftSkill;
import vn.ca.hope.candidate.objects.Education;
import vn.ca.hope.candidate.objects.JobCategory;
import vn.ca.hope.candidate.objects.JobHistory;
import vn.ca.hope.candidate.objects.JobLanguage;
import vn.ca.hope.candidate.objects.ProfileCompleteInfoObj;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.UserPlaceObj;
import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;

public final class CandidateProfile implements ProfileDataSource {

    /**
     * False until loadProfileCompleteInfo copies the server's flag.
     */
    private boolean showCompleteInfo;

    /**
     * Setters store the caller's list reference as given, so later changes the caller makes to
     * that list show through the getter.
     */
    private ArrayList<UserPlaceObj> places;

    public void setPlaces(ArrayList<UserPlaceObj> places) {
        this.places = places;
    }

    /**
     * All these lists start null, and their getters return null until the matching setter runs.
     */
    private ArrayList<CandidateSoftSkill> softSkills;
    private ArrayList<CandidateHobby> hobbies;
    private ArrayList<JobCategory> jobCategories;
    private ArrayList<JobLanguage> jobLanguages;
    private ArrayList<JobHistory> jobHistories;
    private ArrayList<Education> educations;
    private ArrayList<CandidateFile> files;

    private String userName;
    private String email;
    /**
     * The only String field given an initial value, so getIntroduction returns an empty string
     * rather than null before any setter call.
     */
    private String introduction = "";
    private String fullName;
    private String desiredSalary;
    private String experience;
    private String cvUrl;
    private String careerGoal;
    private String avatarUrl;
    private String highestDegree;
    private String gender;
    private String currentRole;
    private String jobTitle;
    private String address;
    private String website;
    private String mobile;
    /**
     * Zero until setUpdatedAt is called; no loader sets it.
     */
    private long updatedAt;
    private String summary;
    private String title;
    private String displayType;
    private String url;
    /**
     * Kept apart from the email field; setting one leaves the other unchanged.
     */
    private String emailAddress;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getCareerGoal() {
        return careerGoal;
    }

    public void setHighestDegree(String highestDegree) {
        this.highestDegree = highestDegree;
    }

    public String getFullName() {
        return fullName;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    /**
     * Reads a field declared just below, which Java allows because field order does not matter for
     * instance methods.
     */
    public String getExtraText() {
        return extraText;
    }
    private String extraText;
    /**
     * Zero until loadProfileCompleteInfo copies the server's percent; no range is enforced.
     */
    private int percentComplete;

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * The three loaders report through this interface. Because onSuccess is called inside each try
     * block, an exception thrown from onSuccess is caught there and onFailure is then called as
     * well.
     */
    public interface Callback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Requests the candidate profile and expects "data" to hold a "profile_complete_info" object.
     * A missing key makes getJSONObject throw, which ends in onFailure.
     */
    public void loadProfileCompleteInfo(Context context, Callback callback) {
        ApiRequest request = new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient client) {
                return client.readCandidateProfile();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void handleResponse(JSONObject json) {
                try {
                    if (json.getInt("status") == 1) {
                        JSONObject data = json.getJSONObject("data");
                        JSONObject profileCompleteInfo = data.getJSONObject("profile_complete_info");

                        // The user is built and saved before the completion info is parsed, so it
                        // stays saved even if a later step fails.
                        User currentUser = User.getFromJson(data);
                        currentUser.saveToLocal(context);

                        Gson gson = new Gson();
                        // Gson maps the nested JSON object onto ProfileCompleteInfoObj by field
                        // name.
                        ProfileCompleteInfoObj profileCompleteInfoObj = gson.fromJson(profileCompleteInfo.toString(), ProfileCompleteInfoObj.class);

                        // Values are copied one at a time. If getDescription() returned null,
                        // percent and the show flag would already be updated when the exception
                        // sends control to onFailure, while the description and hint fields would
                        // keep their old values.
                        CandidateProfile.this.setPercentComplete(profileCompleteInfoObj.getPercent_complete());
                        CandidateProfile.this.setShowCompleteInfo(profileCompleteInfoObj.getShow_complete_info());
                        CandidateProfile.this.setDescriptionText(profileCompleteInfoObj.getDescription().getText());
                        CandidateProfile.this.setHintText(profileCompleteInfoObj.getHint().getText());
                        CandidateProfile.this.setHintUrl(profileCompleteInfoObj.getHint().getUrl());

                        callback.onSuccess();
                    }else{
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    // The only loader that logs the exception before reporting failure.
                    ErrorLogger.log(e);
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });

        // Results reach this object only through the callback above.
        request.execute();
    }

    /**
     * Requests detail content and copies four string values from "data.detail_content" into html,
     * title, url and displayType.
     */
    public void loadDetailContent(Context context, Callback callback) {
        ApiRequest request = new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient client) {
                return client.getReferralInfo();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void handleResponse(JSONObject json) {
                try{
                    if (json.getInt("status") == 1) {
                        JSONObject data = json.getJSONObject("data");
                        JSONObject detail_content = data.getJSONObject("detail_content");

                        // getString throws when a key is absent, and setters that already ran stay
                        // applied. For example, a reply with html and title but no url updates
                        // html and title, leaves url and displayType unchanged and ends in
                        // onFailure.
                        CandidateProfile.this.setHtml(detail_content.getString("html"));
                        CandidateProfile.this.setTitle(detail_content.getString("title"));
                        CandidateProfile.this.setUrl(detail_content.getString("url"));
                        CandidateProfile.this.setDisplayType(detail_content.getString("display_type"));


                        callback.onSuccess();
                    }else{
                        callback.onFailure();
                    }
                }catch (Exception e){
                    // The exception is swallowed here without logging.
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });

        request.execute();
    }

    public boolean isShowCompleteInfo() {
        return showCompleteInfo;
    }

    public String getExperience() {
        return experience;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getHighestDegree() {
        return highestDegree;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getUrl() {
        return url;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getWebsite() {
        return website;
    }

    private ArrayList<CompanyFollowObject> followedCompanies;
    /**
     * Replaces the list at call time, before the request is sent, so a list earlier passed to
     * setFollowedCompanies is dropped even if the request later fails.
     */
    public void loadFollowedCompanies(Context context, Callback callback) {
        followedCompanies = new ArrayList<>();
        ApiRequest request = new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient client) {
                // The argument is passed to the client as given.
                return client.listFollowedEmployers(0);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void handleResponse(JSONObject json) {
                try {
                    if (json.getInt("status") == 1) {
                        // The handler reads the field when the reply arrives, and clearing it
                        // keeps a repeated response from appending duplicates.
                        followedCompanies.clear();

                        JSONArray data = json.getJSONArray("data");
                        for(int i=0;i<data.length();i++){
                            // Each entry must be a JSON object. For example, with data [ {…}, 5 ]
                            // the first item is added, getJSONObject(1) throws, the list keeps one
                            // entry and onFailure is called.
                            JSONObject item = data.getJSONObject(i);

                            CompanyFollowObject obj = new CompanyFollowObject();
                            obj.parseJsonToObject(item);

                            followedCompanies.add(obj);
                        }

                        setFollowedCompanies(followedCompanies);
                        callback.onSuccess();
                    }else{
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });

        request.execute();
    }

    /**
     * These three hold values copied from profile_complete_info by loadProfileCompleteInfo.
     */
    private String descriptionText;
    private String hintText;
    public String getHintText(){return  hintText;}
    private String hintUrl;

    /**
     * Set only through setStatus; the loaders read the reply's "status" but never store it here.
     */
    private int status;
    private String progressColor;
    private String phone;
    /**
     * Filled by loadDetailContent from detail_content's "html" key.
     */
    private String html;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCvUrl(String cvUrl) {
        this.cvUrl = cvUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFiles(ArrayList<CandidateFile> files) {
        this.files = files;
    }

    /**
     * loadProfileCompleteInfo overwrites this on each successful parse.
     */
    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setEducations(ArrayList<Education> educations) {
        this.educations = educations;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getStatus() {
        return status;
    }

    public void setProgressColor(String progressColor) {
        this.progressColor = progressColor;
    }

    public String getUserName() {
        return userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCvUrl() {
        return cvUrl;
    }

    public void setCurrentRole(String currentRole) {
        this.currentRole = currentRole;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * loadProfileCompleteInfo overwrites this together with hintUrl.
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getAddress() {
        return address;
    }

    public void setHintUrl(String hintUrl) {
        this.hintUrl = hintUrl;
    }

    /**
     * Returns the stored reference itself, so changes made through it affect this profile.
     */
    public ArrayList<CandidateFile> getFiles() {
        return files;
    }

    /**
     * loadDetailContent also calls this, so a later load overwrites a value set here.
     */
    public void setHtml(String html) {
        this.html = html;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setJobHistories(ArrayList<JobHistory> jobHistories) {
        this.jobHistories = jobHistories;
    }

    /**
     * Null until setEducations is called.
     */
    public ArrayList<Education> getEducations() {
        return educations;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getGender() {
        return gender;
    }

    public void setJobCategories(ArrayList<JobCategory> jobCategories) {
        this.jobCategories = jobCategories;
    }

    public String getProgressColor() {
        return progressColor;
    }

    /**
     * The next loadFollowedCompanies call replaces whatever list is set here.
     */
    public void setFollowedCompanies(ArrayList<CompanyFollowObject> followedCompanies) {
        this.followedCompanies = followedCompanies;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Null until setPlaces is called.
     */
    public ArrayList<UserPlaceObj> getPlaces() {
        return places;
    }

    public String getCurrentRole() {
        return currentRole;
    }

    public void setHobbies(ArrayList<CandidateHobby> hobbies) {
        this.hobbies = hobbies;
    }

    public void setSoftSkills(ArrayList<CandidateSoftSkill> softSkills) {
        this.softSkills = softSkills;
    }

    public String getHintUrl() {
        return hintUrl;
    }

    /**
     * Stores the list under jobLanguages although the parameter is named languages.
     */
    public void setJobLanguages(ArrayList<JobLanguage> languages) {
        this.jobLanguages = languages;
    }

    public String getHtml() {
        return html;
    }

    public void setDesiredSalary(String desiredSalary) {
        this.desiredSalary = desiredSalary;
    }

    public String getEmail() {
        return email;
    }

    public void setCareerGoal(String careerGoal) {
        this.careerGoal = careerGoal;
    }

    /**
     * Returns the caller-supplied list reference unchanged, or null if none was set.
     */
    public ArrayList<JobHistory> getJobHistories() {
        return jobHistories;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public ArrayList<JobCategory> getJobCategories() {
        return jobCategories;
    }

    /**
     * Stores the value unchecked; a negative number or one above 100 is kept as given.
     */
    public void setPercentComplete(int percentComplete) {
        this.percentComplete = percentComplete;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public ArrayList<CandidateHobby> getHobbies() {
        return hobbies;
    }

    /**
     * loadProfileCompleteInfo calls this with the server's flag on success.
     */
    public void setShowCompleteInfo(boolean showCompleteInfo) {
        this.showCompleteInfo = showCompleteInfo;
    }

    public ArrayList<CandidateSoftSkill> getSoftSkills() {
        return softSkills;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    /**
     * Null until setJobLanguages is called.
     */
    public ArrayList<JobLanguage> getJobLanguages() {
        return jobLanguages;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDesiredSalary() {
        return desiredSalary;
    }

    /**
     * loadDetailContent also calls this, so a value set here lasts only until the next successful
     * detail load.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
