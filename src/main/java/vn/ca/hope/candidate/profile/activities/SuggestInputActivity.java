/*
 * Provides a text field whose typing drives a debounced server search and shows the suggestions in
 * a list, then returns the typed text to the caller. scheduleSearch cancels any delayed search and
 * any in-flight task, then posts a SuggestSearchRunnable after 100 ms, so debounceHandler and
 * pendingTask are shared with those helper classes and each hold at most one live item.
 * SuggestAdapter renders suggestItems, attaching a SuggestResultClickListener to each row. The
 * save menu item returns the field text under "result", and onDestroy calls cancelPending so no
 * delayed search or request outlives the screen.
 */
package vn.ca.hope.candidate.profile.activities;

import app.util.EditTextUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.Objects;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.SuggestInputItem;

public class SuggestInputActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    private ImageView backButton;
    EditText inputField;
    /**
     * Read from the "mode" extra in onCreate: 0 shows the skill hint and icon, 1 the job title
     * ones, and any other value leaves both as the layout defines them.
     */
    int mode = SuggestInputActivity.DEFAULT_MODE;
    private ImageView modeIcon;
    /**
     * The request currently running for the latest text; scheduleSearch and cancelPending cancel
     * it and set it to null.
     */
    ServerRequestTask pendingTask;
    /**
     * Replaced with a fresh Handler on each scheduleSearch call, so removing its callbacks only
     * drops the one pending search.
     */
    private Handler debounceHandler;
    SuggestAdapter suggestAdapter;
    private RecyclerView suggestList;
    List<SuggestInputItem> suggestItems = new ArrayList<>();

    /**
     * Shows one row per entry in suggestItems, all built as ItemViewHolder, so a single view type
     * is enough.
     */
    final class SuggestAdapter extends RecyclerView.Adapter {

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because onCreateViewHolder only returns ItemViewHolder instances.
            SuggestInputActivity.ItemViewHolder itemViewHolder = (SuggestInputActivity.ItemViewHolder) viewHolder;
            int viewType = SuggestInputActivity.ItemViewHolder.VIEW_TYPE;
            Objects.requireNonNull(itemViewHolder);
            // A failure while binding is logged and the recycled row keeps whatever text and
            // listener it had before.
            try {
                SuggestInputItem suggestInputItem = suggestItems.get(i);
                // The listener is set on every bind, so a recycled row always points at the item
                // now at this position.
                itemViewHolder.itemView.setOnClickListener(new SuggestResultClickListener(itemViewHolder, suggestInputItem));
                itemViewHolder.nameView.setText(suggestInputItem.getName());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        @Override
        public final int getItemCount() {
            // The count is read live from suggestItems, so the list must only change on the main
            // thread with a notify call for rows to match.
            return suggestItems.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new SuggestInputActivity.ItemViewHolder(getLayoutInflater().inflate(R.layout.vh_item_pick_account, viewGroup, false));
        }
    }

    final class ItemViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        final SuggestInputActivity activity = SuggestInputActivity.this;
        TextView nameView;

        ItemViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.text1);
        }
    }

    // Cancels any pending search and schedules a new one after a short delay.
    static void scheduleSearch(SuggestInputActivity suggestInputActivity, String str) {
        // Example: typing "a" then "ab" within 100 ms: the runnable for "a" is removed here, so
        // only "ab" reaches SuggestSearchRunnable.
        if (suggestInputActivity.debounceHandler != null) {
            suggestInputActivity.debounceHandler.removeCallbacksAndMessages(null);
            suggestInputActivity.debounceHandler = null;
        }
        // Cancelling the in-flight request keeps a search for older text from running next to the
        // new one.
        if (suggestInputActivity.pendingTask != null) {
            suggestInputActivity.pendingTask.cancel();
            suggestInputActivity.pendingTask = null;
        }
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // Looper thread such as the main one.
        suggestInputActivity.debounceHandler = new Handler();
        suggestInputActivity.debounceHandler.postDelayed(new SuggestSearchRunnable(suggestInputActivity, str), 100L);
    }

    /**
     * Opens in job title mode with request code 5235; the caller reads the typed text from the
     * "result" extra in its onActivityResult.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SuggestInputActivity.class);
        intent.putExtra("mode", 1);
        activity.startActivityForResult(intent, 5235);
    }

    /**
     * The context is cast to Activity, so only an Activity may be passed; with nothing focused
     * there is no window token and the call returns early.
     */
    public final void hideKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        View currentFocus = ((Activity) context).getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // An empty field makes save do nothing, so the screen stays open.
        if (menuItem.getItemId() == R.id.save && !EditTextUtils.isEmpty(inputField)) {
            hideKeyboard(SuggestInputActivity.this);
            Intent intent = new Intent();
            intent.putExtra("result", inputField.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_suggest_input);
        // Without a "mode" extra the screen falls back to the skill mode.
        this.mode = getIntent().getIntExtra("mode", SuggestInputActivity.DEFAULT_MODE);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.backButton = (ImageView) this.findViewById(R.id.back_button);
        this.modeIcon = (ImageView) this.findViewById(R.id.mode_icon);
        this.suggestList = (RecyclerView) this.findViewById(R.id.suggestList);
        this.suggestList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.suggestAdapter = new SuggestAdapter();
        this.suggestList.setAdapter(this.suggestAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider));
        this.suggestList.addItemDecoration(dividerItemDecoration);
        this.inputField = (EditText) this.findViewById(R.id.inputField);
        this.inputField.addTextChangedListener(new SuggestTextWatcher(this));
        this.backButton.setOnClickListener(new ClearTextClickListener(this));
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                this.inputField.setHint(R.string.jobTitle);
                this.modeIcon.setBackgroundResource(R.drawable.ic_title);
            }
        } else {
            this.inputField.setHint(R.string.addSkill);
            this.modeIcon.setBackgroundResource(R.drawable.ic_skills);
        }
        ((InputMethodManager) this.getSystemService("input_method")).toggleSoftInput(2, 0);
        this.inputField.requestFocus();
    }

    @Override
    protected void onDestroy() {
        cancelPending(this);
        super.onDestroy();
    }

    /**
     * Does nothing when neither a delayed search nor a request is pending, so it can run more than
     * once.
     */
    static void cancelPending(SuggestInputActivity suggestInputActivity) {
        if (suggestInputActivity.debounceHandler != null) {
            suggestInputActivity.debounceHandler.removeCallbacksAndMessages(null);
            suggestInputActivity.debounceHandler = null;
        }
        if (suggestInputActivity.pendingTask != null) {
            suggestInputActivity.pendingTask.cancel();
            suggestInputActivity.pendingTask = null;
        }
    }
}
