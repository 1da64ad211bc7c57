package com.vn.nm.networking.objects.search.widget

import H4.b_2

/**
 * Every field is nullable and defaults to null, so any may be absent.
 */
data class Data(
    @b_2("title")
    val title: String? = null,
    @b_2("image")
    val image: String? = null,
    @b_2("url")
    val url: String? = null
)
