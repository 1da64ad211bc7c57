package com.vn.nm.networking.objects.search.widget

import H4.b_2

/**
 * data starts as an empty mutable list, never null by default.
 */
data class DefaultWidgetResponse(
    @b_2("success")
    var success: Int? = null,
    @b_2("error")
    var error: Int? = null,
    @b_2("data")
    var data: MutableList<Data> = mutableListOf()
)
