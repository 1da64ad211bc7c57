/*
 * Gson model of one widget item: title, image and url, each nullable and null by default.
 */
package com.vn.nm.networking.objects.search.widget

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("url")
    val url: String? = null
)
