/*
 * One job entry of keyword search data, filled by Gson from the JSON keys id and value.
 */
package com.vn.nm.networking.objects.search.keyword

import com.google.gson.annotations.SerializedName

data class ListJob(@SerializedName("id")
                           var id: String? = null,
                           @SerializedName("value")
                           var value: String? = null)
