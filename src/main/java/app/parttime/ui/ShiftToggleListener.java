/*
 * Flips one chip between selected and unselected on each tap and writes the new state into the
 * matching shift or type item, using the chip's value as the list index. The shift list is used
 * whenever it is non-null; otherwise the type list must be present.
 */
package app.parttime.ui;

import android.graphics.Color;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.student.PartTimeShift;
import vn.ca.hope.candidate.objects.student.PartTimeType;
import vn.ca.hope.candidate.ui.MyTextView;

public final class ShiftToggleListener implements View.OnClickListener {

    public final MyTextView textView;

    public final ArrayList shifts;

    public final ArrayList types;

    public ShiftToggleListener(MyTextView textView, ArrayList shifts, ArrayList types) {
        this.textView = textView;
        this.shifts = shifts;
        this.types = types;
    }

    @Override
    public final void onClick(View view) {
        MyTextView textView = this.textView;
        ArrayList shifts = this.shifts;
        ArrayList types = this.types;
        int defaultIndex = PartTimeFragment.DEFAULT_INDEX;

        Intrinsics.checkNotNullParameter(textView, "$textView");
        boolean chosen;

        // The tag string is the only record of the chip's state here; any tag other than
        // "unselected" is treated as selected and flips to unselected. A null tag throws.
        if (textView.getTag().equals("unselected")) {
            textView.setBackgroundResource(R.drawable.bg_chip_selected);
            textView.setTextColor(-1);
            textView.setTag("selected");
            chosen = true;
            // Shift chips return right after updating their item; type chips fall through to the
            // update at the end.
            if (shifts != null) {
                ((PartTimeShift) shifts.get(textView.getValue())).setChoose(chosen);
                return;
            }
        } else {
            textView.setBackgroundResource(R.drawable.bg_chip_unselected);
            textView.setTextColor(Color.parseColor("#3C3C3C"));
            textView.setTag("unselected");
            chosen = false;
            if (shifts != null) {
                ((PartTimeShift) shifts.get(textView.getValue())).setChoose(chosen);
                return;
            }
        }

        // Reached only for type chips; checkNotNull throws if neither list was supplied.
        Intrinsics.checkNotNull(types);
        ((PartTimeType) types.get(textView.getValue())).setChoose(chosen);
    }
}
