/*
 * Backs the category-choice screen. It loads intern categories from local storage, lays them out
 * as wrapping rows of chip views in a ConstraintLayout, and sends the chosen category ids to the
 * server. The category list is shared with every chip's click listener, which flips choose flags
 * in place; submitCategories then reads those flags. The expected order is setListener, then
 * loadCategories, then renderCategories, with submitCategories called later. The screen field
 * carries the server's next screen from handleResponse to onComplete.
 */
package onboarding;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.SuggestSkill;
import vn.ca.hope.candidate.objects.student.InternCategory;
import vn.ca.hope.candidate.objects.student.Internship;
import vn.ca.hope.candidate.ui.MyTextView;

import display.DeviceDisplay;

public final class OnboardingViewModel extends ViewModel {

    /**
     * Each chip stores its index in this list, and its listener changes the entry at that index,
     * so the list order must not change after rendering.
     */
    private ObservableArrayList<InternCategory> categories = new ObservableArrayList<>();
    private OnboardingNavigator listener;
    /**
     * Screen width in pixels. loadCategories removes a 20dp margin once, and rows wrap when the
     * running chip width goes past what is left.
     */
    private int availableWidth = DeviceDisplay.getInstance().getScreenWidth();
    /**
     * Written only by a successful response in handleResponse and read in onComplete.
     */
    private String screen;

