/*
 * One job type search option with a string key and a value, plus an isSelected flag that defaults
 * to false.
 */
package com.vn.nm.networking.objects.search.option

import com.google.gson.annotations.SerializedName

data class JobType(@SerializedName("key")
                           var key: String? = null,
                           @SerializedName("value")
                           var value: String? = null,
                           var isSelected: Boolean = false)
