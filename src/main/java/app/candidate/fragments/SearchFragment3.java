/*
 * Job search screen: a keyword, an optional place and a salary are sent to the server, and results
 * arrive page by page in a RecyclerView. onAttach must run first, because onCreateView reads
 * options and search history through the stored context and activity. search() starts a
 * ServerRequestTask with requestCallback, which builds each request from the saved keyword, salary
 * id, search type, page and current place text. parseResponse fills suggestedJobs, page and
 * searchId, and onComplete hands them to appendResults. onLoadMore repeats the request while the
 * server names a next page, and the reloading flag separates a fresh search from a further page.
 */
package app.candidate.fragments;

import app.jobs.list.JobRoleAdapter;
import app.jobs.list.PlaceAdapter;
import app.jobs.list.SuggestJobAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import listeners.JobRoleSelectListener;
import listeners.LoadMoreListener;
import listeners.PlaceSelectListener;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.base.WrapContentLinearLayoutManager;
import vn.ca.hope.candidate.home.activities.ListEmployerActitivy;
import vn.ca.hope.candidate.objects.JobRoleObj;
import vn.ca.hope.candidate.objects.ListSector;
import vn.ca.hope.candidate.objects.PlaceOption;
import vn.ca.hope.candidate.objects.SalaryOption;
import vn.ca.hope.candidate.objects.SearchOption;
import vn.ca.hope.candidate.objects.SuggestJob;
import vn.ca.hope.candidate.ui.CustomAutoCompleteTextView;

public class SearchFragment3 extends Fragment implements JobRoleSelectListener, PlaceSelectListener, LoadMoreListener {
    CustomAutoCompleteTextView keywordInput;
    CustomAutoCompleteTextView placeInput;
    SearchOption searchOption;
    Context context;
    BaseActivity activity;
    private SuggestJobAdapter resultAdapter;
    private RecyclerView resultList;
    /**
     * Next page to request; 0 both starts a fresh search and, after a response, means there is no
     * next page, which stops onLoadMore.
     */
    private int page;
    private Spinner salarySpinner;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private RelativeLayout placeSearchButton;
    RelativeLayout searchButton;
    private RelativeLayout clearKeywordButton;
    private RelativeLayout clearPlaceButton;
    private List<PlaceOption> placeOptions;
    private JobRoleAdapter keywordAdapter;
    private ArrayList<JobRoleObj> jobRoles;
    /**
     * Only the page from the latest response, refilled by parseResponse; appendResults copies it
     * into resultItems.
     */
    private ArrayList<SuggestJob> suggestedJobs = new ArrayList<>();
    /**
     * Holds SuggestJob rows plus null placeholders: after a fresh search a null at index 0 is the
     * header row, and during load-more a trailing null is the loading footer. resultAdapter was
     * given this list, so each change is followed by a matching notify call.
     */
    ArrayList resultItems  = new ArrayList();

    private String searchId = "";
    private String keyword = "";
    String salaryId = "";
    private String searchType = "";
    /**
     * count_total from a page-0 response, shown as the header text.
     */
    private int totalCount = 0;

    /**
     * Set by a search button click and cleared by the next load-more; decides whether onComplete
     * shows the empty view and whether appendResults adds a header row.
     */
    boolean reloading = false;

