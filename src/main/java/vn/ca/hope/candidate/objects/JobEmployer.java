/*
 * Holds an employer profile as plain data: strings for contact details, social links, workplace
 * facts and statistics, plus several lists and one ResponseRate. Nothing here parses or checks
 * values; each field is assigned only by its setter, and each getter returns exactly what was
 * stored. Only count_employer_view has a starting value, so a newly built object reports "0" for
 * it and null for everything else.
 */
package vn.ca.hope.candidate.objects;

import com.vn.nm.networking.objects.search.result.Hr;
import com.vn.nm.networking.objects.search.result.ResponseRate;
import java.util.List;

public class JobEmployer {
    /**
     * Fields have package access, so classes in this package can read and write them without the
     * accessors; only response_rate is private.
     */
    List<Job> active_job;
    String address;
    String average_age;
    String business_sectors;
    String company_history;
    /**
     * Starts as the string "0", so getCount_employer_view returns "0" rather than null until a
     * setter replaces it; passing null to the setter removes that default.
     */
    String count_employer_view = "0";
    String cover_photo;
    /**
     * created and updated are plain strings with no format enforced here, and nothing relates one
     * to the other.
     */
    String created;
    String days_per_week;
    /**
     * Several facts come in pairs of a value and an image string, such as days_per_week with
     * days_per_week_image. Each half is set on its own, so one can be present while the other is
     * null.
     */
    String days_per_week_image;
    String description;
    String display_type;
    String dress_style;
    String dress_style_image;
    String email;
    /**
     * The culture and interest lists are held by reference like active_job and stay null until
     * set, so code iterating them must handle null as well as empty.
     */
    List<EmployerCulture> employer_culture;
    String employer_id;
    List<EmployerInterest> employer_interest;
    /**
     * Social links are stored as given; nothing checks that they are well-formed URLs or
     * non-empty.
     */
    String facebook_url;
    String full_name;
    /**
     * Coordinates are stored as strings and not converted, so code that needs numbers must parse
     * them and handle empty or malformed text.
     */
    String geo_latitude;
    String geo_longitude;
    String googleplus_url;
    String health_insurance;
    String health_insurance_image;
    String hours_per_day;
    List<Hr> hr;
    /**
     * A boxed Boolean with three states: null until set, then true or false. Unboxing it while it
     * is still null throws NullPointerException.
     */
    Boolean is_follow;
    String linkedin_url;
    String logo;
    String name;
    /**
     * Counts and percentages are kept as text exactly as given. No field here is derived from
     * another, so percent_man, percent_woman and no_of_woman can be set independently.
     */
    String no_of_employee;
    String no_of_woman;
    String percent_man;
    String percent_woman;
    String pictures_library;
    List<RelaxEvent> relax_event;
    /**
     * The only private field, so it is reachable solely through getResponse_rate and
     * setResponse_rate.
     */
    private ResponseRate response_rate;
    String social_insurance;
    String social_insurance_image;
    String tel;
    String twitter_url;
    String updated;
    String user_name;
    /**
     * Kept as a String rather than a boolean, so callers compare its text; nothing here restricts
     * it to particular values.
     */
    String verified;
    String website;

    /**
     * Returns the stored list itself, not a copy, so changes made through the result affect this
     * object; it is null until setActive_job runs.
     */
    public List<Job> getActive_job() {
        return this.active_job;
    }

    public String getAddress() {
        return this.address;
    }

    public String getAverage_age() {
        return this.average_age;
    }

    public String getBusiness_sectors() {
        return this.business_sectors;
    }

    public String getCompany_history() {
        return this.company_history;
    }

    public String getCount_employer_view() {
        return this.count_employer_view;
    }

    public String getCover_photo() {
        return this.cover_photo;
    }

    public String getCreated() {
        return this.created;
    }

    public String getDays_per_week() {
        return this.days_per_week;
    }

