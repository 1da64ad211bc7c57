package com.vn.nm.networking.objects.search.place

import H4.b_2
import java.util.ArrayList

/**
 * data defaults to an empty list, never null; success may be null.
 */
data class SuggestPlaceResponse(
    @b_2("success")
    var success: Int? = null,
    @b_2("data")
    var data: ArrayList<String> = ArrayList<String>()
)
