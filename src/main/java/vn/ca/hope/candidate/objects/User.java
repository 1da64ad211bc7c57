/*
 * Models a candidate's profile as a flat set of fields that Gson maps to and from JSON by field
 * name, and keeps one copy on disk and one in memory. saveToLocal writes the object as JSON under
 * USER_FILE, getLocalUser reads that file back into a new object, and getInstance caches the first
 * non-null read in a static field shared by all callers. deleteFile removes the same file but
 * leaves the cached instance as it was, so getInstance does not notice a cleared file. getUserInfo
 * and its private helper userAge turn the stored birth date, city and gender into one display
 * line.
 */
package vn.ca.hope.candidate.objects;

import jsonutil.GsonHelper;

import storage.FileStorage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

/**
 * Implementing Cloneable is what lets the clone chain copy this object field by field instead of
 * throwing CloneNotSupportedException from Object.clone.
 */
public class User extends JsonModel implements Cloneable{
    /**
     * File name shared by saveToLocal, getLocalUser and deleteFile. Changing it leaves any file
     * saved under the old name unread and undeleted.
     */
    public static final String USER_FILE = "user.dat";
    /**
     * Matched with case-sensitive equals in getUserInfo, so a gender value such as "Male" matches
     * neither constant and gets no gender label.
     */
    public static final String GENDER_MALE = "male";
    public static final String GENDER_FEMALE = "female";

    /**
     * Cached profile for getInstance. It is volatile so the double-checked locking there publishes
     * a fully built object to other threads. Only getInstance assigns it in this class, so
     * saveToLocal and deleteFile do not refresh it.
     */
    private static volatile User localUser;

    /**
     * Field names double as JSON keys for Gson, both for server data read through getFromJson and
     * for the saved file. Renaming a field therefore stops that key from being read from existing
     * JSON.
     */
    String access_token;
    String name;
    String avatar;
    String updated;
    int age;
    String created;
    String short_bio;
    /**
     * Starts as an empty string. Gson runs the no-argument constructor and field initializers
     * before filling in keys, so when the JSON omits this key the value stays "" rather than null.
     */
    String no_job_history = "";
    String tel;
    String language;
    String gender;

    String degree;
    String degree_id;
    String job_type_id;
    String job_type;
    String status;
    String current_address;
    String current_city;
    /**
     * Coordinates are kept as text exactly as received; nothing in this class parses them.
     */
    String current_geo_lat;
    String current_geo_long;
    /**
     * userAge parses this with the pattern yyyy-MM-dd. Text that does not start with a date in
     * that shape makes getUserInfo report an age of 0.
     */
    String date_of_birth;
    String current_salary;
    String min_expect_salary;
    String max_expect_salary;
    String job_position_id;
    String job_position;
    
    public String getJob_position() {
        return job_position;
    }

    public void setJob_position(String job_position) {
        this.job_position = job_position;
    }

    String email;
    private String email_verified;
    private String tel_verified;
    String chat_username;

    public String getEmail_verified() {
        return email_verified;
    }

    public void setEmail_verified(String email_verified) {
        this.email_verified = email_verified;
    }

    public String getTel_verified() {
        return tel_verified;
    }

    public void setTel_verified(String tel_verified) {
        this.tel_verified = tel_verified;
    }

    String candidate_id;
    String fb_user_id;
    String candidate_view_by_employer;
    String video_upload;
    String video_upload_preview;
    private int intro_video;

    public int getIntro_video() {
        return intro_video;
    }

    public void setIntro_video(int intro_video) {
        this.intro_video = intro_video;
    }

    public String getVideo_upload() {
        return video_upload;
    }

    public void setVideo_upload(String video_upload) {
        this.video_upload = video_upload;
    }

    public String getVideo_upload_preview() {
        return video_upload_preview;
    }

    public void setVideo_upload_preview(String video_upload_preview) {
        this.video_upload_preview = video_upload_preview;
    }

    /**
     * Builds a new object from the saved file on each call and leaves the cached instance
     * untouched. What comes back when the file is missing or unreadable depends on
     * FileStorage.read and GsonHelper.fromJson.
     */
    public static User getLocalUser(Context context) {
        return GsonHelper.fromJson(FileStorage.read(context, USER_FILE), User.class);
    }

    /**
     * Deletes USER_FILE directly from the app's files directory. The boolean returned by delete
     * and any exception are both discarded, so the method gives callers no result. This object's
     * fields and the cached localUser stay as they were.
     */
    public void deleteFile(Context context){
        try {
            File rootFolder = context.getFilesDir();
            File settings = new File(rootFolder, USER_FILE);
            settings.delete();
        } catch (Exception e){
        }
    }

