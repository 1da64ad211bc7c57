/*
 * Keyword search reply: an integer success flag and a Data payload, which defaults to an empty
 * Data.
 */
package com.vn.nm.networking.objects.search.keyword

import com.google.gson.annotations.SerializedName

data class KeywordResponse(@SerializedName("success")
                                   var success: Int? = null,
                                   @SerializedName("data")
                                   var data: Data? = Data())