    public String getDays_per_week_image() {
        return this.days_per_week_image;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDisplay_type() {
        return this.display_type;
    }

    public String getDress_style() {
        return this.dress_style;
    }

    public String getDress_style_image() {
        return this.dress_style_image;
    }

    public String getEmail() {
        return this.email;
    }

    public List<EmployerCulture> getEmployer_culture() {
        return this.employer_culture;
    }

    public String getEmployer_id() {
        return this.employer_id;
    }

    public List<EmployerInterest> getEmployer_interest() {
        return this.employer_interest;
    }

    public String getFacebook_url() {
        return this.facebook_url;
    }

    public String getFull_name() {
        return this.full_name;
    }

    public String getGeo_latitude() {
        return this.geo_latitude;
    }

    public String getGeo_longitude() {
        return this.geo_longitude;
    }

    public String getGoogleplus_url() {
        return this.googleplus_url;
    }

    public String getHealth_insurance() {
        return this.health_insurance;
    }

    public String getHealth_insurance_image() {
        return this.health_insurance_image;
    }

    public String getHours_per_day() {
        return this.hours_per_day;
    }

    public List<Hr> getHr() {
        return this.hr;
    }

    public Boolean getIs_follow() {
        return this.is_follow;
    }

    public String getLinkedin_url() {
        return this.linkedin_url;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getName() {
        return this.name;
    }

    public String getNo_of_employee() {
        return this.no_of_employee;
    }

    public String getNo_of_woman() {
        return this.no_of_woman;
    }

    public String getPercent_man() {
        return this.percent_man;
    }

    public String getPercent_woman() {
        return this.percent_woman;
    }

    public String getPictures_library() {
        return this.pictures_library;
    }

    public List<RelaxEvent> getRelax_event() {
        return this.relax_event;
    }

    public ResponseRate getResponse_rate() {
        return this.response_rate;
    }

    public String getSocial_insurance() {
        return this.social_insurance;
    }

    public String getSocial_insurance_image() {
        return this.social_insurance_image;
    }

    public String getTel() {
        return this.tel;
    }

    public String getTwitter_url() {
        return this.twitter_url;
    }

    public String getUpdated() {
        return this.updated;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public String getVerified() {
        return this.verified;
    }

    public String getWebsite() {
        return this.website;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up through getActive_job. The same holds for the other list setters.
     */
    public void setActive_job(List<Job> active_job) {
        this.active_job = active_job;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAverage_age(String average_age) {
        this.average_age = average_age;
    }

    public void setBusiness_sectors(String business_sectors) {
        this.business_sectors = business_sectors;
    }

    public void setCompany_history(String company_history) {
        this.company_history = company_history;
    }

    public void setCount_employer_view(String count_employer_view) {
        this.count_employer_view = count_employer_view;
    }

    public void setCover_photo(String cover_photo) {
        this.cover_photo = cover_photo;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDays_per_week(String days_per_week) {
        this.days_per_week = days_per_week;
    }

    public void setDays_per_week_image(String days_per_week_image) {
        this.days_per_week_image = days_per_week_image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public void setDress_style(String dress_style) {
        this.dress_style = dress_style;
    }

    public void setDress_style_image(String dress_style_image) {
        this.dress_style_image = dress_style_image;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployer_culture(List<EmployerCulture> employer_culture) {
        this.employer_culture = employer_culture;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setEmployer_interest(List<EmployerInterest> employer_interest) {
        this.employer_interest = employer_interest;
    }

    public void setFacebook_url(String facebook_url) {
        this.facebook_url = facebook_url;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    /**
     * Each coordinate is set separately, so updating only one leaves the stored pair mixing old
     * and new values.
     */
    public void setGeo_latitude(String geo_latitude) {
        this.geo_latitude = geo_latitude;
    }

    public void setGeo_longitude(String geo_longitude) {
        this.geo_longitude = geo_longitude;
    }

    public void setGoogleplus_url(String googleplus_url) {
        this.googleplus_url = googleplus_url;
    }

    public void setHealth_insurance(String health_insurance) {
        this.health_insurance = health_insurance;
    }

    public void setHealth_insurance_image(String health_insurance_image) {
        this.health_insurance_image = health_insurance_image;
    }

    public void setHours_per_day(String hours_per_day) {
        this.hours_per_day = hours_per_day;
    }

    public void setHr(List<Hr> hr) {
        this.hr = hr;
    }

    /**
     * Passing null returns the flag to its unset state.
     */
    public void setIs_follow(Boolean is_follow) {
        this.is_follow = is_follow;
    }

    public void setLinkedin_url(String linkedin_url) {
        this.linkedin_url = linkedin_url;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo_of_employee(String no_of_employee) {
        this.no_of_employee = no_of_employee;
    }

    public void setNo_of_woman(String no_of_woman) {
        this.no_of_woman = no_of_woman;
    }

    public void setPercent_man(String percent_man) {
        this.percent_man = percent_man;
    }

    public void setPercent_woman(String percent_woman) {
        this.percent_woman = percent_woman;
    }

    public void setPictures_library(String pictures_library) {
        this.pictures_library = pictures_library;
    }

    public void setRelax_event(List<RelaxEvent> relax_event) {
        this.relax_event = relax_event;
    }

    /**
     * The ResponseRate is stored as given; this class never reads into it.
     */
    public void setResponse_rate(ResponseRate response_rate) {
        this.response_rate = response_rate;
    }

    public void setSocial_insurance(String social_insurance) {
        this.social_insurance = social_insurance;
    }

    public void setSocial_insurance_image(String social_insurance_image) {
        this.social_insurance_image = social_insurance_image;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTwitter_url(String twitter_url) {
        this.twitter_url = twitter_url;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setWebsite(String website) {
        // Like every setter here, this is a plain assignment with no trimming or validation, so
        // empty strings and null are stored unchanged.
        this.website = website;
    }
}
