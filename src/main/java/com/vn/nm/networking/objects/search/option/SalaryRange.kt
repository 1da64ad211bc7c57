package com.vn.nm.networking.objects.search.option

import com.google.gson.annotations.SerializedName

/**
 * isSelected has no @SerializedName key, unlike key and value; starts false.
 */
data class SalaryRange(
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("value")
    var value: String? = null,
    var isSelected: Boolean = false
)
