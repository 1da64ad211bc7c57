/*
 * Shows the locally stored skill suggestions as tappable chips in a ConstraintLayout and sends the
 * chosen category ids to the server. onCreate flattens the groups into one list with a null entry
 * after each group, and keeps a parallel selectedStates array that the chip click listeners
 * update. It then lays out the chips row by row by adding up their measured widths. The submit
 * button needs at least two selected skills before it runs an ApiRequest with the shared callback.
 * That callback joins the selected ids, saves the returned suggestions locally and finishes with
 * RESULT_OK.
 */
package vn.ca.hope.candidate.profile.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import display.DeviceDisplay;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.GroupSuggestSkill;
import vn.ca.hope.candidate.objects.SuggestSkill;
import vn.ca.hope.candidate.objects.SuggestSkillObj;
import vn.ca.hope.candidate.ui.MyTextView;

public class ListSkillActivity extends BaseActivity {
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private TextView submitButton;
    private ConstraintLayout constraintLayout;
    private ArrayList<SuggestSkillObj> suggestSkillObjs;
    /**
     * Parallel to suggestSkillObjs, index for index; separator slots are always false, so they
     * never add an id.
     */
    private Boolean[] selectedStates;
    /**
     * Starts as the full screen width; onCreate takes 20dp off it before any chip is placed.
     */
    private int availableWidth = DeviceDisplay.getInstance().getScreenWidth();
    /**
     * Handed to ApiRequest only from the submit button handler, after at least two skills are
     * selected.
     */
    private ApiRequest.ApiCallback callback = new ApiRequest.ApiCallback() {
        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public String buildRequestBody(CandidateApiClient client) {
            // Walks selectedStates and suggestSkillObjs in step, so index must rise on every
            // entry, selected or not.
            short index = 0;
            String ids = "";
            for (Boolean selectedState : selectedStates) {
                if (selectedState) {
                    // Builds a comma-separated list with no leading comma, e.g. selected ids 3 and
                    // 7 give "3,7".
                    if (TextUtils.isEmpty(ids)) {
                        ids = suggestSkillObjs.get(index).getJob_category_id();
                    } else {
                        ids += ",";
                        ids += suggestSkillObjs.get(index).getJob_category_id();
                    }
                }
                index++;
            }
            return client.putJobCategoryOnboarding(ids);
        }

        @Override
        public void handleResponse(JSONObject jsonObject) {
            try {
                progressBar.setVisibility(View.GONE);
                // Only status 1 saves the returned data and closes the screen; any other status
                // hides the progress bar and leaves the user on this screen.
                if (jsonObject.getInt("status") == 1) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    SuggestSkill skill = SuggestSkill.getFromJson(dataArray);
                    skill.saveToLocal(getBaseContext());
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (JSONException ignored) {

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_list_skill);
        progressBar = findViewById(R.id.progressBar);
        toolbar = findViewById(R.id.toolbar);
        submitButton = findViewById(R.id.ls_submit);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.ls_suggest));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        constraintLayout = findViewById(R.id.ls_ly);
        try {
            // Reserves 20dp of the screen width, so a row wraps before its chips reach the right
            // edge.
            availableWidth -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            SuggestSkill suggestSkill = SuggestSkill.getLocalSuggestSkill(this);
            int firstId = -1;
            int lastId = -1;
            int rowFirstId = -1;
            // With no stored suggestion or no groups, no chips are built and the submit button
            // gets no listener.
            if (suggestSkill != null) {
                ArrayList<GroupSuggestSkill> skills = suggestSkill.getGroupSuggestSkills();
                if (skills == null) {
                    return;
                }
                suggestSkillObjs = new ArrayList<>();
                // A null entry marks the separator between two groups
                for (GroupSuggestSkill groupSuggestSkill : skills) {
                    // After this loop the list always ends in a null, because every group adds
                    // one.
                    suggestSkillObjs.addAll(groupSuggestSkill.getSuggestSkillObjs());
                    suggestSkillObjs.add(null);
                }
                selectedStates = new Boolean[suggestSkillObjs.size()];
                int lastSumWidth = 0;
                for (int i = 0; i < selectedStates.length; i++) {
                    if (suggestSkillObjs.get(i) != null && suggestSkillObjs.get(i).getSelected() == 1) {
                        selectedStates[i] = true;
                    } else {
                        selectedStates[i] = false;
                    }
                }
                // Each index i is the chip's position in the layout and the value it later uses to
                // update selectedStates.
                for (int i = 0; i < suggestSkillObjs.size(); i++) {
                    MyTextView textView = new MyTextView(this);
                    // The final entry is always the trailing separator, so the loop stops there
                    // and that separator is never drawn.
                    if (i == suggestSkillObjs.size() - 1) {
                        break;
                    }
                    if (suggestSkillObjs.get(i) == null) {
                        textView.setTextSize(10);
                        // A separator is as wide as the whole usable width, so the running total
                        // always goes over it; the separator therefore opens a new row, and so
                        // does the chip after it.
                        textView.setWidth(availableWidth);
                        textView.setHeight(60);
                        textView.setValue(i);
                        textView.setMaxLines(1);
                        // The prefix plus 55 more repetitions gives 56 copies of the pattern, and
                        // setMaxLines(1) keeps the result on a single line.
                        String dashes = "- - ";
                        for (int j = 0; j < 55; j++) {
                            dashes = dashes + "- - ";
                        }
                        textView.setText(dashes);
                        textView.setTextColor(Color.parseColor("#CCCCCC"));
                    } else {
                        textView.setTextSize(14);
                        textView.setText(suggestSkillObjs.get(i).getJob_category_name_vn());
                        textView.setPadding(40, 20, 40, 20);
                        // The tag holds the chip's visual state, and the click listener reads the
                        // tag rather than selectedStates.
                        if (selectedStates[i]) {
                            textView.setBackgroundResource(R.drawable.bg_list_skill_catefory);
                            textView.setTextColor(Color.WHITE);
                            textView.setTag("selected");
                        } else {
                            textView.setBackgroundResource(R.drawable.bg_list_skill_catefory_uncheck);
                            textView.setTextColor(Color.parseColor("#3C3C3C"));
                            textView.setTag("unselected");
                        }
                        textView.setMaxLines(1);
                        textView.setValue(i);
                    }
                    textView.setId(View.generateViewId());
                    constraintLayout.addView(textView, i);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(constraintLayout);
                    // Measure specs of 0 are UNSPECIFIED, so the measured width is the chip's
                    // natural width: its text plus the 40px side padding.
                    textView.measure(0, 0);
                    // Each chip counts its width plus a 25px gap. For example, with 1000px
                    // available and chips of 300, 400 and 350, the totals are 325, 750 and 1125,
                    // so the third chip has d = -125 and starts a new row.
                    lastSumWidth = lastSumWidth + textView.getMeasuredWidth() + 25;
                    int d = availableWidth - lastSumWidth;
                    // The first chip is centred vertically in the layout, which becomes the
                    // vertical anchor (lastId) for the rest of the first row.
                    if (i == 0) {
                        constraintSet.centerVertically(textView.getId(), constraintLayout.getId());
                        firstId = textView.getId();
                        lastId = constraintLayout.getId();
                        rowFirstId = textView.getId();
                        constraintSet.applyTo(constraintLayout);
                    } else {
                        if (d >= 0) {
                            // Still fits in the current row: start side (6) after the previous view's end side (7)
                            constraintSet.connect(textView.getId(), 6, firstId, 7);
                            // Chips in the same row are centred on lastId: the layout for the
                            // first row, and the row's first chip for later rows.
                            constraintSet.centerVertically(textView.getId(), lastId);
                            constraintSet.applyTo(constraintLayout);
                            firstId = textView.getId();
                        } else {
                            // New row: top side (3) below the bottom side (4) of the current row's first view
                            constraintSet.connect(textView.getId(), 3, rowFirstId, 4);
                            constraintSet.applyTo(constraintLayout);
                            firstId = textView.getId();
                            lastSumWidth = textView.getMeasuredWidth() + 25;
                            lastId = textView.getId();
                            rowFirstId = lastId;
                        }
                    }
                    // Only skill chips get a click listener; separators stay inert.
                    if (suggestSkillObjs.get(i) != null) {
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (textView.getTag().equals("unselected")) {
                                    textView.setBackgroundResource(R.drawable.bg_list_skill_catefory);
                                    textView.setTextColor(Color.WHITE);
                                    textView.setTag("selected");
                                    // getValue returns the index stored by setValue(i), which
                                    // keeps this flag lined up with the chip's skill.
                                    selectedStates[textView.getValue()] = true;
                                } else {
                                    textView.setBackgroundResource(R.drawable.bg_list_skill_catefory_uncheck);
                                    textView.setTextColor(Color.parseColor("#3C3C3C"));
                                    textView.setTag("unselected");
                                    selectedStates[textView.getValue()] = false;
                                }
                            }
                        });
                    }
                }
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        short count = 0;
                        for (Boolean selectedState : selectedStates) {
                            if (selectedState) {
                                ++count;
                            }
                        }
                        // Separators are always false, so count is the number of selected skills
                        // only; fewer than 2 shows a toast and sends nothing.
                        if (count < 2) {
                            Toast.makeText(ListSkillActivity.this, getString(R.string.ls_cho_mit_it_nht_2_vic_lm), Toast.LENGTH_SHORT).show();
                        } else {
                            new ApiRequest(ListSkillActivity.this, callback).execute();
                        }
                    }
                });
            }
        } catch (Exception ignored) {

        }
    }
}
