/*
 * Maps one job entry from a search response onto Kotlin properties, with Gson matching each JSON
 * key named in @SerializedName to its property. The object holds only data: posting text, employer
 * and category references, salary bounds, counters and flags, plus nested JobPlace, JobCategory,
 * JobEmployer and ShareInfo objects. Most numeric-looking values, such as salary bounds and view
 * or apply counts, stay strings as sent. Only similarPlace is typed as an Int, and isJobLove and
 * applyConfirm as Booleans.
 */
package com.vn.nm.networking.objects.search.result

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can use it, which means a key missing from the JSON keeps its default. For most fields the
 * default is null. The two lists default to empty, and jobEmployer and shareInfo default to fresh
 * instances. A key that is present with a JSON null is written through reflection. That includes
 * the non-null list types.
 */
data class Data(
    @SerializedName("job_id") var jobId: String? = null,
    @SerializedName("similarPlace") var similarPlace: Int? = null,
    @SerializedName("employer_id") var employerId: String? = null,
    @SerializedName("degree_id") var degreeId: String? = null,
    @SerializedName("degree") var degree: String? = null,
    @SerializedName("min_expect_salary") var minExpectSalary: String? = null,
    @SerializedName("max_expect_salary") var maxExpectSalary: String? = null,
    @SerializedName("job_type") var jobType: String? = null,
    @SerializedName("job_type_id") var jobTypeId: String? = null,
    @SerializedName("job_title") var jobTitle: String? = null,
    @SerializedName("job_description") var jobDescription: String? = null,
    @SerializedName("job_requirement") var jobRequirement: String? = null,
    @SerializedName("job_benefit") var jobBenefit: String? = null,
    @SerializedName("job_other_requirement") var jobOtherRequirement: String? = null,
    @SerializedName("deadline") var deadline: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("job_short_description_1") var jobShortDescription1: String? = null,
    @SerializedName("job_short_description_2") var jobShortDescription2: String? = null,
    @SerializedName("job_short_description_3") var jobShortDescription3: String? = null,
    @SerializedName("job_short_description_4") var jobShortDescription4: String? = null,
    @SerializedName("job_short_description_5") var jobShortDescription5: String? = null,
    @SerializedName("job_position") var jobPosition: String? = null,
    @SerializedName("job_position_id") var jobPositionId: String? = null,
    @SerializedName("expired") var expired: String? = null,
    @SerializedName("gender") var gender: String? = null,
    @SerializedName("age_range") var ageRange: String? = null,
    @SerializedName("university_code") var universityCode: String? = null,
    @SerializedName("priority") var priority: String? = null,
    @SerializedName("sponsored") var sponsored: String? = null,
    @SerializedName("job_place") var jobPlace: ArrayList<JobPlace> = arrayListOf(),
    @SerializedName("job_category") var jobCategory: ArrayList<JobCategory> = arrayListOf(),
    @SerializedName("job_image") var jobImage: String? = null,
    @SerializedName("salary_description") var salaryDescription: String? = null,
    @SerializedName("distance_from_candidate") var distanceFromCandidate: String? = null,
    @SerializedName("job_employer") var jobEmployer: JobEmployer? = JobEmployer(),
    @SerializedName("is_job_love") var isJobLove: Boolean? = null,
    @SerializedName("count_job_applied") var countJobApplied: String? = null,
    @SerializedName("count_job_view") var countJobView: String? = null,
    @SerializedName("view_count") var viewCount: String? = null,
    @SerializedName("apply_confirm") var applyConfirm: Boolean? = null,
    @SerializedName("share_info") var shareInfo: ShareInfo? = ShareInfo()
)
