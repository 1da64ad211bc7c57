/*
 * Holds one salary range as three strings, limit, max_year and min_year, which Description fills
 * while parsing its salary array. No parsing or numeric conversion happens here; values stay
 * exactly as the JSON gave them.
 */
package vn.ca.hope.candidate.objects.skill;

import vn.ca.hope.candidate.base.JsonModel;

public class Salary extends JsonModel {
    private String limit;
    private String max_year;
    private String min_year;

    public String getLimit() {
        return limit;
    }

    public String getMax_year() {
        return max_year;
    }

    public String getMin_year() {
        return min_year;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setMax_year(String max_year) {
        this.max_year = max_year;
    }

    public void setMin_year(String min_year) {
        this.min_year = min_year;
    }

}