    ServerRequestTask.RequestCallback requestCallback = new ServerRequestTask.RequestCallback() {
        @Override
        public final boolean handleResponse(JSONObject jsonObject) {
            // resetLoading runs before parsing, so the adapter can ask for another page later.
            resultAdapter.resetLoading();
            return SearchFragment3.parseResponse(SearchFragment3.this, jsonObject);
        }

        @Override
        public final void onStart() {
            // Hides error and empty views left from the previous request before each new one
            // starts.
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

        @Override
        public final String buildRequestBody(CandidateApiClient apiClient) {
            // Place text is read at request time, while keyword is the value saved by search(), so
            // a load-more sends the searched keyword but whatever place is typed now.
            String place = placeInput.getText().toString();
            return apiClient.searchJobsNew(keyword, salaryId, searchType, page, place);
        }

        @Override
        public final void onFailure() {
            try {
                // Only a load-more leaves a trailing null footer; e.g. with 10 jobs plus header
                // (11 rows) and the footer at index 11, index 11 is removed and
                // notifyItemRemoved(11) matches because the size is then 11.
                if(resultItems.size() > 0 && resultItems.get(resultItems.size() - 1) == null) {
                    resultItems.remove((resultItems.size() - 1));
                    resultAdapter.notifyItemRemoved(resultItems.size());
                }
            } catch (Exception e) {
            }
            showErrorState(SearchFragment3.this);
        }

        @Override
        public final void onComplete() {
            try {
                loadingView.setVisibility(View.GONE);
                if(reloading) {
                    // The empty view is decided only for a fresh search; a load-more that returns
                    // nothing keeps earlier results on screen.
                    if(suggestedJobs == null || suggestedJobs.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }

                // The footer is removed before appending, so new jobs take its place instead of
                // following a stale null.
                if(!reloading && resultItems.size() > 0 && resultItems.get(resultItems.size() - 1) == null) {
                    resultItems.remove((resultItems.size() - 1));
                    resultAdapter.notifyItemRemoved(resultItems.size());
                }
                // No rows are appended for an empty page, so a fresh search with no results gets
                // no header row.
                if(suggestedJobs != null && suggestedJobs.size() != 0) {
                    SearchFragment3.appendResults(SearchFragment3.this);
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    };

    public SearchFragment3() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_3, container, false);
        salarySpinner = view.findViewById(R.id.salarySpiner);
        resultList = view.findViewById(R.id.list);
        loadingView = view.findViewById(R.id.loadingView);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        keywordInput = view.findViewById(R.id.keywordInput);
        placeInput = view.findViewById(R.id.placeInput);
        searchButton = view.findViewById(R.id.btn_search);
        clearKeywordButton = (RelativeLayout) view.findViewById(R.id.clearKeywordButton);
        clearPlaceButton = (RelativeLayout) view.findViewById(R.id.clearPlaceButton);
        placeSearchButton = (RelativeLayout) view.findViewById(R.id.placeSearchButton);
        // context is the one stored by onAttach.
        searchOption = SearchOption.getFromLocal(context);
        keywordInput.requestFocus();

        searchButton.setOnClickListener(new SearchClickListener(this));

        keywordInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        placeSearchButton.setOnClickListener(new PlaceSearchClickListener(this));


        clearPlaceButton.setOnClickListener(new ClearPlaceListener(this));

        resultAdapter = new SuggestJobAdapter((BaseActivity) getActivity(), (List) resultItems, resultList, this);
        resultList.setLayoutManager(new WrapContentLinearLayoutManager(this.getContext()));
        resultList.setAdapter(resultAdapter);

        ListSector listSector = ListSector.getLocalSector(this.getContext());
        if (listSector != null) {
            // With no local sector list, jobRoles keeps its earlier value (null on first creation)
            // and is passed to JobRoleAdapter as is.
            jobRoles = listSector.getData();
        }
        // History comes from the same "SEARCH_HISTORY" / "search_list" set that saveSearchHistory
        // writes; each stored string becomes a JobRoleObj carrying only a role name, in the set's
        // iteration order.
        SharedPreferences preferences = activity.getSharedPreferences("SEARCH_HISTORY", Context.MODE_PRIVATE);
        Set<String> listSearch = preferences.getStringSet("search_list",null);
        ArrayList<JobRoleObj> searchHistories = new ArrayList<>();
        JobRoleObj objSearchParam;
        if (listSearch != null) {
            Iterator<String> iterator = listSearch.iterator();
            while (iterator.hasNext()) {
                objSearchParam = new JobRoleObj();
                objSearchParam.setJob_role_name(iterator.next());
                searchHistories.add(objSearchParam);
            }
        }

        // Both adapters receive this fragment, which implements their select listener interfaces.
        this.keywordAdapter = new JobRoleAdapter(this.getContext(), jobRoles, this, searchHistories);
        this.keywordAdapter.setAllJobRoleNames(listSearch);
        this.keywordInput.setAdapter(this.keywordAdapter);
        this.keywordInput.setThreshold(0);
        this.placeOptions = this.searchOption.getPlaceOption();
        PlaceAdapter placeAdapter = new PlaceAdapter(this.getContext(), this.placeOptions, this);
        this.placeInput.setAdapter(placeAdapter);
        this.placeInput.setThreshold(0);

        this.keywordInput.setOnClickListener(new ShowPlaceDropDownListener(this));

        this.clearKeywordButton.setOnClickListener(new ClearKeywordListener(this));

        try {
            // The hint string is item 0 so that spinner position i is salary option i - 1; if the
            // salary options are missing, the exception is logged before setAdapter and the
            // spinner keeps no adapter.
            List<String> items = new ArrayList<>();
            items.add(this.getString(R.string.search_salary_hint));
            for(int i = 0; i < this.searchOption.getSalaryOption().size(); i++) {
                items.add(this.searchOption.getSalaryOption().get(i).getSalary_name());
            }
            DropDownAdapter adapter = new DropDownAdapter(this.getActivity(), items);
            salarySpinner.setAdapter(adapter);

            salarySpinner.setOnItemSelectedListener(new SalarySelectListener(this));
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

        return view;
    }

    public final void search() {
        try {
            // This local shadows the field, which is overwritten only on the first branch, so
            // load-more keeps requesting the keyword of the last in-screen search.
            String keyword = keywordInput.getText().toString();
            // Three cases: a non-empty keyword with any search type other than "employer" starts
            // page 0 of an in-screen search; a non-empty keyword with "employer" hands keyword,
            // type and salary id to ListEmployerActitivy; an empty keyword only shows a toast.
            if(keyword.isEmpty() == false && !searchType.equals("employer")) {
                this.keyword = keyword;
                page = 0;
                resultItems.clear();
                resultAdapter.notifyDataSetChanged();
                loadingView.setVisibility(View.VISIBLE);

                ServerRequestTask task = new ServerRequestTask(context, this.requestCallback);
                task.execute();
            } else if(keyword.isEmpty() == false && searchType.equals("employer")){
                Intent intent = new Intent();
                intent.setClass(context, ListEmployerActitivy.class);
                intent.putExtra("keyword", keyword);
                intent.putExtra("search_type", searchType);
                intent.putExtra("salary", salaryId);
                startActivity(intent);
            }else {
                Toast.makeText(context, R.string.search_keyword_empty, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }

    @Override
    public final void onLoadMore() {
        try {
            // page > 0 means the last response named a next page.
            if(page > 0) {
                // Clearing reloading makes onComplete remove the footer added here and append
                // without a header.
                reloading = false;
                //Add loading view
                resultItems.add(null);
                resultAdapter.notifyItemInserted((resultItems.size() - 1));

                ServerRequestTask task = new ServerRequestTask(context, this.requestCallback);
                task.execute();
            } else {
                resultAdapter.resetLoading();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    static boolean parseResponse(SearchFragment3 fragment, JSONObject responseData) {
        boolean result;
        try {
            // suggestedJobs holds only the page just received; any other status leaves it empty.
            fragment.suggestedJobs.clear();
            // Any status other than 1 leaves the page empty but still reads nextPage and search_id
            // and returns true.
            if(responseData.getInt("status") == 1) {
                JSONArray dataResultList = responseData.getJSONArray("data");
                for(int i = 0; i < dataResultList.length(); i++) {
                    SuggestJob job = new Gson().fromJson(dataResultList.get(i).toString(), SuggestJob.class);
                    fragment.suggestedJobs.add(job);
                }
                // page still holds the page just requested, so count_total is taken only from a
                // page-0 response.
                if((fragment.page) == 0) {
                    fragment.totalCount =responseData.getInt("count_total");
                }
            }
            try {
                // A missing nextPage sets page to 0, which ends paging.
                fragment.page = responseData.getInt("nextPage");
            } catch (Exception e) {
                fragment.page = 0;
            }
            try {
                fragment.searchId = responseData.getString("search_id");
            } catch (Exception e) {
                fragment.searchId = "";
            }
            result = true;
        } catch (Exception e) {
            // Reached when, e.g., "status" is absent or a "data" element cannot be read; the
            // method then returns false.
            ErrorLogger.logException(e);
            result =  false;
        }
        return result;
    }

    static void appendResults(SearchFragment3 fragment) {
        try {
            // The adapter's source id is refreshed on every append, and the header text on every
            // fresh search.
            fragment.resultAdapter.setSource(fragment.searchId);

            //Show header text
            if (fragment.reloading) {
                fragment.resultAdapter.setKeyword(String.valueOf(fragment.totalCount));
                fragment.resultItems.add(null);
                fragment.resultItems.addAll(fragment.suggestedJobs);
                // Example: fresh search, empty list, 10 jobs: size becomes 11, so the inserted
                // range starts at 11 - 10 - 1 = 0 with count 11, covering the header null and the
                // jobs.
                fragment.resultAdapter.notifyItemRangeInserted((fragment.resultItems.size() - fragment.suggestedJobs.size() - 1), (fragment.suggestedJobs.size() + 1));
            } else {
                fragment.resultItems.addAll(fragment.suggestedJobs);
                // Example: 11 rows with the footer already removed and 10 new jobs: size 21, range
                // start 11, count 10.
                fragment.resultAdapter.notifyItemRangeInserted((fragment.resultItems.size() - fragment.suggestedJobs.size()), fragment.suggestedJobs.size());
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    static void showErrorState(SearchFragment3 instance) {
        instance.loadingView.setVisibility(View.GONE);
        instance.errorView.setVisibility(View.VISIBLE);
        instance.emptyView.setVisibility(View.GONE);
    }
    static void saveSearchHistory(SearchFragment3 fragment, String key) {

        // Empty keys are ignored, so an empty-keyword search leaves history unchanged.
        if(!TextUtils.isEmpty(key)) {
            SharedPreferences settings = fragment.activity.getSharedPreferences("SEARCH_HISTORY", Context.MODE_PRIVATE);
            Set<String> set = settings.getStringSet("search_list", null);
            SharedPreferences.Editor editor = settings.edit();

            if(set == null) {
                set = new HashSet<String>();
                set.add(key);
            } else {
                // The set returned by getStringSet must not be modified in place
                set = new HashSet<String>(set);
                // At exactly 5 entries one is dropped before adding: the loop calls next() four
                // times and then removes the last returned element, the fourth in HashSet
                // iteration order, which does not follow insertion order. Adding a key already
                // present does not grow the set.
                if(set.size() == 5) {
                    int i = 1;
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        if (i == 5) {
                            iterator.remove();
                            break;
                        }
                        iterator.next();
                        i++;
                    }
                }
                set.add(key);
            }
            editor.putStringSet("search_list", set);
            // commit() writes synchronously on the calling thread; its result is not checked.
            editor.commit();
        }
    }

    /**
     * Uses placeInput's window token; both inputs share the window, so this also closes a keyboard
     * opened for keywordInput.
     */
    public final void hideKeyboard() {
        ((InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.placeInput.getWindowToken(), 0);
    }

    public final void selectPlace(String place) {
        // setText can re-filter and reopen the suggestions, so the drop-down is dismissed
        // afterwards; the cursor then moves to the end of the text.
        this.placeInput.setText(place);
        this.placeInput.dismissDropDown();
        this.placeInput.setSelection(place.length());
        this.hideKeyboard();
    }

    public final void selectKeyword(String jobRole) {
        // Same steps as selectPlace, applied to the keyword field.
        this.keywordInput.setText(jobRole);
        this.keywordInput.dismissDropDown();
        this.keywordInput.setSelection(jobRole.length());
        this.hideKeyboard();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; otherwise activity stays null and onCreateView and
        // saveSearchHistory fail when they open shared preferences.
        this.context = context;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity)context;
        }
    }
}
