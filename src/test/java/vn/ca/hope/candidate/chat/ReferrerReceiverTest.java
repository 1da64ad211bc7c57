/*
 * Sends the Play Store INSTALL_REFERRER broadcast to the app's own package and lets the receiver
 * declared in the manifest handle it. The test passes if the raw referrer string ends up under key
 * "ref" in the "ref" shared preferences.
 */
package vn.ca.hope.candidate.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The install-referrer broadcast, delivered to the receiver the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest {
    @Test
    public void referrerIsStoredWhereThePcSignInReadsIt() {
        Application app = RuntimeEnvironment.getApplication();
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER");
        // Setting the package limits delivery to this app's receivers, so the manifest declaration
        // is what gets tested.
        install.setPackage(app.getPackageName());
        install.putExtra("referrer", "utm_source=pc&pc_code=7K2Q");
        app.sendBroadcast(install);
        // The broadcast is delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=pc&pc_code=7K2Q", app.getSharedPreferences("ref", Context.MODE_PRIVATE).getString("ref", null));
    }
}
