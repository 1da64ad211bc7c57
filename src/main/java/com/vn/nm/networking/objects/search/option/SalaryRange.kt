package com.vn.nm.networking.objects.search.option

import H4.b_2

/**
 * isSelected has no b_2 key, unlike key and value; starts false.
 */
data class SalaryRange(
    @b_2("key")
    var key: String? = null,
    @b_2("value")
    var value: String? = null,
    var isSelected: Boolean = false
)
