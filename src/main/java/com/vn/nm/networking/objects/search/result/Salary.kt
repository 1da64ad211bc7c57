/*
 * Salary statistics for a search: the record count, experience and salary ranges, the mean, the
 * raw salary values, city and role, and sample jobs as Data. With no SerializedName, Gson's
 * default naming maps each JSON key to the property of the same name.
 */
package com.vn.nm.networking.objects.search.result

/**
 * Salary statistics (minimum, maximum, mean and list of salaries) with related jobs.
 */
data class Salary (
    val records: Int?,
    val exp_min: Int?,
    val exp_max: Int?,
    val salary_min: Int?,
    val salary_max: Int?,
    val mean_salary: Float?,
    val salaries: List<Int>?,
    val city: String?,
    val job_role: String?,
    val job: String?,
    val jobs: List<Data>?,
    val description: String? = null,
) {
    /**
     * Labels follow the order of the properties, and nulls print as null.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Salary(records=")
        sb.append(records)
        sb.append(", exp_min=")
        sb.append(exp_min)
        sb.append(", exp_max=")
        sb.append(exp_max)
        sb.append(", salary_min=")
        sb.append(salary_min)
        sb.append(", salary_max=")
        sb.append(salary_max)
        sb.append(", mean_salary=")
        sb.append(mean_salary)
        sb.append(", salaries=")
        sb.append(salaries)
        sb.append(", city=")
        sb.append(city)
        sb.append(", job_role=")
        sb.append(job_role)
        sb.append(", job=")
        sb.append(job)
        // Each Data in jobs is expanded through its own toString, so this text can be long.
        sb.append(", jobs=")
        sb.append(jobs)
        sb.append(", description=")
        sb.append(description)
        sb.append(')')
        return sb.toString()
    }
}
