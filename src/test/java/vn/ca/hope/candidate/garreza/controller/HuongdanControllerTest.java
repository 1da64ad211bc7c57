/*
 * Builds the guide activity under Robolectric and drains the main looper before looking up its
 * pager. It then turns the pager to page 1 and back to page 0. Only the second turn may leave the
 * activity finishing.
 */
package vn.ca.hope.candidate.garreza.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.ca.hope.candidate.R;

/** The two-page guide closes once its pages have been turned twice. */
@RunWith(RobolectricTestRunner.class)
public class HuongdanControllerTest {
    @Test
    public void secondPageTurnClosesTheGuide() {
        HuongdanController guide = Robolectric.buildActivity(HuongdanController.class).setup().get();
        // Runs the work queued on the main looper during setup before the pager is looked up and
        // turned.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = guide.findViewById(R.id.view_pager);
        pages.setCurrentItem(1);
        assertFalse(guide.isFinishing());
        // Going back to page 0 after page 1 is the second turn, and the activity must be finishing
        // straight after it with no further idle.
        pages.setCurrentItem(0);
        assertTrue(guide.isFinishing());
    }
}
