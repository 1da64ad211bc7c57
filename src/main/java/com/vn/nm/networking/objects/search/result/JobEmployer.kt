/*
 * Holds one employer record from a search result, filled by Gson, which matches each JSON key
 * named in @SerializedName to the property declared after it. A property can be renamed in Kotlin,
 * but its annotation string must still equal the server's key, or that field silently stays at its
 * default. The class has no behaviour of its own. It nests lists of RelaxEvent and Hr and one
 * ResponseRate object, which Gson fills in the same way.
 */
package com.vn.nm.networking.objects.search.result

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * Gson can build the object through. Keys missing from the JSON therefore keep these defaults: the
 * strings and isFollow stay null, relaxEvent and hr stay empty lists, and responseRate is a fresh
 * ResponseRate. Coordinates, counts, percentages and dates are all nullable String, so a reader
 * must check for null and parse the text, for example converting geoLatitude to a number before
 * using it. As a data class with var fields, equals and hashCode follow the current field values.
 */
data class JobEmployer(
    @SerializedName("is_test")
    var isTest: String? = null,
    @SerializedName("employer_id")
    var employerId: String? = null,
    @SerializedName("user_name")
    var userName: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("brand")
    var brand: String? = null,
    @SerializedName("logo")
    var logo: String? = null,
    @SerializedName("cover_photo")
    var coverPhoto: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("geo_latitude")
    var geoLatitude: String? = null,
    @SerializedName("geo_longitude")
    var geoLongitude: String? = null,
    @SerializedName("website")
    var website: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("tel")
    var tel: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("no_of_employee")
    var noOfEmployee: String? = null,
    @SerializedName("no_of_woman")
    var noOfWoman: String? = null,
    @SerializedName("percent_woman")
    var percentWoman: String? = null,
    @SerializedName("percent_man")
    var percentMan: String? = null,
    @SerializedName("average_age")
    var averageAge: String? = null,
    @SerializedName("other_info")
    var otherInfo: String? = null,
    @SerializedName("time_work")
    var timeWork: String? = null,
    @SerializedName("dress_style")
    var dressStyle: String? = null,
    @SerializedName("health_insurance")
    var healthInsurance: String? = null,
    @SerializedName("social_insurance")
    var socialInsurance: String? = null,
    @SerializedName("business_sectors")
    var businessSectors: String? = null,
    @SerializedName("company_history")
    var companyHistory: String? = null,
    @SerializedName("pictures_library")
    var picturesLibrary: String? = null,
    @SerializedName("created")
    var created: String? = null,
    @SerializedName("updated")
    var updated: String? = null,
    @SerializedName("no_of_branch")
    var noOfBranch: String? = null,
    @SerializedName("info_branch")
    var infoBranch: String? = null,
    @SerializedName("img_360")
    var img360: String? = null,
    @SerializedName("other_cultural")
    var otherCultural: String? = null,
    @SerializedName("days_per_week")
    var daysPerWeek: String? = null,
    @SerializedName("hours_per_day")
    var hoursPerDay: String? = null,
    @SerializedName("password_reset_token")
    var passwordResetToken: String? = null,
    @SerializedName("access_token")
    var accessToken: String? = null,
    @SerializedName("main_address")
    var mainAddress: String? = null,
    @SerializedName("facebook_url")
    var facebookUrl: String? = null,
    @SerializedName("googleplus_url")
    var googleplusUrl: String? = null,
    @SerializedName("twitter_url")
    var twitterUrl: String? = null,
    @SerializedName("linkedin_url")
    var linkedinUrl: String? = null,
    @SerializedName("verified")
    var verified: String? = null,
    @SerializedName("short_name")
    var shortName: String? = null,
    @SerializedName("relax_event")
    var relaxEvent: ArrayList<RelaxEvent> = arrayListOf(),
    @SerializedName("hr")
    var hr: ArrayList<Hr> = arrayListOf(),
    @SerializedName("days_per_week_image")
    var daysPerWeekImage: String? = null,
    @SerializedName("dress_style_image")
    var dressStyleImage: String? = null,
    @SerializedName("social_insurance_image")
    var socialInsuranceImage: String? = null,
    @SerializedName("health_insurance_image")
    var healthInsuranceImage: String? = null,
    @SerializedName("display_type")
    var displayType: String? = null,
    @SerializedName("is_follow")
    var isFollow: Boolean? = null,
    @SerializedName("response_rate")
    var responseRate: ResponseRate? = ResponseRate()
)