    /**
     * Turns the org.json object back into text and parses it with a fresh Gson, so keys must match
     * the field names here. Unknown keys are ignored, and missing keys keep their field defaults.
     */
    public static User getFromJson(JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), User.class);
    }

    /**
     * Loads the saved profile once per process using double-checked locking. The outer check skips
     * the lock once a value exists, and the inner check stops two racing threads from both reading
     * the file. If the read gives null, the field stays null and the next call reads the file
     * again. The context is used only for that load; later calls ignore it.
     */
    public static User getInstance(Context context) {

        if(localUser == null){
            synchronized (User.class){
                if(localUser == null) {
                    localUser  = getLocalUser(context);
                }
            }
        }

        return localUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getShort_bio() {
        return short_bio;
    }

    public void setShort_bio(String short_bio) {
        this.short_bio = short_bio;
    }

    public String getNo_job_history() {
        return no_job_history;
    }

    public void setNo_job_history(String no_job_history) {
        this.no_job_history = no_job_history;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getGender() {
            return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDegree_id() {
        return degree_id;
    }

    public void setDegree_id(String degree_id) {
        this.degree_id = degree_id;
    }

    public String getJob_type_id() {
        return job_type_id;
    }

    public void setJob_type_id(String job_type_id) {
        this.job_type_id = job_type_id;
    }

    public String getJob_type() {
        return job_type;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCurrent_address() {
        return current_address;
    }

    public void setCurrent_address(String current_address) {
        this.current_address = current_address;
    }

    public String getCurrent_city() {
        return current_city;
    }

    public void setCurrent_city(String current_city) {
        this.current_city = current_city;
    }

    public String getCurrent_geo_lat() {
        return current_geo_lat;
    }

    public void setCurrent_geo_lat(String current_geo_lat) {
        this.current_geo_lat = current_geo_lat;
    }

    public String getCurrent_geo_long() {
        return current_geo_long;
    }

    public void setCurrent_geo_long(String current_geo_long) {
        this.current_geo_long = current_geo_long;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getCurrent_salary() {
        return current_salary;
    }

    public void setCurrent_salary(String current_salary) {
        this.current_salary = current_salary;
    }

    public String getMin_expect_salary() {
        return min_expect_salary;
    }

    public void setMin_expect_salary(String min_expect_salary) {
        this.min_expect_salary = min_expect_salary;
    }

    public String getMax_expect_salary() {
        return max_expect_salary;
    }

    public void setMax_expect_salary(String max_expect_salary) {
        this.max_expect_salary = max_expect_salary;
    }

    public String getJob_position_id() {
        return job_position_id;
    }

    public void setJob_position_id(String job_position_id) {
        this.job_position_id = job_position_id;
    }

    public boolean isSimple_category() {
        return simple_category;
    }

    public void setSimple_category(boolean simple_category) {
        this.simple_category = simple_category;
    }

    public ArrayList<JobLanguage> getJob_language() {
        return job_language;
    }

    public void setJob_language(ArrayList<JobLanguage> job_language) {
        this.job_language = job_language;
    }

    public ArrayList<CandidateSoftSkill> getCandidate_soft_skill() {
        return candidate_soft_skill;
    }

    public void setCandidate_soft_skill(ArrayList<CandidateSoftSkill> candidate_soft_skill) {
        this.candidate_soft_skill = candidate_soft_skill;
    }

    public ArrayList<CandidateHobby> getCandidate_hobby() {
        return candidate_hobby;
    }

    public void setCandidate_hobby(ArrayList<CandidateHobby> candidate_hobby) {
        this.candidate_hobby = candidate_hobby;
    }

    public ProfileCompleteInfoObj getProfile_complete_info() {
        return profile_complete_info;
    }

    public void setProfile_complete_info(ProfileCompleteInfoObj profile_complete_info) {
        this.profile_complete_info = profile_complete_info;
    }

    public String getComplete_pre_info() {
        return complete_pre_info;
    }

    public void setComplete_pre_info(String complete_pre_info) {
        this.complete_pre_info = complete_pre_info;
    }

    public String getComplete_pre_profile() {
        return complete_pre_profile;
    }

    public void setComplete_pre_profile(String complete_pre_profile) {
        this.complete_pre_profile = complete_pre_profile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCandidate_id() {
        return candidate_id;
    }

    public void setCandidate_id(String candidate_id) {
        this.candidate_id = candidate_id;
    }

    public String getFb_user_id() {
        return fb_user_id;
    }

    public void setFb_user_id(String fb_user_id) {
        this.fb_user_id = fb_user_id;
    }

    public String getCandidate_view_by_employer() {
        return candidate_view_by_employer;
    }

    public void setCandidate_view_by_employer(String candidate_view_by_employer) {
        this.candidate_view_by_employer = candidate_view_by_employer;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public ArrayList<JobCategory> getJob_category() {
        return job_category;
    }

    public ArrayList<CandidateFile> getCandidate_file() {
        return candidate_file;
    }

    public void setCandidate_file(ArrayList<CandidateFile> candidate_file) {
        this.candidate_file = candidate_file;
    }

    public void setJob_category(ArrayList<JobCategory> job_category) {
        this.job_category = job_category;
    }

    public ArrayList<JobHistory> getJob_history() {
        return job_history;
    }

    public void setJob_history(ArrayList<JobHistory> job_history) {
        this.job_history = job_history;
    }

    public ArrayList<Education> getEducation() {
        return education;
    }

    public void setEducation(ArrayList<Education> education) {
        this.education = education;
    }

    public ArrayList<UserPlaceObj> getJob_place() {
        return job_place;
    }

    public void setJob_place(ArrayList<UserPlaceObj> job_place) {
        this.job_place = job_place;
    }

    public int getHide_tel() {
        return hide_tel;
    }

    public void setHide_tel(int hide_tel) {
        this.hide_tel = hide_tel;
    }

    public String getSigned_in() {
        return signed_in;
    }

    public void setSigned_in(String signed_in) {
        this.signed_in = signed_in;
    }

    public String getHope_token() {
        return hope_token;
    }

    public void setHope_token(String hope_token) {
        this.hope_token = hope_token;
    }

    /**
     * These lists start empty, so their getters return an empty list when the JSON omits them.
     * candidate_file has no initializer, so its getter can return null.
     */
    ArrayList<UserPlaceObj> job_place = new ArrayList<>();
    ArrayList<Education> education = new ArrayList<>();
    ArrayList<JobCategory> job_category = new ArrayList<>();
    ArrayList<JobHistory> job_history = new ArrayList<>();
    ArrayList<JobLanguage> job_language = new ArrayList<>();
    ArrayList<CandidateSoftSkill> candidate_soft_skill = new ArrayList<>();
    ArrayList<CandidateHobby> candidate_hobby = new ArrayList<>();
    private ProfileCompleteInfoObj profile_complete_info;
    private ArrayList<CandidateFile> candidate_file;
    String complete_pre_info;
    String complete_pre_profile;

    public String getChat_username() {
        return chat_username;
    }

    public void setChat_username(String chat_username) {
        this.chat_username = chat_username;
    }

    /**
     * Defaults to 1 when the key is absent from the JSON, while the other numeric fields default
     * to 0.
     */
    int hide_tel = 1;
    boolean simple_category;
    String signed_in;

    String hope_token;

    int referral_level;
    int referral_point;
    boolean show_referral;

    String share_app_description;
    String share_app_url;
    String share_app_title;
    String share_app_image;
    String share_profile_description;
    String share_profile_url;
    String share_profile_title;
    String share_profile_image;

    public int getReferral_level() {
        return referral_level;
    }

    public void setReferral_level(int referral_level) {
        this.referral_level = referral_level;
    }

    public int getReferral_point() {
        return referral_point;
    }

    public void setReferral_point(int referral_point) {
        this.referral_point = referral_point;
    }

    public boolean isShow_referral() {
        return show_referral;
    }

    public void setShow_referral(boolean show_referral) {
        this.show_referral = show_referral;
    }

    public String getShare_app_description() {
        return share_app_description;
    }

    public void setShare_app_description(String share_app_description) {
        this.share_app_description = share_app_description;
    }

    public String getShare_app_url() {
        return share_app_url;
    }

    public void setShare_app_url(String share_app_url) {
        this.share_app_url = share_app_url;
    }

    public String getShare_app_title() {
        return share_app_title;
    }

    public void setShare_app_title(String share_app_title) {
        this.share_app_title = share_app_title;
    }

    public String getShare_app_image() {
        return share_app_image;
    }

    public void setShare_app_image(String share_app_image) {
        this.share_app_image = share_app_image;
    }

    public String getShare_profile_description() {
        return share_profile_description;
    }

    public void setShare_profile_description(String share_profile_description) {
        this.share_profile_description = share_profile_description;
    }

    public String getShare_profile_url() {
        return share_profile_url;
    }

    public void setShare_profile_url(String share_profile_url) {
        this.share_profile_url = share_profile_url;
    }

    public String getShare_profile_title() {
        return share_profile_title;
    }

    public void setShare_profile_title(String share_profile_title) {
        this.share_profile_title = share_profile_title;
    }

    public String getShare_profile_image() {
        return share_profile_image;
    }

    public void setShare_profile_image(String share_profile_image) {
        this.share_profile_image = share_profile_image;
    }

    /**
     * If JsonModel does not override clone, this call reaches Object.clone and the copy is
     * shallow. The lists and profile_complete_info are then shared, so changing a list through the
     * copy also changes the original.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Public entry point to the protected clone, returning the copy already cast to User.
     */
    public User cloneThis() throws CloneNotSupportedException {
        return (User)this.clone();
    }

    private String approve_status;

    public String getApprove_status() {
        return approve_status;
    }

    public void setApprove_status(String approve_status) {
        this.approve_status = approve_status;
    }

    /**
     * Writes every non-static, non-transient field as JSON under USER_FILE, including private ones
     * and both tokens; getLocalUser reads this file back. The static localUser is not serialized,
     * and unless this object is that cached instance, the cache can differ from the file
     * afterwards.
     */
    public void saveToLocal(Context context){
        FileStorage.write(context, USER_FILE, new Gson().toJson(this));
    }

    /**
     * Counts the whole years between the birth date and now. Any failure yields 0 after being
     * logged through ErrorLogger: null or unparsable text, or a date after now. Callers cannot
     * tell that 0 apart from a real age of zero.
     */
    private int userAge(String dob)
    {
        try{
            Date date=new SimpleDateFormat("yyyy-MM-dd").parse(dob);
            Calendar today = Calendar.getInstance();
            Calendar dob2 = Calendar.getInstance();
            dob2.setTime(date);
            // Throws for a birth date later than this moment; the catch below turns that into a
            // logged error and a result of 0.
            if (dob2.after(today)) {
                throw new IllegalArgumentException("Can't be born in the future");
            }
            int year1 = today.get(Calendar.YEAR);
            int year2 = dob2.get(Calendar.YEAR);
            // Starts from the plain year difference and subtracts one if this year's birthday has
            // not come yet. Example: born on the 15th of June and checked on the 10th of June
            // thirty years later gives 30; the months match and 15 > 10, so the result is 29.
            // Checked on the 15th, it stays 30.
            int age = year1 - year2;
            int month1 = today.get(Calendar.MONTH);
            int month2 = dob2.get(Calendar.MONTH);
            if (month2 > month1) {
                age--;
            } else if (month1 == month2) {
                int day1 = today.get(Calendar.DAY_OF_MONTH);
                int day2 = dob2.get(Calendar.DAY_OF_MONTH);
                if (day2 > day1) {
                    age--;
                }
            }
            return age;
        }
        catch (Exception e){
            ErrorLogger.log(e);
        }
        return 0;
    }

    // Formats age and city, prefixed by the gender label when the gender is known.
    public String getUserInfo(String strFormat, String[] strGender){
        // Stays empty if anything below throws before it is assigned, so callers get "" instead of
        // an exception. Examples are a null current_city, or a format whose placeholders reject an
        // int followed by a string.
        String data = "";
        try{
            // Splits the city on commas and uses the second-to-last part when there are three or
            // more parts, otherwise the last. "A, B, C" gives " B", "A, B" gives " B", and "A"
            // gives "A". Parts are not trimmed, so a space after a comma stays in the output.
            List<String> allLocation = Arrays.asList(getCurrent_city().split(","));
            if(allLocation.size() > 2) {
                data = String.format(strFormat, userAge(getDate_of_birth()), allLocation.get(allLocation.size() - 2));
            } else {
                data = String.format(strFormat, userAge(getDate_of_birth()), allLocation.get(allLocation.size() - 1));
            }
            // strGender[0] is the male label and strGender[1] the female label. If the array is
            // too short, the exception is caught after data was already formatted, so the line
            // comes back without a label.
            if(!TextUtils.isEmpty(getGender()) && getGender().equals(GENDER_MALE)){
                data = strGender[0]+", "+data;
            }
            else if(!TextUtils.isEmpty(getGender()) && getGender().equals(GENDER_FEMALE)){
                data = strGender[1]+", "+data;
            }
        }
        catch (Exception e){
        }
        return data;

    }
}
