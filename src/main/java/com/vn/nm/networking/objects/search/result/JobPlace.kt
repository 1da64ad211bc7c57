package com.vn.nm.networking.objects.search.result

import H4.b_2

/**
 * Coordinates are nullable Strings, so parse and null-check them before numeric use.
 */
data class JobPlace(
    @b_2("detail_address")
    var detailAddress: String? = null,
    @b_2("geo_latitude")
    var geoLatitude: String? = null,
    @b_2("geo_longitude")
    var geoLongitude: String? = null,
    @b_2("province_name")
    var provinceName: String? = null,
    @b_2("district_name")
    var districtName: String? = null,
    @b_2("place_name")
    var placeName: String? = null,
    @b_2("place_image")
    var placeImage: String? = null
)
