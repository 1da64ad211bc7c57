package com.vn.nm.networking.objects.search.result

import H4.b_2

/**
 * Name and its _vn variant are separate keys; either can be null.
 */
data class JobCategory(
    @b_2("job_category_name")
    var jobCategoryName: String? = null,
    @b_2("job_category_name_vn")
    var jobCategoryNameVn: String? = null,
    @b_2("job_category_image")
    var jobCategoryImage: String? = null

)
