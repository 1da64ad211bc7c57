/*
 * Gson model of a search reply, holding the status, the search type and id, a page of Data items,
 * the next page number, the total as text, keywords, a nested Salary and a description. The JSON
 * key description is stored as salary_description. toString writes the fields in the order they
 * are declared.
 */
package com.vn.nm.networking.objects.search.result

import com.google.gson.annotations.SerializedName

/**
 * Search result: the found job data, paging info and salary information.
 */
data class ResultResponse (
    @SerializedName("status") var status : Int? = null,
    @SerializedName("search_type") var searchType : String? = null,
    @SerializedName("search_id") var searchId : Int? = null,
    @SerializedName("data") var data : ArrayList<Data> = arrayListOf(),
    @SerializedName("nextPage") var nextPage : Int? = null,
    @SerializedName("total_result") var totalResult : String? = null,
    @SerializedName("keyword") var keyword : List<String>?,
    @SerializedName("salary") var salary : Salary?,
    @SerializedName("description") var salary_description : String?,
) {
    /**
     * Each label is followed by its value, so a null prints as null and an empty data list prints
     * as [].
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ResultResponse(status=")
        sb.append(status)
        sb.append(", searchType=")
        sb.append(searchType)
        sb.append(", searchId=")
        sb.append(searchId)
        // Each Data element appears as its own toString output, and so does the Salary below.
        sb.append(", data=")
        sb.append(data)
        sb.append(", nextPage=")
        sb.append(nextPage)
        sb.append(", totalResult=")
        sb.append(totalResult)
        sb.append(", keyword=")
        sb.append(keyword)
        sb.append(", salary=")
        sb.append(salary)
        // The label uses the Kotlin name salary_description, not the JSON key description.
        sb.append(", salary_description=")
        sb.append(salary_description)
        sb.append(')')
        return sb.toString()
    }
}
