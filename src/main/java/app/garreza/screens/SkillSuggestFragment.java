/*
 * Lays out suggested skills as tappable chips that wrap into rows inside a ConstraintLayout, with
 * a dashed separator line after each group, and submits the chosen category ids. onCreateView
 * renders from local storage when a copy exists, or else starts SkillSuggestCallback, which
 * fetches, saves and then calls renderSkills. Chip taps toggle entries of selectedFlags, and
 * submitSelection sends only when at least two are set. buildRequestBody joins the selected ids
 * with commas, and the listener receives start, success and failure.
 */
package app.garreza.screens;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import contracts.DataSource;
import contracts.OnboardingCallback;
import app.profile.fragments.AppEventUtils;
import app.request.StringConcat;
import display.DeviceDisplay;
import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.GroupSuggestSkill;
import vn.ca.hope.candidate.objects.SuggestSkill;
import vn.ca.hope.candidate.objects.SuggestSkillObj;
import vn.ca.hope.candidate.ui.MyTextView;

public class SkillSuggestFragment extends Fragment {

    /**
     * Parallel to suggestSkills by index; it is reset to all false on each render, and entries at
     * separator slots stay false since separators get no click handler.
     */
    private Boolean[] selectedFlags;
    private ArrayList<SuggestSkillObj> suggestSkills;

    /**
     * Package-private so SkillSuggestCallback can read it; assigned in onAttach.
     */
    Context context;

    private BaseActivity activity;
    private OnboardingCallback listener;
    private DataSource model;
    private ConstraintLayout rootLayout;

    public SkillSuggestFragment() {
    }

    /**
     * onCreateView replaces this with the screen width minus 20dp, the budget each row of chips is
     * measured against.
     */
    private int maxWidth = DeviceDisplay.getInstance().getScreenWidth();

