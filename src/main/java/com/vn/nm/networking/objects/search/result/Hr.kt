package com.vn.nm.networking.objects.search.result

import H4.b_2

/**
 * Same fields and keys as RelaxEvent; every field defaults to null.
 */
data class Hr(
    @b_2("name")
    var name: String? = null,
    @b_2("position")
    var position: String? = null,
    @b_2("avatar")
    var avatar: String? = null,
    @b_2("video_upload")
    var video_upload: String? = null,
    @b_2("video_link")
    var video_link: String? = null,

    )
