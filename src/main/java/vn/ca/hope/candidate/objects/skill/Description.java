/*
 * Parses a category's description object into a job count string, a nested DepItem and a list of
 * Salary ranges.
 */
package vn.ca.hope.candidate.objects.skill;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class Description extends JsonModel {
    private String count_job;
    private DepItem item;
    private ArrayList<Salary> salary;

    public String getCount_job() {
        return count_job;
    }

    public DepItem getItem() {
        return item;
    }

    public ArrayList<Salary> getSalary() {
        return salary;
    }

    @Override
    public void parseJsonToObject(JSONObject json) {
        super.parseJsonToObject(json);
        try {
            // count_job and item are required; if either is missing the JSONException is logged,
            // nothing after that point is set, and salary stays null.
            setCount_job(json.getString("count_job"));

            DepItem item = new DepItem();
            // A non-object item value also throws here and stops the rest of parsing.
            item.parseJsonToObject(json.getJSONObject("item"));
            setItem(item);

            ArrayList<Salary> salaryArray = new ArrayList<Salary>();
            // salary is optional, but each element must have max_year, min_year and limit. One bad
            // element aborts the loop, so salary is not set at all.
            if (!json.isNull("salary")) {
                JSONArray array = json.getJSONArray("salary");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    Salary sa = new Salary();
                    sa.setMax_year(obj.getString("max_year"));
                    sa.setMin_year(obj.getString("min_year"));
                    sa.setLimit(obj.getString("limit"));

                    salaryArray.add(sa);

                }
                setSalary(salaryArray);
            }


        } catch (org.json.JSONException e) {
            ErrorLogger.log(e);
        }

    }

    public void setCount_job(String count_job) {
        this.count_job = count_job;
    }

    public void setItem(DepItem item) {
        this.item = item;
    }

    public void setSalary(ArrayList<Salary> array) {
        this.salary = array;
    }

}
