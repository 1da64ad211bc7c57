/*
 * One job position search option whose key, unlike the other options, is an Int; isSelected
 * defaults to false.
 */
package com.vn.nm.networking.objects.search.option

import com.google.gson.annotations.SerializedName

data class JobPosition(@SerializedName("key")
                               var key: Int? = null,
                               @SerializedName("value")
                               var value: String? = null,
                               var isSelected: Boolean = false)
