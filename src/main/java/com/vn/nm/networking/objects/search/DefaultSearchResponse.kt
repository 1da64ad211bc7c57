package com.vn.nm.networking.objects.search

import com.google.gson.annotations.SerializedName

/**
 * The search box's default content: the candidate's recent keywords.
 */
data class DefaultSearchResponse(@SerializedName("data") var data: Data? = null)

data class Data(@SerializedName("recent_keywords") var recentKeywords: ArrayList<RecentKeywords>? = null)

data class RecentKeywords(@SerializedName("keyword") var keyword: String? = null)

/**
 * The answer of a call that only reports success: status 1 or 0 with a message.
 */
data class StatusRemoveResponse(
    @SerializedName("status") var status: Int? = null,
    @SerializedName("message") var message: String? = null
)
