/*
 * Job search screen built from a keyword box and five option spinners. A non-empty keyword with
 * any search type but "employer" runs a paged job search through ServerRequestTask, and the
 * results fill the jobs list that SuggestJobAdapter displays. With the "employer" type, the same
 * values are passed to ListEmployerActitivy instead. onCreate must bind the views and load
 * searchOption before the spinner setup and initSearchMode run, because both read them. Each new
 * search raises searchGeneration and wraps the shared callback in requestCallback, so only the
 * latest search changes loading, nextPage, searchId and the list.
 */
package vn.ca.hope.candidate.home.activities;

import app.jobs.list.SuggestJobAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.views.EndlessScrollListener;

import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.DistanceOption;
import vn.ca.hope.candidate.objects.JobCategoryOption;
import vn.ca.hope.candidate.objects.LocationOption;
import vn.ca.hope.candidate.objects.SalaryOption;
import vn.ca.hope.candidate.objects.SearchOption;
import vn.ca.hope.candidate.objects.SearchTypeOption;
import vn.ca.hope.candidate.objects.SuggestJob;

/**
 * Search state lives in plain fields on the UI side. Spinner listeners write the filter strings,
 * and the callback reads them each time a request body is built.
 */
public class SearchActivity extends BaseActivity {

    // Constant
    public static final int INITIAL_PAGE = 0;

    // Layout
    private View emptyStateView;
    private View resultsView;
    private View headerView;
    private RecyclerView resultList;
    private SuggestJobAdapter resultAdapter;
    private View progressView;

    // Search inputs
    private EditText keywordInput;
    private MaterialSpinner searchTypeSpinner;
    private MaterialSpinner locationSpinner;
    private MaterialSpinner categorySpinner;
    private MaterialSpinner salarySpinner;
    private MaterialSpinner distanceSpinner;
    private View advancedOptionsView;
    private View distanceContainer;

    /**
     * Query values sent to searchJobs, all starting empty. locationId, salaryId and searchType
     * hold option ids, while categoryName and distanceName hold the display names. keyword changes
     * only when onClickSearch starts a job search.
     */
    private String keyword = "";
    private String locationId = "";
    private String categoryName = "";
    private String salaryId = "";
    private String distanceName = "";
    private String searchType = "";

    /**
     * Toggled by the advance menu item. Cleared by a search and by the first back press.
     */
    private boolean optionsVisible = false;
    /**
     * Page to request next. A new search resets it to INITIAL_PAGE (0), and each handled response
     * replaces it with the response's nextPage, or 0 when that is missing. onLoadMore only fetches
     * while it is above 0, so 0 after a response means no further pages.
     */
    private int nextPage;
    /**
     * Raw list shared by reference with SuggestJobAdapter. Index 0 always holds the null header
     * placeholder added by a search, and jobs follow in the order pages arrive.
     */
    private ArrayList jobs = new ArrayList();
    private SearchOption searchOption;
    /**
     * True from a current request's onStart until its onFailure or onComplete. onLoadMore checks
     * it so scrolling does not start a second fetch while one is running.
     */
    private boolean loading = false; //Lấy dữ liệu
    /**
     * Raised by every new search. A request started before the latest search is ignored when it
     * finishes.
     */
    private volatile int searchGeneration = 0;
    /**
     * Taken from the response's search_id and given to the adapter through setSource on
     * completion. It is empty when the response has no such key.
     */
    private String searchId = "";

