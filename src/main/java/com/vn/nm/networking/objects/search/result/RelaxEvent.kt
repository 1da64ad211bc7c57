/*
 * Gson model using the same five JSON keys as Hr (name, position, avatar, video_upload,
 * video_link), each a nullable String defaulting to null.
 */
package com.vn.nm.networking.objects.search.result

import com.google.gson.annotations.SerializedName

data class RelaxEvent(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("position")
    var position: String? = null,
    @SerializedName("avatar")
    var avatar: String? = null,
    @SerializedName("video_upload")
    var video_upload: String? = null,
    @SerializedName("video_link")
    var video_link: String? = null
)