    /**
     * Flattens the groups into one list with a null after each group as a separator marker, so
     * groups of 3 and 2 skills give 7 entries with nulls at 3 and 6. The loop breaks on the last
     * index, which always holds the trailing null, so no separator follows the final group; here
     * it draws indices 0 to 5.
     */
    final void renderSkills(SuggestSkill suggestSkill) {
        ArrayList<GroupSuggestSkill> groupSuggestSkills = suggestSkill.getGroupSuggestSkills();
        if (groupSuggestSkills == null) {
            return;
        }
        suggestSkills = new ArrayList<>();
        for (GroupSuggestSkill groupSuggestSkill : groupSuggestSkills) {
            suggestSkills.addAll(groupSuggestSkill.getSuggestSkillObjs());
            suggestSkills.add(null);
        }
        selectedFlags = new Boolean[suggestSkills.size()];
        for (int i = 0; i < selectedFlags.length; i++) {
            selectedFlags[i] = false;
        }
        int sumWidth = 0;
        int id = -1;
        int idPreviousLine = -1;
        int idPreviousRow = -1;

        for (int i = 0; i < suggestSkills.size(); i++) {
            MyTextView view = new MyTextView(context);
            if (i == suggestSkills.size() - 1) {
                break;
            }
            // A separator is one line of 56 repeats of "- - " at full row width, cut to a single
            // line.
            if (suggestSkills.get(i) == null) {
                view.setTextSize(10);
                view.setWidth(maxWidth);
                view.setHeight(60);
                view.setValue(i);
                view.setMaxLines(1);
                String text = "- - ";
                for (int j = 0; j < 55; j++) {
                    text = StringConcat.buildString(text, "- - ").toString();
                }
                view.setText(text);
                view.setTextColor(Color.parseColor("#CCCCCC"));
            } else {
                view.setTextSize(14);
                view.setText(suggestSkills.get(i).getJob_category_name_vn());
                view.setPadding(40, 20, 40, 20);
                if (selectedFlags[i]) {
                    view.setBackgroundResource(R.drawable.select);
                    view.setTextColor(Color.WHITE);
                    // The click handler reads this tag, not selectedFlags, to decide which way to
                    // toggle, so these strings must match the ones it compares against.
                    view.setTag("selected");
                } else {
                    view.setBackgroundResource(R.drawable.unselect);
                    view.setTextColor(Color.parseColor("#3C3C3C"));
                    view.setTag("unselected");
                }
                view.setMaxLines(1);
                view.setValue(i);
            }
            // A generated id is needed because ConstraintSet constraints refer to views by id.
            view.setId(View.generateViewId());
            rootLayout.addView(view, i);
            ConstraintSet set = new ConstraintSet();
            set.clone(rootLayout);
            // measure(0, 0) passes unspecified specs, giving the chip's natural width, and 25 is
            // added to the running row total for each chip.
            view.measure(0, 0);
            sumWidth += view.getMeasuredWidth() + 25;
            int remainingWidth = maxWidth - sumWidth;

            // The first chip is centred vertically in the root and starts the first row. While the
            // total still fits, a chip is connected to the previous one and centred on the row's
            // first chip, or on the root for row one. Otherwise it is placed below the current
            // row's first chip and starts a new row, with the total reset to its own width plus
            // 25. With maxWidth 1000 and 300-wide chips the totals run 325, 650 and 975; the
            // fourth chip brings it to 1300, wraps, and the total becomes 325.
            if (i == 0) {
                set.centerVertically(view.getId(), rootLayout.getId());
                id = view.getId();
                idPreviousLine = rootLayout.getId();
                idPreviousRow = view.getId();
                set.applyTo(rootLayout);
            } else if (remainingWidth >= 0) {
                set.connect(view.getId(), 6, id, 7);
                set.centerVertically(view.getId(), idPreviousLine);
                set.applyTo(rootLayout);
                id = view.getId();
            } else {
                set.connect(view.getId(), ConstraintSet.TOP, idPreviousRow, ConstraintSet.BOTTOM);
                set.applyTo(rootLayout);
                id = view.getId();
                sumWidth = view.getMeasuredWidth() + 25;
                idPreviousLine = view.getId();
                idPreviousRow = idPreviousLine;
            }
            if (suggestSkills.get(i) != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chip's stored value is its index in suggestSkills, so the new state
                        // lands on the matching selectedFlags entry.
                        if (view.getTag().equals("unselected")) {
                            view.setBackgroundResource(R.drawable.select);
                            view.setTextColor(Color.WHITE);
                            view.setTag("selected");
                            selectedFlags[view.getValue()] = true;
                        } else {
                            view.setBackgroundResource(R.drawable.unselect);
                            view.setTextColor(Color.parseColor("#3C3C3C"));
                            view.setTag("unselected");
                            selectedFlags[view.getValue()] = false;
                        }
                    }
                });
            }
        }
    }

    /**
     * Every event of the submit request is forwarded to listener, so setListener must be called
     * before submitSelection can send.
     */
    private ApiRequest.ApiCallback callback = new ApiRequest.ApiCallback() {
        @Override
        public void onStart() {
            listener.onSubmitStarted();
        }

        @Override
        public String buildRequestBody(CandidateApiClient client) {
            // j advances for every flag, so it stays equal to the index into suggestSkills; if
            // entries 0 and 4 are selected with category ids 12 and 40, the body is built from
            // "12,40".
            short j = 0;
            String listCategoryIds = "";
            for (boolean selected : selectedFlags) {
                if (selected) {
                    if (TextUtils.isEmpty(listCategoryIds)) {
                        listCategoryIds = suggestSkills.get(j)
                                .getJob_category_id();
                    } else {
                        listCategoryIds = StringConcat.buildString(listCategoryIds, ",")
                                .append(suggestSkills.get(j)
                                        .getJob_category_id())
                                .toString();
                    }
                }
                j++;
            }
            return client.putJobCategoryOnboarding(listCategoryIds);
        }

        @Override
        public void handleResponse(JSONObject response) {
            try {
                int status = response.getInt("status");
                // Only status 1 counts as success: the returned data is saved through activity,
                // the event is tracked and the listener is told, in that order.
                if (status == 1) {
                    SuggestSkill suggestSkill = SuggestSkill.getFromJson(response.getJSONArray("data"));
                    suggestSkill.saveToLocal(activity);
                    HopeApplication.trackEvent("onboarding", "Chức_Vụ_Sc");
                    listener.onSubmitSucceeded();
                } else {
                    listener.onSubmitFailed();
                }
            } catch (JSONException e) {
                listener.onSubmitFailed();
            }
        }

        @Override
        public void onFailure() {
            listener.onSubmitFailed();
        }
    };

    /**
     * The local copy is used when one exists, so the fetch through SkillSuggestCallback only
     * starts when nothing is stored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = AppEventUtils.inflateView(container, R.layout.activity_skill_suggest, container, false);
        rootLayout = view.findViewById(R.id.activity_suggest_skill);
        maxWidth = DeviceDisplay.getInstance().getScreenWidth()
                - (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
                .getDisplayMetrics()
        ));

        SuggestSkill suggestSkill = SuggestSkill.getLocalSuggestSkill(context);
        if (suggestSkill != null) {
            renderSkills(suggestSkill);
        } else {
            SkillSuggestCallback callback = new SkillSuggestCallback(this);
            new ServerRequestTask(context, callback).execute();
        }
        return view;
    }

    /**
     * Fewer than two selections, such as a single selected chip, shows a toast and sends nothing.
     * If no render has happened, selectedFlags is null and the exception is dropped, so the call
     * does nothing.
     */
    public void submitSelection() {
        try {
            short count = 0;
            for (boolean selected : selectedFlags) {
                if (selected) {
                    count++;
                }
            }
            if (count < 2) {
                Toast.makeText(context, getString(R.string.attempt_lesson_two_choices_only), Toast.LENGTH_SHORT)
                        .show();
            } else {
                new ApiRequest(context, callback).execute();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The pre-profile wizard's state, when the wizard hosts this step.
     */
    public void setModel(DataSource model) {
        this.model = model;
    }

    public void setListener(OnboardingCallback onboardingCallback) {
        listener = onboardingCallback;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // activity is set only when the host is a BaseActivity; it is where a successful submit
        // saves its data.
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity)context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       
    }
}
