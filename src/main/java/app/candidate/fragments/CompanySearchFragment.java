/*
 * Lets the user search employers by name and lists the matches in a RecyclerView. Each text change
 * cancels any pending or running search and schedules a new one 100 ms later on a Handler.
 * CompanySearchTask then starts a ServerRequestTask whose CompanySearchCallback fills companies
 * and toggles the progress, empty and error panels. Clearing the field cancels everything and
 * empties the list. The fragment treats its host as a BaseActivity for the keyboard service, the
 * divider and the adapter's image loader.
 */
package app.candidate.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.EditTextUtils;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;

public class CompanySearchFragment extends Fragment {

    private EditText searchInput;
    private BaseActivity activity;
    /**
     * Backing list shared with the adapter by reference; callers change its contents in place and
     * then notify the adapter.
     */
    ArrayList companies = new ArrayList();
    private RecyclerView recyclerView;
    CompanyAdapter adapter;
    ProgressBar progressBar;
    /**
     * Holds the last parsed search reply; the callback copies it into companies.
     */
    List<CompanyFollowObject> results = new ArrayList<>();
    RelativeLayout emptyState, errorState;
    /**
     * Request currently in flight, set by CompanySearchTask so clearPendingSearch can cancel it.
     */
    ServerRequestTask searchTask;
    /**
     * Handler holding the delayed search, or null when none is pending.
     */
    private Handler debounceHandler;

    /**
     * Stops both stages of a search, the delayed start and the request in flight, and drops both
     * references so the next search starts from nothing; it also hides the spinner.
     */
    private void clearPendingSearch() {
        if (this.debounceHandler != null) {
            this.debounceHandler.removeCallbacksAndMessages(null);
            this.debounceHandler = null;
        }
        if (this.searchTask != null) {
            this.searchTask.cancel();
            this.searchTask = null;
        }
        this.progressBar.setVisibility(View.GONE);
    }

    private void search(String query) {
        this.clearPendingSearch();
        // Debounce typing before sending the request
        this.debounceHandler = new Handler();
        // Example: typing "a" then "b" within 100 ms removes the runnable for "a", so only "ab" is
        // sent. The no-argument Handler binds to the calling thread's looper, here the UI thread,
        // so the task runs there.
        this.debounceHandler.postDelayed(new CompanySearchTask(this, query), 100L);
    }

    /**
     * Wraps a fresh CompanySearchCallback in a ServerRequestTask; called from CompanySearchTask
     * once the delay has passed.
     */
    ServerRequestTask createSearchTask(String query) {
        return new ServerRequestTask(this.activity, new CompanySearchCallback(this, query));
    }

    final class CompanyViewHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT_VIEW_TYPE = 0;
        TextView nameView;
        TextView addressView;
        ImageView logoView;
        ImageView ratingIcon;

        CompanyViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
            this.addressView = (TextView) itemView.findViewById(R.id.address);
            this.logoView = (ImageView) itemView.findViewById(R.id.logo);
            this.ratingIcon = (ImageView) itemView.findViewById(R.id.rating_icon);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_company_search, container, false);
        recyclerView = rootView.findViewById(R.id.company_list);
        progressBar = rootView.findViewById(R.id.list_loading);
        emptyState = rootView.findViewById(R.id.search_empty_view);
        errorState = rootView.findViewById(R.id.search_error_view);

        ImageView ratingIcon = rootView.findViewById(R.id.rating_icon);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));


        adapter = new CompanyAdapter(companies);
        recyclerView.setAdapter(adapter);

        // Uses activity from onAttach, so the host must be a BaseActivity by the time the view is
        // created.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this.activity,
                DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.activity, R.drawable.line_divider_inset_2));
        recyclerView.addItemDecoration(mDividerItemDecoration);

        this.searchInput = (EditText) rootView.findViewById(R.id.search_input);

        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action hides the keyboard, but the listener returns true for every
                // action, so no editor action reaches the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    View view = CompanySearchFragment.this.activity.getCurrentFocus();
                    if (view != null) {
                        ((InputMethodManager) CompanySearchFragment.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).
                                hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return true;
            }
        });

        this.searchInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is not searched: pending work is cancelled and the list is
                // cleared at once.
                if (EditTextUtils.isEmpty(CompanySearchFragment.this.searchInput)) {
                    CompanySearchFragment.this.clearPendingSearch();
                    companies.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    CompanySearchFragment.this.search(CompanySearchFragment.this.searchInput.getText().
                            toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        InputMethodManager imgr = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the keyboard on the search field as soon as the view is created.
        imgr.showSoftInput(this.searchInput, InputMethodManager.SHOW_FORCED);
        return rootView;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null for any other host type.
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }
    }

    /**
     * Adapter over the shared companies list; every row uses the card_menu_2 layout whatever the
     * view type.
     */
    final class CompanyAdapter extends RecyclerView.Adapter {

        private List<CompanyFollowObject> items;

        public CompanyAdapter(List<CompanyFollowObject> items) {
            this.items = items;
        }

        public int getItemCount() {
            // A null list counts as zero rows.
            if (this.items == null) {
                return 0;
            }
            return items.size();
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            View contactView;
            contactView = getLayoutInflater().inflate(R.layout.card_menu_2, parent, false);
            return new CompanyViewHolder(contactView);
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CompanyViewHolder viewHolder = (CompanyViewHolder) holder;
            // Reads the holder's absolute adapter position rather than the position argument to
            // pick the company.
            int adapterPosition = viewHolder.getAbsoluteAdapterPosition();
            List<CompanyFollowObject> list = this.items;
            // Any exception while binding is swallowed, and the row keeps whatever views it
            // already showed.
            try {
                CompanyFollowObject company = list.get(adapterPosition);
                viewHolder.itemView.setOnClickListener(new CompanyItemClickListener(viewHolder, company));
                viewHolder.nameView.setText(company.getName());
                viewHolder.addressView.setText(company.getAddress());
                CompanySearchFragment.this.activity.imageLoader.displayImage(company.getLogo(),
                        viewHolder.logoView, CompanySearchFragment.this.activity.imageOptions);
                // The rating icon is hidden when there is no response rate, which also clears an
                // icon left over from a recycled row.
                if (company.getResponseRate() != null) {
                    viewHolder.ratingIcon.setVisibility(View.VISIBLE);
                    CompanySearchFragment.this.activity.imageLoader.displayImage(company.getResponseRate().getIcon(),
                            viewHolder.ratingIcon, CompanySearchFragment.this.activity.imageOptions);
                } else {
                    viewHolder.ratingIcon.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
