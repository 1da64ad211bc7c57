/*
 * Holds the lists and choices shared by the pre-profile popups. Most members are getter and setter
 * pairs whose names differ: setPosition fills step, setFilter fills searchText, and the
 * setJobCategory methods fill the category fields. fetchSkills is the one method that does work:
 * it queries the server and swaps in a new items list before telling its caller. Setters keep the
 * list passed in rather than a copy, so the caller's later changes show through the getters.
 */
package job;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import contract.CategorySelectionListener;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.PlaceObj;
import vn.ca.hope.candidate.objects.skill.ChildObj;
import vn.ca.hope.candidate.objects.skill.Description;
import vn.ca.hope.candidate.objects.skill.ItemObj;
import vn.ca.hope.candidate.objects.skill.ParentCategoryObj;

/**
 * State of the pre-profile popups (PrePopupController): the places, the parent categories with
 * the chosen one and its child groups, the skill search and its results, and the category being
 * chosen or edited with its years of experience.
 */
public final class JobSkillModel implements CategorySelectionListener {
    private ArrayList<PlaceObj> places = new ArrayList<>();
    private PlaceObj place;
    private ArrayList<ParentCategoryObj> categories = new ArrayList<>();
    private String parentName;
    private ArrayList<ChildObj> children = new ArrayList<>();
    private int step;
    /**
     * Empty rather than null, so the search text can be read before any filter is set.
     */
    private String searchText = "";
    private ArrayList<ItemObj> items = new ArrayList<>();
    private int categoryId;
    private int parentId;
    private String categoryName;
    private String categoryImage;
    /**
     * Defaults to "0" and is kept as text, stored exactly as given with no range check here.
     */
    private String categoryYear = "0";
    private Description description;

    /**
     * Told when a skill search has come back.
     */
    public interface LoadCallback {
        void onLoaded();
    }

    public ArrayList<PlaceObj> getPlaces() {
        return places;
    }

    public void setPlaces(ArrayList<PlaceObj> places) {
        this.places = places;
    }

    public ArrayList<ParentCategoryObj> getParentCategories() {
        return categories;
    }

    public void setCategories(ArrayList<ParentCategoryObj> categories) {
        this.categories = categories;
    }

    public String getParentCategoryName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public ArrayList<ChildObj> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ChildObj> children) {
        this.children = children;
    }

    /**
     * The position the popup works on: the parent category shown, or the wizard's category being
     * edited.
     */
    public int getStep() {
        return step;
    }

    public void setPosition(int position) {
        this.step = position;
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * The text is stored as typed, with no trimming or case change.
     */
    public void setFilter(String text) {
        this.searchText = text;
    }

    public ArrayList<ItemObj> getItems() {
        return items;
    }

    /**
     * Searches the skills by name; the matches replace the results before the callback runs.
     */
    public void fetchSkills(Context context, final String keyword, final LoadCallback callback) {
        new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {
            // A fresh list for each request, filled only when status is 1. items itself is not
            // touched until the request completes.
            private final ArrayList<ItemObj> found = new ArrayList<>();

            @Override
            public boolean handleResponse(JSONObject response) {
                try {
                    // Any other status leaves found empty and still returns true. A parse error
                    // returns false, keeping whatever items were read before it.
                    if (response.getInt("status") == 1) {
                        JSONArray data = response.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            ItemObj item = new ItemObj();
                            item.parseJsonToObject(data.getJSONObject(i));
                            found.add(item);
                        }
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public String buildRequestBody(CandidateApiClient client) {
                // The keyword given to fetchSkills is the only input to the search; onStart and
                // onFailure do nothing here.
                return client.searchJobCategories(keyword);
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onComplete() {
                // Replaces the previous results outright, even with an empty list, and then tells
                // the caller; callback must not be null.
                items = found;
                callback.onLoaded();
            }
        }).execute();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setJobCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setJobCategoryParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setJobCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setJobCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    /**
     * The years of experience, as text ("0" to "15").
     */
    public String getExperience() {
        return categoryYear;
    }

    public void setCategoryYear(String categoryYear) {
        this.categoryYear = categoryYear;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * The place picked in the place popup.
     */
    public PlaceObj getPlace() {
        return place;
    }

    public void setPlace(PlaceObj place) {
        this.place = place;
    }
}
