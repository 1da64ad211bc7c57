/*
 * Starts the app from a launcher intent and follows the activities it starts, one hop at a time
 * and at most five hops. Each hop idles the main looper and polls for a started intent for about 5
 * s; when none comes, the current activity counts as the last screen. After one more second of
 * idling, it prints the text of every visible, non-empty TextView under the decor view, depth
 * first, and draws the decor view into an ARGB bitmap saved as PNG. The server is stopped in
 * finally even when a step throws.
 */
package vn.ca.hope.candidate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts stubs/server, runs the app from its launcher (MainActivityV2,
 * through HopeApplication) and follows the screens it opens, then prints what the last screen
 * shows and writes its screenshot to target/app-start.png. Run alone: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity screen = Robolectric.buildActivity(MainActivityV2.class, launch).setup().get();
            // A chain longer than five starts stops at the fifth screen it reached.
            for (int hop = 0; hop < 5; hop++) {
                Intent next = null;
                for (int i = 0; i < 50 && next == null; i++) {
                    // Idling before each check runs the posted work that may call startActivity;
                    // the 100 ms sleep only follows a miss, so background replies get time to
                    // arrive.
                    ShadowLooper.idleMainLooper();
                    next = shadowOf(screen).getNextStartedActivity();
                    if (next == null) Thread.sleep(100);
                }
                if (next == null) break;
                // The started intent's class is loaded by name and built with that same intent, so
                // its extras reach the new screen.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View root = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getName());
            printTexts(root);
            // Math.max keeps both sizes at least 1, because createBitmap rejects a zero width or
            // height, which a view that was never laid out reports.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/app-start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view skips its whole subtree, so only text a user could see is
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
