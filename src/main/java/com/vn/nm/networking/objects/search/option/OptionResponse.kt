/*
 * Search option reply: an integer success flag and a Data payload of option lists, which defaults
 * to an empty Data.
 */
package com.vn.nm.networking.objects.search.option

import com.google.gson.annotations.SerializedName

data class OptionResponse(@SerializedName("success")
                                  var success: Int? = null,
                                  @SerializedName("data")
                                  var data: Data? = Data())
