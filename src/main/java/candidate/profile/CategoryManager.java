/*
 * Holds category data for the profile and starts requests through ApiRequest, each reporting back
 * to a CategoryListener with onSuccess or onFailure. checkCategoryStatus and saveCategories hand
 * the work to CategoryCallback and CategoryUpdateCallback. fetchItems uses an inline callback that
 * also fills the items list. Apart from fetchItems, which stores results only after a status of 1,
 * the members are getters and setters. Reference fields stay null until set, except
 * selectedCategories, which starts empty and is only ever refilled in place.
 */
package candidate.profile;

import app.profile.contracts.CategoryDataSource;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobCategory;
import vn.ca.hope.candidate.objects.skill.ChildObj;
import vn.ca.hope.candidate.objects.skill.Description;
import vn.ca.hope.candidate.objects.skill.ItemObj;
import vn.ca.hope.candidate.objects.skill.ParentCategoryObj;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;

/**
 * Manages parent/child categories, category items and candidate job categories.
 */
public final class CategoryManager implements CategoryDataSource {

    /**
     * Receives the outcome of each request this class starts; it carries no data, so the listener
     * reads results back through getters such as getItems.
     */
    public interface CategoryListener {
        void onSuccess();
        void onFailure();
    }

    private String hint;
    private String suggestValue;

    private ArrayList<ParentCategoryObj> parentCategories;
    private ArrayList<ChildObj> children;
    /**
     * Created once and refilled in place by setSelectedCategories, so getSelectedCategories does
     * not return null.
     */
    private ArrayList<JobCategory> selectedCategories = new ArrayList<>();
    private ArrayList<ItemObj> items;
    private ArrayList<JobCategory> candidateCategories;

    private String code;
    private String label;
    private String extraValue;
    private String categoryName;

    private int categoryLevel;
    private int itemCount;
    private Description description;

    public void setItemCount(int count) { this.itemCount = count; }
    public void setCategoryName(String name) { this.categoryName = name; }
    public void setCategoryLevel(int level) { this.categoryLevel = level; }

    public void checkCategoryStatus(final Context context, final CategoryListener listener) {
        new ApiRequest(context, new CategoryCallback(listener)).execute();
    }

    /**
     * Encodes each category as its id and experiment duration joined by a hyphen: ids 12 and 5
     * with durations 3 and 1 give the array ["12-3","5-1"], in list order. An empty list still
     * sends an empty array. CategoryUpdateCallback builds the request body from this array's JSON
     * text.
     */
    public void saveCategories(final Context context, final ArrayList<JobCategory> categories, final CategoryListener listener) {
        JSONArray catArray = new JSONArray();
        for (int i = 0; i < categories.size(); i++) {
            String cat = categories.get(i).getJob_category_id() + "-" + categories.get(i).getExperiment_duration();
            catArray.put(cat);
        }
        new ApiRequest(context, new CategoryUpdateCallback(catArray, listener)).execute();
    }

    public String getHint() { return hint; }

    public String getSuggestValue() { return suggestValue; }
    public String getCode() { return code; }
    public String getLabel() { return label; }
    public String getExtraValue() { return extraValue; }
    public Description getDescription() { return description; }
    public ArrayList<ParentCategoryObj> getParentCategories() { return parentCategories; }
    public ArrayList<ChildObj> getChildren() { return children; }

    public ArrayList<JobCategory> getSelectedCategories() {
        return selectedCategories;
    }

    public ArrayList<ItemObj> getItems() { return items; }

    public ArrayList<JobCategory> getCandidateCategories() {
        return candidateCategories;
    }

    public int getItemCount() { return itemCount; }
    public String getCategoryName() { return categoryName; }
    public int getCategoryLevel() { return categoryLevel; }

    /**
     * Searches categories by key. A status other than 1, a request error or a parse exception
     * calls the listener's onFailure; parse exceptions are logged.
     */
    public void fetchItems(final Context context, final String key, final CategoryListener listener) {
        // A new list for each call, so an earlier search is never appended to; it is published
        // through setItems only after every element has parsed.
        final ArrayList<ItemObj> itemList = new ArrayList<>();
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONArray data = response.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            ItemObj item = new ItemObj();
                            item.parseJsonToObject(data.getJSONObject(i));
                            itemList.add(item);
                        }
                        // Items are replaced before the listener is notified, so onSuccess can
                        // read the new results through getItems. On a non-1 status or a parse
                        // error the previous items stay.
                        setItems(itemList);
                        listener.onSuccess();
                    } else {
                        listener.onFailure();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    listener.onFailure();
                }
            }

            // Request errors are passed on to the listener.
            @Override
            public void onFailure() { listener.onFailure(); }

            @Override
            public void onStart() {}

            @Override
            public String buildRequestBody(CandidateApiClient client) {
                // The search key goes to the client unchanged to build the request body.
                return client.searchJobCategories(key);
            }
        }).execute();
    }

    public void setHint(String h) { this.hint = h; }
    public void setSuggestValue(String v) { this.suggestValue = v; }
    public void setCode(String c) { this.code = c; }
    public void setExtraValue(String v) { this.extraValue = v; }
    public void setLabel(String l) { this.label = l; }
    public void setDescription(Description d) { this.description = d; }
    public void setParentCategories(ArrayList<ParentCategoryObj> list) { this.parentCategories = list; }
    public void setChildren(ArrayList<ChildObj> list) { this.children = list; }

    public void setSelectedCategories(ArrayList<JobCategory> list) {
        // Copies into the existing list instead of storing the argument, so a reference obtained
        // earlier from getSelectedCategories sees the new contents, and later changes to the
        // argument are not reflected.
        this.selectedCategories.clear();
        this.selectedCategories.addAll(list);
    }

    public void setItems(ArrayList<ItemObj> list) { this.items = list; }
    public void setCandidateCategories(ArrayList<JobCategory> list) { this.candidateCategories = list; }
}
