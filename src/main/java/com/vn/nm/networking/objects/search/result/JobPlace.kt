/*
 * Gson model of a job location with address, province, district, place name, image and
 * coordinates, each a nullable String defaulting to null.
 */
package com.vn.nm.networking.objects.search.result

import com.google.gson.annotations.SerializedName

data class JobPlace(
    @SerializedName("detail_address")
    var detailAddress: String? = null,
    @SerializedName("geo_latitude")
    var geoLatitude: String? = null,
    @SerializedName("geo_longitude")
    var geoLongitude: String? = null,
    @SerializedName("province_name")
    var provinceName: String? = null,
    @SerializedName("district_name")
    var districtName: String? = null,
    @SerializedName("place_name")
    var placeName: String? = null,
    @SerializedName("place_image")
    var placeImage: String? = null
)
