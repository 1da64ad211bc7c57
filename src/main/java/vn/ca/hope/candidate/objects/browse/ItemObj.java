/*
 * Holds the data for one item in a browse list: counts, distance, employer details, job ids and
 * text, images and a link, all kept as strings, plus two flags for saved and applied. Because it
 * is Cloneable and Serializable, an item can be copied in memory or written out with Java
 * serialization.
 */
package vn.ca.hope.candidate.objects.browse;

import java.io.Serializable;

public class ItemObj implements Cloneable, Serializable {

    /**
     * The counts are strings, as is distance below; nothing here parses or checks them as numbers,
     * so conversion and its failure handling fall to the caller.
     */
    private String count_apply;
    private String count_view;
    private String cover_photo;
    private String description;
    private String distance;
    private String employer_description;
    private String employer_id;
    private String employer_name;
    /**
     * Both id and job_id are kept; nothing in this class relates one to the other.
     */
    private String id;
    private String job_description;
    private String job_id;
    private String job_place;
    private String logo;
    /**
     * sponsored is a string, not a boolean, so any test for a sponsored item compares its text.
     */
    private String sponsored;
    private String title;
    private String url;
    /**
     * Both flags start false on every new instance and are not tied to any string field; they
     * change only through setSaved and setApplied.
     */
    private boolean isSaved = false;
    private boolean isApplied = false;

    /**
     * Makes a field-by-field copy. Since every field is a String or a boolean and Strings cannot
     * change, the clone can be edited with setters without touching the original. Being Cloneable,
     * super.clone does not throw here, though the signature still declares
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getCount_apply() {
        return count_apply;
    }

    public String getCount_view() {
        return count_view;
    }

    public String getCover_photo() {
        return cover_photo;
    }

    public String getDescription() {
        return description;
    }

    public String getDistance() {
        return distance;
    }

    public String getEmployer_description() {
        return employer_description;
    }

    public String getEmployer_id() {
        return employer_id;
    }

    public String getEmployer_name() {
        return employer_name;
    }

    public String getId() {
        return id;
    }

    public String getJob_description() {
        return job_description;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getJob_place() {
        return job_place;
    }

    public String getLogo() {
        return logo;
    }

    public String getSponsored() {
        return sponsored;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isApplied() {
        return isApplied;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setApplied(boolean applied) {
        isApplied = applied;
    }

    public void setCount_apply(String count_apply) {
        this.count_apply = count_apply;
    }

    public void setCount_view(String count_view) {
        this.count_view = count_view;
    }

    public void setCover_photo(String cover_photo) {
        this.cover_photo = cover_photo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEmployer_description(String employer_description) {
        this.employer_description = employer_description;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setEmployer_name(String employer_name) {
        this.employer_name = employer_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setJob_place(String job_place) {
        this.job_place = job_place;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public void setSponsored(String sponsored) {
        this.sponsored = sponsored;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