    /**
     * view is never read, so the IME action and initSearchMode can call this with a TextView or
     * null. The advanced options are always collapsed first, whichever branch follows.
     */
    public void onClickSearch(View view) {
        try {
            hideKeyboard();
            optionsVisible = false;
            updateOptionsVisibility();
            String text = keywordInput.getText().toString();
            // searchType is compared as an option id. An empty searchType, which is its value
            // before any spinner selection, counts as a job search.
            if ((text.isEmpty() == false) && (!searchType.equals("employer")))
            {
                // search cua candidate
                keyword = text;
                nextPage = INITIAL_PAGE;
                // Raised before the list is cleared, so a request still running from the previous
                // search becomes stale and cannot append its jobs to the new list.
                searchGeneration++;
                jobs.clear();
                // SuggestJobAdapter binds position 0 as its header row
                jobs.add(null);
                // The list now holds only the header placeholder, so old results disappear before
                // the first page arrives.
                resultAdapter.notifyDataSetChanged();

                progressView.setVisibility(View.VISIBLE); // hien thi icon xoay
                // requestCallback captures the generation just raised, tying this request and its
                // events to this search.
                ServerRequestTask requestTask = new ServerRequestTask(getApplicationContext(), requestCallback());
                requestTask.execute();
            }
            else if ((text.isEmpty() == false) && (searchType.equals("employer")))
            {
                // search cua employer
                Intent i = new Intent();
                i.setClass(this, ListEmployerActitivy.class);
                i.putExtra("keyword", text);
                i.putExtra("search_type", searchType);
                i.putExtra("location", locationId);
                i.putExtra("category", categoryName);
                i.putExtra("salary", salaryId);
                i.putExtra("distance", distanceName);
                startActivity(i);
            }
            else
            {
                // An empty keyword never sends a request, whatever search type is selected.
                Toast.makeText(this, R.string.keyword_empty_error, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure in the search setup is only logged, so the user gets no message.
            ErrorLogger.log(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Toggling the options panel also refreshes the distance row for the current search type.
        // The method still returns whatever the superclass returns.
        if(item.getItemId() == R.id.advance){
            optionsVisible = !optionsVisible;
            updateOptionsVisibility();
            updateEmployerVisibility();
            hideKeyboard();
        }
        return super.onOptionsItemSelected(item);
    }

    // Callback
    ServerRequestTask.RequestCallback callback = new ServerRequestTask.RequestCallback() {
        //Lấy dữ liệu Search
        @Override
        public void onStart() {
            loading = true;
        }

        //search jobs
        @Override
        public String buildRequestBody(CandidateApiClient client){
            // nextPage is INITIAL_PAGE for a fresh search and the server-given page for a
            // load-more request.
            return client.searchJobs(keyword, locationId, categoryName, salaryId, distanceName, searchType, nextPage);
        }

        //Khi search fail
        @Override
        public void onFailure() {
            // Failure keeps whatever jobs are already in the list and clears loading, so scrolling
            // can try again.
            progressView.setVisibility(View.GONE); //Icon vụt mất
            resultsView.setVisibility(View.VISIBLE);
            emptyStateView.setVisibility(View.GONE);
            loading = false;
        }

        //parse kết quả từ json trả về
        @Override
        public boolean handleResponse(JSONObject json) {
            try {
                // status 1, thi success kiem tra list
                if(json.getInt("status") == 1) {
                    JSONArray foundJsonArray = json.getJSONArray("data");
                    for(int i = 0; i < foundJsonArray.length(); i++) {
                        Object obj = foundJsonArray.get(i);
                        // Each array element is converted through its JSON text into a SuggestJob,
                        // using a new Gson instance per element.
                        SuggestJob job = new Gson().fromJson(obj.toString(), SuggestJob.class); //convert json object to java object
                        // Appended after existing entries. Page 1 lands after the header
                        // placeholder, and later pages land after page 1.
                        jobs.add(job); //them vao list
                    }
                }
                try {
                    // Example: nextPage 2 lets the next scroll to the end request page 2. A
                    // missing or non-integer value sets 0 and stops paging.
                    nextPage = json.getInt("nextPage");
                } catch (Exception e) {
                    nextPage = 0;
                }

                try {
                    searchId = json.getString("search_id");
                } catch (Exception e) {
                    searchId = "";
                }
            } catch (Exception e) {
                // Reached when status or data is missing or not of the expected type, or an
                // element fails to convert. Jobs added before the failure stay in the list.
                ErrorLogger.log(e);
                return false;
            }

            return true;
        }

        //Load dữ liệu về search thành công
        @Override
        public void onComplete() {
            try {
                // The adapter receives the search id before the refresh, so rows bound by this
                // refresh see it.
                resultAdapter.setSource(searchId);
                resultAdapter.notifyDataSetChanged(); //Hiển thị dữ liệu
                progressView.setVisibility(View.GONE); //Tắt biểu tượng xoay tròn
                loading = false;
            } catch(Exception e) {
                ErrorLogger.log(e);
            }
        }
    };

    /**
     * Passes one request's events to callback while no newer search has started since it began.
     */
    private ServerRequestTask.RequestCallback requestCallback() {
        // Captured when the wrapper is made. Load-more requests capture the current generation and
        // therefore count as part of the latest search.
        final int generation = searchGeneration;
        return new ServerRequestTask.RequestCallback() {
            @Override
            public void onStart() {
                if (generation == searchGeneration) callback.onStart();
            }

            @Override
            public String buildRequestBody(CandidateApiClient client) {
                return callback.buildRequestBody(client);
            }

            @Override
            public void onFailure() {
                if (generation == searchGeneration) callback.onFailure();
            }

            @Override
            public boolean handleResponse(JSONObject json) throws JSONException {
                return generation != searchGeneration || callback.handleResponse(json);
            }

            @Override
            public void onComplete() {
                if (generation == searchGeneration) callback.onComplete();
            }
        };
    }

    // Data methods
    private void setupCategorySpinner() {
        try {
            ArrayList items = new ArrayList();
            for (int i = 0; i < searchOption.getJobCategoryOption().size(); i++) {
                String name = searchOption.getJobCategoryOption().get(i).getJob_category_name();
                items.add(name);
            }
            categorySpinner.setItems(items);
            categorySpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long itemId, Object item) {
                    try {
                        String id = searchOption.getJobCategoryOption().get(position).getJob_category_name();
                        categoryName = id;
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Same index mapping as the category spinner. A distance stores its display name.
     */
    private void setupDistanceSpinner() {
        try {
            ArrayList items = new ArrayList();
            for (int i=0; i<searchOption.getDistanceOption().size(); i++) {
                String name = searchOption.getDistanceOption().get(i).getDistance_name();
                items.add(name);
            }
            distanceSpinner.setItems(items);
            distanceSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long itemId, Object item) {
                    try {
                        String id = searchOption.getDistanceOption().get(position).getDistance_name();
                        distanceName = id;
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The spinner shows location names, but the selection stores the matching location id.
     */
    private void setupLocationSpinner() {
        try {
            ArrayList items = new ArrayList();
            for (int i=0; i<searchOption.getLocationOption().size(); i++) {
                String name = searchOption.getLocationOption().get(i).getLocation_name();
                items.add(name);
            }
            locationSpinner.setItems(items);
            locationSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long itemId, Object item) {
                    try {
                        String id = searchOption.getLocationOption().get(position).getLocation_id();
                        locationId = id;
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The spinner shows salary names, but the selection stores the matching salary id.
     */
    private void setupSalarySpinner() {
        try {
            ArrayList items = new ArrayList();
            for (int i=0; i<searchOption.getSalaryOption().size(); i++) {
                String name = searchOption.getSalaryOption().get(i).getSalary_name();
                items.add(name);
            }
            salarySpinner.setItems(items);
            salarySpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long itemId, Object item) {
                    try {
                        String id = searchOption.getSalaryOption().get(position).getSalary_id();
                        salaryId = id;
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Stores the type id, which decides between job and employer search in onClickSearch. It also
     * refreshes whether the distance row is shown.
     */
    private void setupSearchTypeSpinner() {
        try {
            ArrayList items = new ArrayList();
            for (int i=0; i<searchOption.getSearchTypeOption().size(); i++) {
                String name = searchOption.getSearchTypeOption().get(i).getSearch_type_name();
                items.add(name);
            }
            searchTypeSpinner.setItems(items);
            searchTypeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long itemId, Object item) {
                    try {
                        String id = searchOption.getSearchTypeOption().get(position).getSearch_type_id();
                        searchType = id;
                        updateEmployerVisibility();
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    // View methods
    private void updateEmployerVisibility() {
        // Reads the option at index 1, so a list with fewer than two search types throws. The
        // exception is logged and the visibility stays as it was.
        try {
            // the distance option is hidden for the second search type
            if (searchType.equals(searchOption.getSearchTypeOption().get(1).getSearch_type_id())) {
                distanceContainer.setVisibility(View.GONE);
            } else {
                distanceContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * advancedOptionsView must already be bound. A failure here is logged, and the panel keeps its
     * current state.
     */
    private void updateOptionsVisibility() {
        try {
            if (optionsVisible) {
                advancedOptionsView.setVisibility(View.VISIBLE);
            } else {
                advancedOptionsView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The mode extra defaults to 0, so only callers passing 1 get the immediate search.
     */
    private void initSearchMode() {
        int mode = getIntent().getIntExtra("mode", 0);

        if (mode == 1) {
            // preselect distance option
            distanceSpinner.setSelectedIndex(4);
            // Set directly so the first search sends this distance, whether or not the spinner's
            // listener fires for a programmatic selection.
            distanceName = searchOption.getDistanceOption().get(4).getDistance_name();

            // search immediately
            keywordInput.setText(getString(R.string.now));
            // searchType is still empty here, so unless a selection has set it to "employer", this
            // runs the in-screen job search with the preset keyword.
            onClickSearch(null);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            hideKeyboard();
        } else {
            // show keyboard
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // For every other mode, the keyboard is forced open so the user can type a keyword
                // right away.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Uses the keyword box's window token. A failure, such as the box not being bound yet, is
     * logged.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only collapses an open options panel. The next one leaves the
        // screen.
        if (optionsVisible) {
            optionsVisible = false;
            updateOptionsVisibility();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup shares one try. A failure part way is logged and leaves the later views and
        // listeners unset.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_search);
            setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // View
            emptyStateView = findViewById(R.id.empty_view);
            resultsView = findViewById(R.id.list_view);
            headerView = findViewById(R.id.header_view);
            progressView = findViewById(R.id.progress_view);

            // Result list
            resultAdapter = new SuggestJobAdapter(this, jobs);
            resultList = (RecyclerView)findViewById(R.id.suggested_jobs);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            resultList.setLayoutManager(layoutManager);
            resultList.setAdapter(resultAdapter);
            resultList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                // load more
                @Override
                public void onLoadMore() {
                    // Fetches only when no request is in flight and the last response gave a
                    // positive page. Before any search, and after the last page, nextPage is 0, so
                    // scrolling does nothing.
                    if ((loading == false) && (nextPage > 0)) {
                        new ServerRequestTask(getApplicationContext(), requestCallback()).execute();
                    }
                }
            });

            // Intialize spinner options
            searchOption = SearchOption.getFromLocal(this);

            // Find views
            keywordInput = (EditText)findViewById(R.id.keyword);
            keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's search action runs the same path as the search button. Other
                    // actions are left to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        onClickSearch(v);
                        return true;
                    }
                    return false;
                }
            });

            advancedOptionsView = findViewById(R.id.advanced_options);
            distanceContainer = findViewById(R.id.distance_container);
            searchTypeSpinner = (MaterialSpinner)findViewById(R.id.search_type);
            locationSpinner = (MaterialSpinner)findViewById(R.id.location);
            categorySpinner = (MaterialSpinner)findViewById(R.id.category);
            salarySpinner = (MaterialSpinner)findViewById(R.id.salary);
            distanceSpinner = (MaterialSpinner)findViewById(R.id.distance);

            // Hide keyboard on click
            searchTypeSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                }
            });
            locationSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                }
            });
            categorySpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                }
            });
            salarySpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                }
            });
            distanceSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                }
            });

            // Spinner options
            setupSearchTypeSpinner();
            setupLocationSpinner();
            setupCategorySpinner();
            setupSalarySpinner();
            setupDistanceSpinner();

            // Mode
            initSearchMode();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    //Inflate the menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Supplies the advance item that onOptionsItemSelected toggles.
        getMenuInflater().inflate(R.menu.menu_advance, menu);
        return true;
    }

    @Override
    protected void onPause() {
        // Closes the keyboard whenever the screen leaves the foreground.
        super.onPause();
        hideKeyboard();
    }
}
