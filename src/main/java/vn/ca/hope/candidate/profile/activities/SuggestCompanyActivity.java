/*
 * Company search screen. Text in the search box triggers searchDelayed, which cancels any pending
 * or running search and posts a CompanySearchRunnable after 100 ms. CompanyAdapter renders the
 * shared companyItems list in a RecyclerView. In DEFAULT_MODE, the menu action returns the typed
 * text to the caller as "result". onDestroy cancels whatever search is still pending or running.
 */
package vn.ca.hope.candidate.profile.activities;

import app.util.EditTextUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;

public class SuggestCompanyActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    int mode = DEFAULT_MODE;
    List<CompanyFollowObject> companies = new ArrayList<>();
    private RecyclerView recyclerView;
    CompanyAdapter adapter;
    /**
     * The adapter holds this same list instance, so it shows whatever this list contains.
     */
    ArrayList companyItems = new ArrayList();
    ProgressDialog progressDialog;
    private Handler handler;
    ServerRequestTask searchTask;
    EditText searchEditText;
    private ImageView clearButton;

    /**
     * Removes every callback still posted on the handler and cancels the running task. Both fields
     * are nulled, so a later call finds nothing to cancel.
     */
    static void cancelSearch(SuggestCompanyActivity activity) {
        Handler handler = activity.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            activity.handler = null;
        }
        ServerRequestTask searchTask = activity.searchTask;
        if (searchTask != null) {
            searchTask.cancel();
            activity.searchTask = null;
        }
    }

    /**
     * Debounces typing by cancelling the previous handler and task before posting the new keyword
     * 100 ms later. For example, keys typed at 0 ms and 60 ms remove the first runnable, and only
     * the second keyword runs, at 160 ms.
     */
    static void searchDelayed(SuggestCompanyActivity activity, String keyword) {
        Handler handler = activity.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            activity.handler = null;
        }
        ServerRequestTask searchTask = activity.searchTask;
        if (searchTask != null) {
            searchTask.cancel();
            activity.searchTask = null;
        }
        (activity.handler = new Handler()).postDelayed(new CompanySearchRunnable(activity, keyword), 100L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_suggest_company);

        // start() puts no "mode" extra, so launches through it always get DEFAULT_MODE.
        mode = getIntent().getIntExtra("mode", DEFAULT_MODE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.Loading));
        progressDialog.setCancelable(false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        clearButton = findViewById(R.id.ac_clear_image);

        recyclerView = findViewById(R.id.jr_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Wraps companyItems itself, not a copy, so the adapter reads that field's current
        // contents.
        adapter = new CompanyAdapter(companyItems);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.jobr_divider);
        decoration.setDrawable(drawable);
        recyclerView.addItemDecoration(decoration);

        searchEditText = findViewById(R.id.ac_search_box);
        searchEditText.addTextChangedListener(new CompanySearchWatcher(this));

        clearButton.setOnClickListener(new ClearSearchClickListener(this));

        InputMethodManager ims = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open and focuses the search box, so the user can type right
        // away.
        ims.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        searchEditText.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // Stops a posted search from running, or a request from finishing, after the activity is
        // gone.
        cancelSearch(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The suggested-company action exists only in DEFAULT_MODE; in other modes the menu is
        // empty.
        if (mode == DEFAULT_MODE) {
            getMenuInflater().inflate(R.menu.menu_suggest_company, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_use_suggested_company) {
            // Empty input is ignored. Otherwise the keyboard is hidden and the typed text is
            // returned unchanged under "result" with RESULT_OK.
            if (!EditTextUtils.isEmpty(searchEditText)) {
                hideKeyboard(SuggestCompanyActivity.this);
                Intent intent = new Intent();
                String result = searchEditText.getText().toString();
                intent.putExtra("result", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SuggestCompanyActivity.class);
        // Callers match this request code, 9048, in onActivityResult to read the "result" extra.
        activity.startActivityForResult(intent, 9048);
    }

    public void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The context is cast to Activity, so it must be one; with no focused view there is
        // nothing to hide.
        View v = ((Activity) context).getCurrentFocus();
        if (v == null) {
            return;
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Caches the item's name, address, logo and response-rate views, so binding skips repeated
     * findViewById calls.
     */
    final class CompanyViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VIEW_TYPE = 0;
        final SuggestCompanyActivity activity = SuggestCompanyActivity.this;
        TextView nameView;
        TextView addressView;
        ImageView logoView;
        ImageView responseRateView;

        CompanyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.sci_company_name);
            addressView = itemView.findViewById(R.id.sci_company_address);
            logoView = itemView.findViewById(R.id.sci_company_logo);
            responseRateView = itemView.findViewById(R.id.sci_response_rate);
        }
    }

    final class CompanyAdapter extends RecyclerView.Adapter {
        private List<CompanyFollowObject> companies;

        public CompanyAdapter(List<CompanyFollowObject> companies) {
            this.companies = companies;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.sr_company_item, parent, false);
            return new CompanyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CompanyViewHolder companyViewHolder = (CompanyViewHolder) holder;
            bindDefaultViewHolder(companyViewHolder, companies, position);
        }

        private void bindDefaultViewHolder(CompanyViewHolder holder, List<CompanyFollowObject> companyFollowObjects, int position) {
            // A null entry leaves the holder as it was, with no click listener or text set.
            CompanyFollowObject companyFollowObject = companyFollowObjects.get(position);
            if (companyFollowObject != null) {
                holder.itemView.setOnClickListener(new CompanyItemClickListener(holder, companyFollowObject));
                holder.nameView.setText(companyFollowObject.getName());
                holder.addressView.setText(companyFollowObject.getAddress());
                // Clears the logo image and background first, so a recycled holder does not keep
                // another company's logo.
                holder.logoView.setImageDrawable(null);
                holder.logoView.setBackgroundResource(0);
                // Every row but the last loads its logo URL when one exists, and the last row
                // always shows the default drawable; with 5 items, rows 0 to 3 may load logos and
                // row 4 gets com_default.
                if (position < companyFollowObjects.size() - 1) {
                    if (!TextUtils.isEmpty(companyFollowObject.getLogo())) {
                        imageLoader.displayImage(companyFollowObject.getLogo(), holder.logoView, displayOptions);
                    }
                } else {
                    holder.logoView.setBackgroundResource(R.drawable.com_default);
                }
                // The response-rate icon is shown only when the response rate and its icon URL are
                // both present; otherwise the view is collapsed.
                if (companyFollowObject.getResponseRate() != null && !TextUtils.isEmpty(companyFollowObject.getResponseRate().getIcon())) {
                    holder.responseRateView.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(companyFollowObject.getResponseRate().getIcon(), holder.responseRateView, displayOptions);
                } else {
                    holder.responseRateView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows.
            return companies == null ? 0 : companies.size();
        }
    }
}
