/*
 * Keeps the state of a candidate's profile editing flow in memory and loads or saves parts of it
 * with ApiRequest calls through CandidateApiClient. Each load method builds its request with
 * readCandidateProfile, or getDegreeTypes for the degree list. It parses one section of the reply
 * into a fresh list or value, stores it through the matching setter, and then calls
 * ResultListener.onSuccess, so a getter reflects server data only after that callback. Save
 * methods build a payload and hand it to a separate callback class that reports through the same
 * listener. Two fragment lists, one for tab type 1 and one for type 2, back the pager adapters.
 */
package app.job;

import adapters.FragmentListPagerAdapter;

import contracts.DataSource;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.CategoryChoseObj;
import vn.ca.hope.candidate.objects.ChucvuObj;
import vn.ca.hope.candidate.objects.DegreeObj;
import vn.ca.hope.candidate.objects.GroupSuggestSkill;
import vn.ca.hope.candidate.objects.JobCategory;
import vn.ca.hope.candidate.objects.JobTypeObj;
import vn.ca.hope.candidate.objects.PlaceObject;
import vn.ca.hope.candidate.objects.UserPlaceObj;

/**
 * Profile state and the remote requests that load and save it.
 */
public final class ProfileRepository implements DataSource {

    /**
     * Holds the last adapter built by createPagerAdapter. It is returned again when a later call
     * passes a type other than 1 or 2.
     */
    private FragmentListPagerAdapter pagerAdapter;
    private ArrayList<Fragment> firstTabFragments = new ArrayList<>();
    private ArrayList<Fragment> secondTabFragments = new ArrayList<>();
    /**
     * Starts at 1, and resetPage restores 1.
     */
    private int page = 1;
    /**
     * Starts as empty text rather than null, so getSearchText returns a non-null value until a
     * setter passes null.
     */
    private String searchText = "";
    /**
     * These three lists start empty, so their getters return non-null before any load. Their
     * setters replace the reference with the caller's list instead of copying it.
     */
    private ArrayList<PlaceObject> places = new ArrayList<>();
    private ArrayList<CategoryChoseObj> selectedCategories = new ArrayList<>();
    private ArrayList<CategoryChoseObj> loadedCategories = new ArrayList<>();
    /**
     * The fields from here down start unset (null or 0) until a load or a setter fills them.
     */
    private ArrayList<UserPlaceObj> userPlaces;
    private ArrayList<JobCategory> jobCategories;
    private ArrayList<JobTypeObj> jobTypes;
    private String degree;
    private String region;
    private String location;
    /**
     * Holds 0 when loadDegreeId reads an empty degree_id. Otherwise it holds the parsed integer.
     */
    private int degreeId;
    private int selectedTab;
    private String title;
    private String keyword;
    private CategoryChoseObj selectedCategory;
    private String profileName;
    private Place place;
    private String address;
    private ArrayList<ChucvuObj> positions;
    private ArrayList<DegreeObj> degrees;
    private ArrayList<GroupSuggestSkill> skills;

