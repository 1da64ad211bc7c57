/*
 * Builds two groups of tappable chips, one for part-time shifts and one for part-time types, from
 * a locally stored Internship, and sends the chosen ids to the server. onCreateView loads both
 * lists into fields and calls addChips once for each layout. Each chip gets a ShiftToggleListener
 * that sets the choose flag on an item of those same list objects, so submit reads the user's
 * toggles straight from ptShifts and ptTypes. submit needs setListener to have been called and
 * onCreateView to have loaded the lists; otherwise the Kotlin uninitialized-property checks throw.
 * After a successful request, the server's next_screen value is stored and then passed to the
 * listener.
 */
package app.parttime.ui;

import app.profile.fragments.EnumCodes;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import display.DeviceDisplay;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.student.Internship;
import vn.ca.hope.candidate.objects.student.PartTimeShift;
import vn.ca.hope.candidate.objects.student.PartTimeType;
import vn.ca.hope.candidate.ui.MyTextView;

public final class PartTimeFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Captured once at construction from DeviceDisplay; addChips compares each row's running width
     * against it to decide where chips wrap.
     */
    private final int screenWidth;

    /**
     * The same list object is handed to every shift chip's ShiftToggleListener, which sets
     * isChoose on its items. It stays null until onCreateView finds an Internship.
     */
    private ArrayList<PartTimeShift> ptShifts;

    /**
     * Handled like ptShifts: it is shared with the type chips' listeners and is null until
     * onCreateView loads it.
     */
    private ArrayList<PartTimeType> ptTypes;

    private Internship internship;

    private ConstraintLayout shiftLayout;

    private ConstraintLayout typeLayout;

    /**
     * Set by the request callback's handleResponse from the server's next_screen field, and read
     * in onComplete to navigate.
     */
    private String screen;

    /**
     * Must be supplied through setListener before submit runs; every use goes through a Kotlin
     * uninitialized-property check that throws while it is null.
     */
    private PartTimeListener listener;

    public LinkedHashMap cache = new LinkedHashMap();

    public PartTimeFragment() {
        this.screenWidth = DeviceDisplay.getInstance().getScreenWidth();
    }

    /**
     * These static accessors let the anonymous request callback inside submit reach the fragment's
     * private fields.
     */
    public static final PartTimeListener getListener(PartTimeFragment fragment) {
        return fragment.listener;
    }

    public static final ArrayList getPtShifts(PartTimeFragment fragment) {
        return fragment.ptShifts;
    }

    public static final ArrayList getPtTypes(PartTimeFragment fragment) {
        return fragment.ptTypes;
    }

    public static final String getScreen(PartTimeFragment fragment) {
        return fragment.screen;
    }

    public static final void setScreen(PartTimeFragment fragment, String screen) {
        fragment.screen = screen;
    }

    /**
     * Adds one MyTextView chip per item of whichever list is non-null, with shifts taking
     * precedence, and lays the chips out left to right in wrapping rows using ConstraintSet.
     * Exactly one list is expected: if shifts is null, types must not be, or checkNotNull throws.
     */
    private final void addChips(ConstraintLayout constraintLayout, ArrayList<PartTimeShift> shifts, ArrayList<PartTimeType> types) {
        int size;
        if (shifts == null) {
            Intrinsics.checkNotNull(types);
            size = types.size();
        } else {
            size = shifts.size();
        }

        // An empty list gives a lastIndex of -1, so the loop is skipped and no chip is added.
        int lastIndex = size - 1;
        if (lastIndex >= 0) {
            int index = 0;
            int childIndex = 0;
            // rowWidth is the running width of the current row, including a 25-pixel gap per chip.
            // rowStartId is the current row's first chip, previousId is the last chip placed, and
            // rowAnchorId is the view the row centers on vertically (the layout itself for the
            // first row).
            int rowWidth = 0;
            int rowStartId = -1;
            int previousId = -1;
            int rowAnchorId = -1;

            while (true) {
                // getContext() supplies each chip's context, so addChips has to run while the
                // fragment is attached.
                MyTextView chip = new MyTextView(this.getContext());
                chip.setTextSize(14.0F);
                String name;
                if (shifts != null) {
                    name = shifts.get(index).getName();
                } else {
                    Intrinsics.checkNotNull(types);
                    name = types.get(index).getName();
                }

                chip.setText(name);
                chip.setPadding(40, 30, 40, 20);
                String tag;
                // The tag string records the selection, and ShiftToggleListener tests it to decide
                // which way to flip. The color -1 is opaque white text on the selected background.
                if (shifts != null) {
                    if (!shifts.get(index).isChoose()) {
                        chip.setBackgroundResource(R.drawable.bg_chip_unselected);
                        chip.setTextColor(Color.parseColor("#3C3C3C"));
                        tag = "unselected";
                    } else {
                        chip.setBackgroundResource(R.drawable.bg_chip_selected);
                        chip.setTextColor(-1);
                        tag = "selected";
                    }
                } else {
                    Intrinsics.checkNotNull(types);
                    if (!types.get(index).isChoose()) {
                        chip.setBackgroundResource(R.drawable.bg_chip_unselected);
                        chip.setTextColor(Color.parseColor("#3C3C3C"));
                        tag = "unselected";
                    } else {
                        chip.setBackgroundResource(R.drawable.bg_chip_selected);
                        chip.setTextColor(-1);
                        tag = "selected";
                    }
                }

                chip.setTag(tag);
                chip.setMaxLines(1);
                // The value is the item's position in its list, because childIndex and index
                // advance together; ShiftToggleListener uses it to find the item to update.
                chip.setValue(childIndex);
                // A generated id is needed because ConstraintSet constraints refer to views by id.
                chip.setId(View.generateViewId());
                constraintLayout.addView(chip, childIndex);
                ConstraintSet constraintSet = new ConstraintSet();
                // The set is cloned after the chip is added so it includes the new view and the
                // existing constraints; applyTo then rewrites the layout's constraints from this
                // set.
                constraintSet.clone(constraintLayout);
                chip.measure(0, 0);
                rowWidth = chip.getMeasuredWidth() + 25 + rowWidth;
                // Measuring with zero specs (unspecified) gives the chip's natural width. Example
                // with a screenWidth of 1080 and chips 300, 400 and 350 wide: rowWidth becomes
                // 325, then 750 (remaining 330, so the chip stays on the row), then 1125
                // (remaining -45, so the third chip starts a new row).
                int remaining = screenWidth - rowWidth;
                // The first chip is centered vertically in the layout and becomes both the first
                // row's start and the previous chip.
                if (childIndex == 0) {
                    constraintSet.centerVertically(chip.getId(), constraintLayout.getId());
                    previousId = chip.getId();
                    rowAnchorId = constraintLayout.getId();
                    rowStartId = chip.getId();
                    constraintSet.applyTo(constraintLayout);
                } else if (remaining >= 0) {
                    // Still fits on the current row: place it after the previous chip.
                    constraintSet.connect(chip.getId(), 6, previousId, 7);
                    // The connect above uses ConstraintSet.START (6) and END (7), tying this
                    // chip's start to the previous chip's end. Centering on rowAnchorId keeps the
                    // chip level with its row.
                    constraintSet.centerVertically(chip.getId(), rowAnchorId);
                    constraintSet.applyTo(constraintLayout);
                    previousId = chip.getId();
                } else {
                    // Row is full: start a new row below the first chip of the current one.
                    constraintSet.connect(chip.getId(), 3, rowStartId, 4);
                    // The connect above uses ConstraintSet.TOP (3) and BOTTOM (4), so the chip's
                    // top is tied to the bottom of the current row's first chip.
                    constraintSet.applyTo(constraintLayout);
                    previousId = chip.getId();
                    // The new row's width restarts at this chip plus its gap, and this chip
                    // becomes the row's start and its vertical anchor.
                    rowWidth = chip.getMeasuredWidth() + 25;
                    rowStartId = chip.getId();
                    rowAnchorId = rowStartId;
                }

                // The listener gets the same list references, so a tap changes the very item that
                // submit will later send.
                chip.setOnClickListener(new ShiftToggleListener(chip, shifts, types));
                childIndex++;
                // The loop ends after the item at lastIndex has been placed.
                if (index == lastIndex) {
                    return;
                }

                index++;
            }
        }
    }

    /**
     * Checks that at least one type or shift is chosen, then posts the chosen ids. If nothing is
     * chosen, it hides the listener's progress and shows the pl_parttime_choice toast without
     * making a request. It throws if ptTypes, ptShifts or listener is still null.
     */
    public final void submit() {
        ArrayList types = ptTypes;
        boolean anyChosen = false;
        if (types == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ptTypes");
            throw null;
        }

        // The scan over types stops at the first chosen one; shifts are scanned only when no type
        // is chosen.
        Iterator typeIterator = types.iterator();

        while (true) {
            if (typeIterator.hasNext()) {
                Object item = typeIterator.next();
                Intrinsics.checkNotNullExpressionValue(item, "ptTypes");
                if (!((PartTimeType) item).isChoose()) {
                    continue;
                }

                anyChosen = true;
                break;
            }

            break;
        }

        if (!anyChosen) {
            ArrayList shifts = ptShifts;
            if (shifts == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptShifts");
                throw null;
            }

            Iterator shiftIterator = shifts.iterator();

            while (shiftIterator.hasNext()) {
                Object item = shiftIterator.next();
                Intrinsics.checkNotNullExpressionValue(item, "ptShifts");
                if (((PartTimeShift) item).isChoose()) {
                    anyChosen = true;
                }
            }
        }

        if (!anyChosen) {
            PartTimeListener currentListener = listener;
            if (currentListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listener");
                throw null;
            }

            currentListener.hideProgress();
            Context context = this.getContext();
            Context resourcesContext = this.getContext();
            // Fragment.getContext() returns null once the fragment is detached, in which case
            // checkNotNull throws before the toast appears.
            Intrinsics.checkNotNull(resourcesContext);
            Toast.makeText(context, resourcesContext.getResources().getString(R.string.pl_parttime_choice), Toast.LENGTH_SHORT).show();
            return;
        }

        (new ServerRequestTask(this.getContext(), new ServerRequestTask.RequestCallback() {

            @Override
            public String buildRequestBody(CandidateApiClient candidateApiClient) {
                // Joins the ids of the chosen types and of the chosen shifts into two
                // comma-separated strings in list order; for example, chosen types with ids 3 and
                // 7 give "3,7". A list with nothing chosen yields an empty string.
                // updateParttimeType turns the two strings into the returned request body.
                ArrayList types = PartTimeFragment.getPtTypes(PartTimeFragment.this);
                if (types == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ptTypes");
                    throw null;
                }

                String shiftIds = "";
                int index = 0;
                String typeIds = "";
                for (Object item : types) {
                    Intrinsics.checkNotNullExpressionValue(item, "ptTypes");
                    PartTimeType type = (PartTimeType) item;
                    if (type.isChoose()) {
                        ArrayList currentTypes = PartTimeFragment.getPtTypes(PartTimeFragment.this);
                        if (currentTypes == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ptTypes");
                            throw null;
                        }

                        StringBuilder builder;
                        // A comma is added only when text already exists, so the result never
                        // starts with a separator.
                        if (!typeIds.isEmpty()) {
                            builder = EnumCodes.newBuilder(typeIds);
                            builder.append(',');
                            builder.append(type.getId());
                        } else {
                            builder = EnumCodes.newBuilder(typeIds);
                            builder.append(type.getId());
                        }
                        typeIds = builder.toString();
                    }

                    index++;
                }

                ArrayList shifts = PartTimeFragment.getPtShifts(PartTimeFragment.this);
                if (shifts == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ptShifts");
                    throw null;
                }

                for (Object item : shifts) {
                    Intrinsics.checkNotNullExpressionValue(item, "ptShifts");
                    PartTimeShift shift = (PartTimeShift) item;
                    if (shift.isChoose()) {
                        ArrayList currentShifts = PartTimeFragment.getPtShifts(PartTimeFragment.this);
                        if (currentShifts == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ptShifts");
                            throw null;
                        }

                        StringBuilder builder;
                        // Shift ids are joined the same way as type ids, with no leading comma.
                        if (!shiftIds.isEmpty()) {
                            builder = EnumCodes.newBuilder(shiftIds);
                            builder.append(',');
                            builder.append(shift.getId());
                        } else {
                            builder = EnumCodes.newBuilder(shiftIds);
                            builder.append(shift.getId());
                        }
                        shiftIds = builder.toString();
                    }
                }

                String request = candidateApiClient.updateParttimeType(typeIds, shiftIds);
                Intrinsics.checkNotNullExpressionValue(request, "hopeClient!!.updatePartt\u2026ob(ptTypeIds, ptShiftIds)");
                return request;
            }

            @Override
            public boolean handleResponse(JSONObject jSONObject) throws JSONException {
                boolean success;
                if (jSONObject.getInt("status") == 1) {
                    success = true;
                } else {
                    success = false;
                }

                if (success) {
                    PartTimeFragment fragment = PartTimeFragment.this;
                    String nextScreen = jSONObject.getString("next_screen");
                    Intrinsics.checkNotNullExpressionValue(nextScreen, "jsonObject.getString(\"next_screen\")");
                    PartTimeFragment.setScreen(fragment, nextScreen);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onComplete() {
                // Navigates to the screen saved by handleResponse; if none was saved, screen is
                // null and the check throws.
                PartTimeListener currentListener = PartTimeFragment.getListener(PartTimeFragment.this);
                if (currentListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }

                String nextScreen = PartTimeFragment.getScreen(PartTimeFragment.this);
                if (nextScreen == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }

                currentListener.navigateTo(nextScreen);
            }

            @Override
            public void onFailure() {
                // On failure only the progress indicator is hidden; the chip selections and the
                // lists are left unchanged.
                PartTimeListener currentListener = PartTimeFragment.getListener(PartTimeFragment.this);
                if (currentListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }

                currentListener.hideProgress();
            }

            @Override
            public void onStart() {
            }
        })).execute();
    }

    public final void setListener(PartTimeListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_st_step3_onboarding, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026arding, container, false)");
        this.internship = Internship.getLocalCategory(getContext());
        this.shiftLayout = (ConstraintLayout) view.findViewById(R.id.layout_parttime_shift);
        this.typeLayout = (ConstraintLayout) view.findViewById(R.id.layout_parttime_type);
        Internship currentInternship = internship;
        if (currentInternship == null) {
            return view;
        } else {
            ArrayList<PartTimeShift> shifts = currentInternship.getPartime_shift();

            Intrinsics.checkNotNullExpressionValue(shifts, "internship!!.partime_shift");
            // The lists are stored in fields before addChips runs so the chips' listeners and
            // submit work on the same objects.
            this.ptShifts = shifts;
            Internship loadedInternship = internship;
            Intrinsics.checkNotNull(loadedInternship);

            ArrayList<PartTimeType> types = loadedInternship.getPartime_type();

            Intrinsics.checkNotNullExpressionValue(types, "internship!!.partime_type");
            this.ptTypes = types;

            ConstraintLayout layout = shiftLayout;
            // findViewById returns null when the layout has no layout_parttime_shift view, and
            // checkNotNull then throws.
            Intrinsics.checkNotNull(layout);
            shifts = ptShifts;
            if (shifts == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptShifts");
                throw null;
            }
            addChips(layout, shifts, null);

            layout = typeLayout;
            Intrinsics.checkNotNull(layout);
            types = ptTypes;
            if (types == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptTypes");
                throw null;
            }
            addChips(layout, null, types);
            return view;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        cache.clear();
    }
}
