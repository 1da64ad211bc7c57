/*
 * Describes a followed company: contact details, images, description, follow time and a response
 * rate. It can be filled two ways: Gson maps JSON keys to fields through the @SerializedName
 * annotations, including response_rate, while parseJsonToObject reads twelve string keys by hand
 * and never sets responseRate. Serializable lets an instance be passed around as a Java-serialized
 * object, which then includes whatever responseRate holds.
 */
package vn.ca.hope.candidate.objects.inbox;

import com.vn.nm.networking.objects.search.result.ResponseRate;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;

/**
 * Java serialization of an instance also writes responseRate, so a non-null value whose class is
 * not Serializable makes the write fail with NotSerializableException.
 */
public class CompanyFollowObject extends JsonModel implements Serializable {
    @SerializedName(value = "address")
    private String address;
    @SerializedName(value = "cover_photo")
    private String cover_photo;
    @SerializedName(value = "description")
    private String description;
    @SerializedName(value = "email")
    private String email;
    @SerializedName(value = "employer_id")
    private String employer_id;
    @SerializedName(value = "follow_time")
    private String follow_time;
    @SerializedName(value = "logo")
    private String logo;
    @SerializedName(value = "main_address")
    private String main_address;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "short_name")
    private String short_name;
    @SerializedName(value = "tel")
    private String tel;
    @SerializedName(value = "website")
    private String website;
    /**
     * Only Gson or setResponseRate fill this field; after parseJsonToObject alone it stays null,
     * so display code must handle that.
     */
    @SerializedName(value = "response_rate")
    private ResponseRate responseRate;

    public String getAddress() {
        return address;
    }

    public String getCover_photo() {
        return cover_photo;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployer_id() {
        return employer_id;
    }

    public String getFollow_time() {
        return follow_time;
    }

    public String getLogo() {
        return logo;
    }

    public String getMain_address() {
        return main_address;
    }

    public String getName() {
        return name;
    }

    public ResponseRate getResponseRate() {
        return responseRate;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getTel() {
        return tel;
    }

    public String getWebsite() {
        return website;
    }

    @Override
    public void parseJsonToObject(JSONObject jsonObject) {
        // Keys are read in a fixed order, and the first missing one throws; the exception is
        // swallowed. Fields set before it keep their new values and the rest are untouched. For
        // example, JSON without "website" sets employer_id through address and leaves website,
        // email, tel, description, main_address and follow_time unchanged, which is null on a
        // fresh object.
        try {
            setEmployer_id(jsonObject.getString("employer_id"));
            setName(jsonObject.getString("name"));
            setShort_name(jsonObject.getString("short_name"));
            setLogo(jsonObject.getString("logo"));
            setCover_photo(jsonObject.getString("cover_photo"));
            setAddress(jsonObject.getString("address"));
            setWebsite(jsonObject.getString("website"));
            setEmail(jsonObject.getString("email"));
            setTel(jsonObject.getString("tel"));
            setDescription(jsonObject.getString("description"));
            setMain_address(jsonObject.getString("main_address"));
            // follow_time is read last, so it is set only when all eleven earlier keys are
            // present.
            setFollow_time(jsonObject.getString("follow_time"));
        } catch (JSONException e) {

        }
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCover_photo(String cover_photo) {
        this.cover_photo = cover_photo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setFollow_time(String follow_time) {
        this.follow_time = follow_time;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMain_address(String main_address) {
        this.main_address = main_address;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Apart from Gson, this is the only way to give responseRate a value; parseJsonToObject does
     * not call it.
     */
    public void setResponseRate(ResponseRate responseRate) {
        this.responseRate = responseRate;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