    // Setters
    public void setSearchText(String text) { this.searchText = text; }
    public void setDegree(String degree) { this.degree = degree; }
    public void setSelectedCategory(CategoryChoseObj category) {
            this.selectedCategory = category;
        }
    public void setProfileName(String name) { this.profileName = name; }
    /**
     * Has the same effect as setProfileName.
     */
    public void updateProfileName(String name) { this.profileName = name; }
    public void setPlace(Place place) { this.place = place; }
    public void setAddress(String address) { this.address = address; }
    public void setDegreeId(int id) { this.degreeId = id; }
    public void setSelectedCategories(ArrayList<CategoryChoseObj> categories) {
            this.selectedCategories = categories;
        }
    public void setPositions(ArrayList<ChucvuObj> positions) { this.positions = positions; }
    public void setDegrees(ArrayList<DegreeObj> degrees) { this.degrees = degrees; }
    public void setRegion(String region) { this.region = region; }
    public void setLocation(String location) { this.location = location; }
    public void setLoadedCategories(ArrayList<CategoryChoseObj> categories) {
        this.loadedCategories = categories;
    }
    public void setPlaces(ArrayList<PlaceObject> places) { this.places = places; }
    public void setUserPlaces(ArrayList<UserPlaceObj> userPlaces) { this.userPlaces = userPlaces; }
    public void setJobCategories(ArrayList<JobCategory> categories) { this.jobCategories = categories; }
    public void setTitle(String title) { this.title = title; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public void resetPage() { this.page = 1; }
    public void setSelectedTab(int tab) { this.selectedTab = tab; }
    public void setJobTypes(ArrayList<JobTypeObj> types) { this.jobTypes = types; }
    public void setSkills(ArrayList<GroupSuggestSkill> skills) { this.skills = skills; }

    // Getters
    public FragmentListPagerAdapter createPagerAdapter(FragmentManager fm, int type) {
            // Only types 1 and 2 build a new adapter. For any other type the previous adapter is
            // returned, or null if none has been built. getFragmentsForTab hands back the stored
            // list itself, so the assignment keeps the same list object and the adapter shares it
            // with this repository.
            if (type == 2) {
                secondTabFragments = getFragmentsForTab(type);
                pagerAdapter = new FragmentListPagerAdapter(fm, secondTabFragments);
            }
            if (type == 1) {
                firstTabFragments = getFragmentsForTab(type);
                pagerAdapter = new FragmentListPagerAdapter(fm, firstTabFragments);
            }
            return pagerAdapter;
        }
    public String getSearchText() { return searchText; }
    public String getDegree() { return degree; }
    public CategoryChoseObj getSelectedCategory() {
            return selectedCategory;
        }
    public String getProfileName() { return profileName; }
    public Place getPlace() { return place; }
    public String getAddress() { return address; }
    public int getDegreeId() { return degreeId; }
    public ArrayList<CategoryChoseObj> getSelectedCategories() {
            return selectedCategories;
        }
    public ArrayList<ChucvuObj> getPositions() { return positions; }
    public ArrayList<DegreeObj> getDegrees() { return degrees; }
    public ArrayList<Fragment> getFragmentsForTab(int type) {
            // Tabs 1 and 2 get the stored list itself, not a copy, so a caller's changes show up
            // in later adapters. Any other type gets a new empty list.
            ArrayList<Fragment> result = new ArrayList<>();
            if (type == 1) {
                result = firstTabFragments;
            }
            if (type == 2) {
                result = secondTabFragments;
            }
            return result;
        }
    public String getRegion() { return region; }
    public String getLocation() { return location; }
    public ArrayList<CategoryChoseObj> getLoadedCategories() {
            return loadedCategories;
        }
    public ArrayList<PlaceObject> getPlaces() { return places; }
    public ArrayList<UserPlaceObj> getUserPlaces() { return userPlaces; }
    public ArrayList<JobCategory> getJobCategories() { return jobCategories; }
    public int getPage() { return page; }
    public int getSelectedTab() { return selectedTab; }
    public ArrayList<JobTypeObj> getJobTypes() { return jobTypes; }

    // Business logic methods
    public void loadJobCategories(Context context, ProfileRepository.ResultListener listener) {
        // Each call starts a fresh list. It is published through setJobCategories only after every
        // element has parsed, so an exception leaves the previous jobCategories in place.
        ArrayList<JobCategory> jobCategories = new ArrayList<>();
        // The anonymous callback captures the local list and the listener. buildRequestBody
        // selects the full profile read, and handleResponse extracts only the job_category
        // section.
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient jobService) {
                return jobService.readCandidateProfile();
            }
            @Override
            public void handleResponse(JSONObject jsonObject) {
                try {
                    // A status other than 1 reaches listener.onFailure here, just like a parse
                    // exception.
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = data.getJSONArray("job_category");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JobCategory category = new JobCategory();
                            // Each element is a JSON object that JobCategory fills itself. A
                            // non-object element makes getJSONObject throw and ends the whole
                            // load.
                            category.parseJsonToObject(jsonArray.getJSONObject(i));

                            jobCategories.add(category);
                        }
                        setJobCategories(jobCategories);
                        listener.onSuccess();

                    } else {
                        listener.onFailure();
                    }
                } catch (Exception e) {
                            ErrorLogger.log(e);
                            listener.onFailure();
                        }
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

