/*
 * Fills each salary bottom sheet's edit field, presses its confirm button and checks the outcome
 * through the activity's shadow. An accepted minimum finishes the screen with result code 8 and
 * its extras. An out-of-range maximum keeps the screen open and shows a dialog instead.
 */
package vn.ca.hope.candidate.garreza.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vn.ca.hope.candidate.R;

/** The minimum and maximum salary screens: the value comes back under result code 8, 3 to 50 only. */
@RunWith(RobolectricTestRunner.class)
public class PreLuongViewTest {
    @Test
    public void minimumComesBackWithCode8() {
        PreLuongMinView screen = Robolectric.buildActivity(PreLuongMinView.class).setup().get();
        ((EditText) screen.findViewById(R.id.bottomSheetPreLuongMinEditText)).setText("10");
        screen.findViewById(R.id.bottomSheetPreLuongMinConfirm).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(8, shadowOf(screen).getResultCode());
        assertEquals("10", shadowOf(screen).getResultIntent().getStringExtra("pre_luong_min"));
        // The minimum screen fills the other key with the string "Fail" rather than leaving it
        // absent, so a caller must not read pre_luong_max from this result as a number.
        assertEquals("Fail", shadowOf(screen).getResultIntent().getStringExtra("pre_luong_max"));
    }

    @Test
    public void maximumOutsideThreeToFiftyIsRefused() {
        PreLuongMaxView screen = Robolectric.buildActivity(PreLuongMaxView.class).setup().get();
        ((EditText) screen.findViewById(R.id.bottomSheetPreLuongMaxEditText)).setText("60");
        screen.findViewById(R.id.bottomSheetPreLuongMaxConfirm).performClick();
        // The value 60 lies above 50, so the screen must stay open.
        assertFalse(screen.isFinishing());
        // The refusal is checked through the latest dialog that Robolectric recorded.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
