/*
 * Holds the keyword search lists: job role strings, Company entries and ListJob entries, read from
 * job_role, company and list_job.
 */
package com.vn.nm.networking.objects.search.keyword

import com.google.gson.annotations.SerializedName

data class Data(@SerializedName("job_role")
                        var jobRole: ArrayList<String> = ArrayList(),
                        @SerializedName("company")
                        var company: ArrayList<Company> = ArrayList(),
                        @SerializedName("list_job")
                        var listJob: ArrayList<ListJob> = ArrayList())