            @Override
            public void onStart() {

            }
        }).execute();
    }
    public void loadDegrees(Context context, ProfileRepository.ResultListener listener) {
        // Each call fills a fresh list, and setDegrees publishes it only after the loop finishes.
        ArrayList<DegreeObj> degrees = new ArrayList<>();
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient jobService) {
                return jobService.getDegreeTypes();
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jsonArray;
                        // For degree types, data is itself the array. The profile-based loads
                        // instead read an array nested inside a data object.
                        jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject rec = jsonArray.getJSONObject(i);
                            DegreeObj degree = new DegreeObj();
                            degree.parseJsonToObject(rec);
                            degrees.add(degree);
                        }
                        setDegrees(degrees);
                        listener.onSuccess();
                    } else {
                        // This calls the callback's own onFailure. A status other than 1 and a parse
                        // exception both end in listener.onFailure.
                        onFailure();
                    }
                } catch (Exception e) {
                    // Here the listener is notified before the exception is logged, the reverse of
                    // the order in the other loaders.
                    onFailure();
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

            @Override
            public void onStart() {

            }
        }).execute();
    }
    public void loadUserPlaces(Context context, ProfileRepository.ResultListener listener) {
        // Each call fills a fresh list, and setUserPlaces publishes it only when every element
        // parsed.
        ArrayList<UserPlaceObj> userPlaces = new ArrayList<>();
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient jobService) {
                return jobService.readCandidateProfile();
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // This reads the same job_place array as loadJobPlaces, but each element
                        // is parsed by UserPlaceObj.parseJsonToObject instead of field by field.
                        JSONArray jsonArray = data.getJSONArray("job_place");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            UserPlaceObj place = new UserPlaceObj();
                            place.parseJsonToObject(jsonArray.getJSONObject(i));

                            userPlaces.add(place);
                        }
                        setUserPlaces(userPlaces);
                        listener.onSuccess();

                    } else {
                        listener.onFailure();
                    }
                } catch (Exception e) {
                            ErrorLogger.log(e);
                            listener.onFailure();
                        }
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

            @Override
            public void onStart() {

            }
        }).execute();
    }
    public void submitProfile(Context context, ProfileRepository.ResultListener listener) {
        // SubmitProfileCallback receives the listener and handles the request body and response.
        new ApiRequest(context, new SubmitProfileCallback(listener)).execute();
    }
    public void loadDegree(Context context, ProfileRepository.ResultListener listener) {
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient jobService) {
                return jobService.readCandidateProfile();
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // getString throws if the degree key is absent. That exception goes to the
                        // catch, is logged and reported to the listener.
                        String degree = data.getString("degree");
                        // Only the degree text is stored. The numeric id is read by loadDegreeId,
                        // so a caller needing both sends two readCandidateProfile requests.
                        setDegree(degree);
                        listener.onSuccess();
                    }
                } catch (Exception e) {
                            ErrorLogger.log(e);
                            listener.onFailure();
                        }
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

            @Override
            public void onStart() {

            }
        }).execute();
    }
    public void saveDegree(Context context, String degree_id, String degree, ProfileRepository.ResultListener listener) {
        // saveDegree takes the id first, while DegreeSaveCallback takes the degree text first, so
        // the arguments are swapped here.
        new ApiRequest(context, new DegreeSaveCallback(degree, degree_id, listener)).execute();
    }
    public void loadDegreeId(Context context, ProfileRepository.ResultListener listener) {
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public void handleResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String degree_id = data.getString("degree_id");
                        // An empty degree_id is stored as 0. Otherwise the text must be a whole
                        // number: "3" becomes 3, while "3a" makes parseInt throw and the catch
                        // reports failure.
                        if (degree_id.equals("")) {
                            setDegreeId(0);
                        } else {
                            setDegreeId(Integer.parseInt(degree_id));
                        }
                        listener.onSuccess();
                    } else {
                        listener.onFailure();
                    }

                } catch (Exception e) {
                    listener.onFailure();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public String buildRequestBody(CandidateApiClient jobService) {
                return jobService.readCandidateProfile();
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        }).execute();
    }
    public void loadCategoryChoices(Context context, ProfileRepository.ResultListener listener) {
        // Each call fills a fresh list that becomes loadedCategories.
        ArrayList<CategoryChoseObj> categories = new ArrayList<>();
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient jobService) {
                return jobService.readCandidateProfile();
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = data.getJSONArray("job_category");
                        // An empty array skips the loop but still stores the empty list, so
                        // loadedCategories is replaced rather than keeping its old contents.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CategoryChoseObj categoryObj;
                                categoryObj = new CategoryChoseObj();
                                JSONObject jsonCategory = jsonArray.getJSONObject(i);
                                // job_category_id arrives as text and is converted with parseInt.
                                // A non-numeric id, or any missing key read below, throws and is
                                // reported as failure.
                                categoryObj.setId(Integer.parseInt(jsonCategory.getString("job_category_id")));
                                categoryObj.setName(jsonCategory.getString("job_category_name"));
                                categoryObj.setImage(jsonCategory.getString("job_category_image"));
                                // experiment_duration becomes the category's year. saveCategories
                                // later joins the year to the id when saving.
                                categoryObj.setYear(jsonCategory.getString("experiment_duration"));
                                categories.add(categoryObj);
                                setLoadedCategories(categories);
                            }
                        } else {
                            setLoadedCategories(categories);
                        }
                        listener.onSuccess();
                    }
                } catch (Exception e) {
                            ErrorLogger.log(e);
                            listener.onFailure();
                        }
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

            @Override
            public void onStart() {

            }
        }).execute();
    }
    public void loadJobPlaces(Context context, ProfileRepository.ResultListener listener) {
        // Each call fills a fresh list that replaces places through setPlaces.
        ArrayList<PlaceObject> jobPlaces = new ArrayList<>();
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient jobService) {
                return jobService.readCandidateProfile();
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = data.getJSONArray("job_place");
                        // An empty array skips the loop, but setPlaces below still stores the
                        // empty list and clears earlier places.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonPlace = jsonArray.getJSONObject(i);
                                PlaceObject placeObj = new PlaceObject();
                                // place_id, place_name and place_image are read as strings. A
                                // missing key throws before setPlaces, so the previous places stay
                                // as they were.
                                placeObj.setId(jsonPlace.getString("place_id"));
                                placeObj.setName(jsonPlace.getString("place_name"));
                                placeObj.setImage(jsonPlace.getString("place_image"));
                                jobPlaces.add(placeObj);
                            }
                        }
                        setPlaces(jobPlaces);
                        listener.onSuccess();
                    }
                } catch (Exception e) {
                            ErrorLogger.log(e);
                            listener.onFailure();
                        }
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

            @Override
            public void onStart() {

            }
        }).execute();
    }
    public void saveCategories(Context context, ArrayList<CategoryChoseObj> categories, ProfileRepository.ResultListener listener) {
        JSONArray categoriesArray = new JSONArray();
        if (categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                // Each entry joins the id and the year with a hyphen. For example, id 12 with year
                // "2" gives "12-2".
                categoriesArray.put(categories.get(i).getId() + "-" + categories.get(i).getYear());
            }
            // The request is built only inside this branch. CategorySaveCallback turns
            // categoriesArray into JSON text when the request body is built.
            new ApiRequest(context, new CategorySaveCallback(categoriesArray, listener)).execute();
        }
    }
    public void savePlaces(Context context, ArrayList<PlaceObject> places, ProfileRepository.ResultListener listener) {
        JSONArray placesArray = new JSONArray();
        if (places.size() > 0) {
            for (int i = 0; i < places.size(); i++) {
                // Only the place ids are sent. Names and images stay in the local PlaceObject
                // list.
                placesArray.put(places.get(i).getId());
            }

            new ApiRequest(context, new PlaceSaveCallback(placesArray, listener)).execute();
        }
    }
    public void confirmStatus(Context context, ProfileRepository.ResultListener listener) {
        // The StatusOnlyCallback request tells the listener only about success.
        new ApiRequest(context, new StatusOnlyCallback(listener)).execute();
    }

    /**
     * One callback pair is shared by every load and save here. For the load methods, onSuccess
     * means the matching getter now holds fresh data. onFailure carries no reason.
     */
    public interface ResultListener {
        void onSuccess();
        void onFailure();
    }
}
