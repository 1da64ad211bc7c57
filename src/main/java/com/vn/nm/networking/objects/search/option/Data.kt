/*
 * Holds the search option lists read from job_type, salary_range, job_position and experience;
 * each list defaults to an empty ArrayList when built without that argument.
 */
package com.vn.nm.networking.objects.search.option

import com.google.gson.annotations.SerializedName

data class Data(@SerializedName("job_type")
                        var jobType: ArrayList<JobType> = ArrayList(),
                        @SerializedName("salary_range")
                        var salaryRange: ArrayList<SalaryRange> = ArrayList(),
                        @SerializedName("job_position")
                        var jobPosition: ArrayList<JobPosition> = ArrayList(),
                        @SerializedName("experience")
                        var experience: ArrayList<Experience> = ArrayList())
