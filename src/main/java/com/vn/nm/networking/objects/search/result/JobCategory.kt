/*
 * Gson model of a job category with two name fields and an image field, each a nullable String
 * defaulting to null.
 */
package com.vn.nm.networking.objects.search.result

import com.google.gson.annotations.SerializedName

data class JobCategory(
    @SerializedName("job_category_name")
    var jobCategoryName: String? = null,
    @SerializedName("job_category_name_vn")
    var jobCategoryNameVn: String? = null,
    @SerializedName("job_category_image")
    var jobCategoryImage: String? = null

)