    /**
     * Loads once: a view re-created over this retained model keeps the categories, their choices
     * and the width already taken.
     */
    public final void loadCategories(Context context) {
        if (!this.categories.isEmpty()) {
            return;
        }
        Internship category = Internship.getLocalCategory(context);
        Intrinsics.checkNotNullExpressionValue(category, "getLocalCategory(context)");
        this.categories.addAll(category.getIntern_category());
        // 20dp becomes pixels through the display density. For example, at density 3 this removes
        // 60 px, so a 1080 px screen leaves 1020 px per row.
        this.availableWidth -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, context.getResources().getDisplayMetrics());
    }

    /**
     * Adds one MyTextView per category and places it with a ConstraintSet. A chip goes to the
     * right of the previous chip while the running width fits. Otherwise it starts a new row below
     * the first chip of the row above.
     */
    public final void renderCategories(ConstraintLayout constraintLayout, Context context) {
        ArrayList<InternCategory> listCategory = this.categories;
        int index = 0;
        // Running width of the current row in pixels, counting a 25 px gap per chip.
        int count = 0;
        // lastViewId is the first chip of the current row, viewId is the previous chip, and
        // toViewId is the view the row's chips are centered on vertically.
        int lastViewId = -1;
        int viewId = -1;
        int toViewId = -1;
        for (InternCategory internObj : listCategory) {
            MyTextView textView = new MyTextView(context);
            textView.setTextSize(14.0f);
            textView.setText(internObj.getJob_category_name_vn());
            textView.setPadding(40, 30, 40, 20);
            String tag;
            // The starting look follows the choose flag, so a repeat render keeps earlier picks.
            if (internObj.isChoose()) {
                textView.setBackgroundResource(R.drawable.bg_chip_selected);
                textView.setTextColor(-1);
                tag = "selected";
            } else {
                textView.setBackgroundResource(R.drawable.bg_chip_unselected);
                textView.setTextColor(Color.parseColor("#3C3C3C"));
                tag = "unselected";
            }
            textView.setTag(tag);
            textView.setMaxLines(1);
            // The index that CategoryClickListener uses to find this chip's category.
            textView.setValue(index);
            // ConstraintSet connections need a real view id.
            textView.setId(View.generateViewId());

            constraintLayout.addView(textView, index);
            ConstraintSet constraintSet = new ConstraintSet();
            // The chip is added before cloning, so the cloned set contains it and can constrain
            // it.
            constraintSet.clone(constraintLayout);
            // measure(0, 0) passes UNSPECIFIED specs, so the chip reports its natural one-line
            // width.
            textView.measure(0, 0);
            // Example with 1020 px available and 300 px chips: counts of 325, 650 and 975 fit. A
            // fourth chip gives 1300, which is negative room, so it wraps and count restarts at
            // 325.
            count = count + textView.getMeasuredWidth() + 25;

            int remainingWidth = availableWidth - count;
            // The first chip is centered vertically in the container and becomes the first chip of
            // row one.
            if (index == 0) {
                constraintSet.centerVertically(textView.getId(), constraintLayout.getId());
                viewId = textView.getId();
                toViewId = constraintLayout.getId();
                lastViewId = textView.getId();
                constraintSet.applyTo(constraintLayout);
            } else if (remainingWidth >= 0) {
                // Connects this chip's START to the previous chip's END (ConstraintSet constants 6
                // and 7) and centers it on the same view as its row.
                constraintSet.connect(textView.getId(), 6, viewId, 7);
                constraintSet.centerVertically(textView.getId(), toViewId);
                constraintSet.applyTo(constraintLayout);
                viewId = textView.getId();
            } else {
                // no room left in this row: start a new row below the previous row's first item
                constraintSet.connect(textView.getId(), 3, lastViewId, 4);
                constraintSet.applyTo(constraintLayout);
                // The new row's count starts from this chip alone. The chip becomes the previous
                // chip, the first chip and the vertical anchor for the rest of its row.
                count = textView.getMeasuredWidth() + 25;
                viewId = textView.getId();
                lastViewId = viewId;
                toViewId = lastViewId;
            }

            // Kind 0 makes the listener toggle this chip and the category at its index in this
            // same list.
            textView.setOnClickListener(new CategoryClickListener(textView, listCategory, 0));
            index++;
        }
    }

    /**
     * Stops scanning at the first chosen category. If none is chosen, it reports onSelectionEmpty
     * and shows a toast without contacting the server. Otherwise a ServerRequestTask sends the
     * ids. Each path throws if setListener was never called.
     */
    public final void submitCategories(Context context) {
        boolean isSelected = false;
        Iterator it = categories.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "listCategory");
            if (((InternCategory) next).isChoose()) {
                isSelected = true;
                break;
            }
        }
        if (!isSelected) {
            OnboardingNavigator onboardingNavigator = this.listener;
            if (onboardingNavigator != null) {
                onboardingNavigator.onSelectionEmpty();
                Toast.makeText(context, context.getResources().getString(R.string.pl_intern_choice), Toast.LENGTH_SHORT).show();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            throw null;
        }
        new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public String buildRequestBody(CandidateApiClient candidateApiClient) {
                // Joins the chosen ids in list order with commas, the first id starting the
                // string; for example, ids 3 and 7 chosen give "3,7".
                Iterator it = categories.iterator();
                String ids = "";
                while (it.hasNext()) {
                    Object next = it.next();
                    Intrinsics.checkNotNullExpressionValue(next, "listCategory");
                    InternCategory internObj = (InternCategory) next;
                    if (internObj.isChoose()) {
                        if (TextUtils.isEmpty(ids)) {
                            ids = internObj.getJob_category_id();
                            Intrinsics.checkNotNullExpressionValue(ids, "internObj.getJob_category_id()");
                        } else {
                            ids = ids + "," + internObj.getJob_category_id();
                        }
                    }
                }
                // The string returned by putInternCategory for these ids is what this method
                // returns as the request body.
                String pushInternCategoryOnboarding = candidateApiClient.putInternCategory(ids);
                Intrinsics.checkNotNullExpressionValue(pushInternCategoryOnboarding, "hopeClient!!.pushInternC\u2026ryOnboarding(selectedIds)");
                return pushInternCategoryOnboarding;
            }

            @Override
            public void onFailure() {
                // A failed request is reported through the same callback as an empty selection.
                OnboardingNavigator onboardingNavigator = listener;
                if (onboardingNavigator != null) {
                    onboardingNavigator.onSelectionEmpty();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
            }

            @Override
            public boolean handleResponse(JSONObject jsonObject) throws JSONException {
                // Only status 1 counts as success. It saves the suggested skills from data locally
                // and stores next_screen for onComplete; any other status returns false and leaves
                // screen unset.
                if (jsonObject.getInt("status") == 1) {
                    SuggestSkill.getFromJson(jsonObject.getJSONArray("data")).saveToLocal(context);
                    HopeApplication.trackEvent("onboarding", "Ch\u1ee9c_V\u1ee5_Sc");
                    OnboardingViewModel onboardingViewModel = OnboardingViewModel.this;
                    String screen = jsonObject.getString("next_screen");
                    Intrinsics.checkNotNullExpressionValue(screen, "jsonObject.getString(\"next_screen\")");
                    onboardingViewModel.screen = screen;
                    return true;
                }
                return false;
            }

            @Override
            public void onComplete() {
                OnboardingNavigator onboardingNavigator = listener;
                if (onboardingNavigator != null) {
                    // screen is set only by a successful handleResponse; if onComplete runs before
                    // that, this throws.
                    String nextScreen = screen;
                    if (nextScreen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    onboardingNavigator.onNavigate(nextScreen);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
            }
        }).execute();
    }


    public final void setListener(OnboardingNavigator onboardingNavigator) {
        this.listener = onboardingNavigator;
    }
}
