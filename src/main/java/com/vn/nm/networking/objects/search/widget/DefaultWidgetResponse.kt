/*
 * Gson model of a widget response: nullable success and error codes plus a list of Data, empty by
 * default.
 */
package com.vn.nm.networking.objects.search.widget

import com.google.gson.annotations.SerializedName

data class DefaultWidgetResponse(
    @SerializedName("success")
    var success: Int? = null,
    @SerializedName("error")
    var error: Int? = null,
    @SerializedName("data")
    var data: MutableList<Data> = mutableListOf()
)
