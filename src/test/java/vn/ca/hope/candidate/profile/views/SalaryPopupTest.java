/*
 * Checks three salary entry popups without a server. Each popup is built, its text field filled
 * and its confirm button clicked. A refused value leaves the popup open with a dialog; an accepted
 * one finishes it with a result code and an intent extra. The current-salary popup returns code 5
 * and the minimum popup code 6. The minimum and maximum popups set the other bound's extra to
 * "Fail".
 */
package vn.ca.hope.candidate.profile.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vn.ca.hope.candidate.R;

/** The salary entry popups: 3 to 50 (million) passes back to the editor, anything else is refused. */
@RunWith(RobolectricTestRunner.class)
public class SalaryPopupTest {

    /**
     * A fresh popup is built for every value, so one refusal leaves no state for the next. The
     * popup is returned so the caller can check whether it finished and what result it set.
     */
    private static Activity enter(Class<? extends Activity> popup, int edit, int ok, String value) {
        Activity activity = Robolectric.buildActivity(popup).setup().get();
        ((EditText) activity.findViewById(edit)).setText(value);
        activity.findViewById(ok).performClick();
        return activity;
    }

    @Test
    public void currentSalaryOutsideThreeToFiftyIsRefused() {
        // The cases sit just below and just above the accepted range, plus text that is not a
        // number and a lone space.
        for (String bad : new String[] {"2", "51", "abc", " "}) {
            Activity activity = enter(MucLuongHTEditView.class, R.id.mucluonght_edittext, R.id.dongY_mucluongHT_button, bad);
            assertFalse(bad, activity.isFinishing());
            assertNotNull(bad, ShadowDialog.getLatestDialog());
        }
        // 50 is accepted, so the upper bound is inclusive.
        Activity activity = enter(MucLuongHTEditView.class, R.id.mucluonght_edittext, R.id.dongY_mucluongHT_button, "50");
        assertTrue(activity.isFinishing());
        assertEquals(5, shadowOf(activity).getResultCode());
        assertEquals("50", shadowOf(activity).getResultIntent().getStringExtra("edit_luonght"));
    }

    @Test
    public void minAndMaxPopupsReturnOnlyTheirOwnBound() {
        // 3 is accepted by the minimum popup, so the lower bound is inclusive there.
        Activity min = enter(LuongmmMinEditView.class, R.id.luongmin_edittext, R.id.dongY_lmin_button, "3");
        assertEquals(6, shadowOf(min).getResultCode());
        assertEquals("3", shadowOf(min).getResultIntent().getStringExtra("edit_luongmin"));
        assertEquals("Fail", shadowOf(min).getResultIntent().getStringExtra("edit_luongmax"));

        Activity max = enter(LuongmmMaxEditView.class, R.id.luongmax_edittext, R.id.dongY_lmax_button, "51");
        // 51 is above the range, so the maximum popup stays open.
        assertFalse(max.isFinishing());
        max = enter(LuongmmMaxEditView.class, R.id.luongmax_edittext, R.id.dongY_lmax_button, "40");
        assertEquals("40", shadowOf(max).getResultIntent().getStringExtra("edit_luongmax"));
        assertEquals("Fail", shadowOf(max).getResultIntent().getStringExtra("edit_luongmin"));
    }
}
