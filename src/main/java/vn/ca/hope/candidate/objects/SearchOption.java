/*
 * Holds the lists of choices for distance, job category, location, place, salary and search type,
 * and stores them in searchOption.dat. saveToLocal writes the whole object as Gson JSON, and
 * getFromLocal reads the file back through GsonHelper into a new instance. The field names
 * therefore serve as the keys in the file.
 */
package vn.ca.hope.candidate.objects;

import jsonutil.GsonHelper;

import storage.FileStorage;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

public class SearchOption {
    /**
     * Gson writes each field under its own name, so renaming a field changes the key it is stored
     * under in this file.
     */
    public static final String DATA_FILE = "searchOption.dat";
    List<DistanceOption> distanceOption;
    List<JobCategoryOption> jobCategoryOption;
    List<LocationOption> locationOption;
    List<PlaceOption> placeOption;
    List<SalaryOption> salaryOption;
    List<SearchTypeOption> searchTypeOption;

    public static SearchOption getFromLocal(Context context) {
        String data = FileStorage.read(context, DATA_FILE);
        return GsonHelper.fromJson(data,SearchOption.class);
    }

    public List<DistanceOption> getDistanceOption() {
        return distanceOption;
    }

    public List<JobCategoryOption> getJobCategoryOption() {
        return jobCategoryOption;
    }

    public List<LocationOption> getLocationOption() {
        return locationOption;
    }

    public List<PlaceOption> getPlaceOption() {
        return placeOption;
    }

    public List<SalaryOption> getSalaryOption() {
        return salaryOption;
    }

    public List<SearchTypeOption> getSearchTypeOption() {
        return searchTypeOption;
    }

    /**
     * Returns whatever FileStorage.write reports. A plain new Gson() leaves null lists out of the
     * JSON entirely.
     */
    public boolean saveToLocal(Context context) {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return FileStorage.write(context, DATA_FILE,json);
    }

    public void setDistanceOption(List<DistanceOption> distanceOption) {
        this.distanceOption = distanceOption;
    }

    public void setJobCategoryOption(List<JobCategoryOption> jobCategoryOption) {
        this.jobCategoryOption = jobCategoryOption;
    }

    public void setLocationOption(List<LocationOption> locationOption) {
        this.locationOption = locationOption;
    }

    public void setPlaceOption(List<PlaceOption> placeOption) {
        this.placeOption = placeOption;
    }

    public void setSalaryOption(List<SalaryOption> salaryOption) {
        this.salaryOption = salaryOption;
    }

    public void setSearchTypeOption(List<SearchTypeOption> searchTypeOption) {
        this.searchTypeOption = searchTypeOption;
    }
}
