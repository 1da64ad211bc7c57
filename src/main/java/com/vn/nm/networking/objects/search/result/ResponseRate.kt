package com.vn.nm.networking.objects.search.result

import com.google.gson.annotations.SerializedName

/**
 * Response rate with its level, icon and label.
 */
data class ResponseRate (
    @SerializedName("level") var level : String? = null,
    @SerializedName("icon") var icon : String? = null,
    @SerializedName("label") var label : String? = null
)
