/*
 * Gson model of a reply with a nullable success code and a string list that starts empty, not
 * null.
 */
package com.vn.nm.networking.objects.search.place

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class SuggestPlaceResponse(
    @SerializedName("success")
    var success: Int? = null,
    @SerializedName("data")
    var data: ArrayList<String> = ArrayList<String>()
)
