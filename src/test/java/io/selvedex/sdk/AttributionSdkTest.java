/*
 * Runs the attribution SDK against a StubServer started for each test on a free port. The server's
 * base URL goes into the hope.server.url system property before the SDK is used, and the property
 * is cleared afterwards. Two tests call AdBrixCore directly, and one builds MainActivityV2 under
 * HopeApplication so that activity lifecycle callbacks drive the SDK. Events are sent in the
 * background, so every test polls the server's recorded events, or its own route counters, in 100
 * ms steps for about ten seconds before asserting on their order and fields.
 */
package io.selvedex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import core.AdBrixCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.Json;
import stubs.server.StubServer;
import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.MainActivityV2;
import vn.ca.hope.candidate.R;

/** The attribution SDK as the app starts it, against the stand-in of its servers in stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttributionSdkTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl() reports the chosen one, so the
        // property can only be set after start returns.
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property means a later test class cannot pick up the URL of this stopped
        // server.
        System.clearProperty("hope.server.url");
    }

    /** HopeApplication.onCreate, then MainActivityV2.onCreate: the session's events reach the event server. */
    @Test
    public void appStartSendsFirstOpenAndStartSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The two-argument initialize, the no-argument initialize and start run in this order, and
        // the assertions below expect exactly first_open followed by start_session from it.
        AdBrixCore.initialize(app, app.getString(R.string.selvedex_id), app.getString(R.string.selvedex_secret));
        AdBrixCore.initialize();
        AdBrixCore.start();

        List<Map<String, Object>> events = new ArrayList<>();
        // Waits at most 100 × 100 ms, about 10 s, and stops as soon as two events have arrived; if
        // fewer arrive, the size assertion reports how many came.
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            Thread.sleep(100);
            events = server.analyticsEvents();
        }
        assertEquals(2, events.size());
        assertEquals("first_open", events.get(0).get("event_name"));
        assertEquals("start_session", events.get(1).get("event_name"));
        assertEquals("abx", events.get(1).get("group"));
        // each event points at the one logged before it
        assertEquals(events.get(0).get("event_id"), events.get(1).get("prev_id"));
        // Both counters start at 1: the first event is session_order_no 1, and the second event is
        // event_order_no 2.
        assertEquals(1L, ((Number) events.get(0).get("session_order_no")).longValue());
        assertEquals(2L, ((Number) events.get(1).get("event_order_no")).longValue());
        assertTrue(!AdBrixCore.isSdkStopped());
    }

    /**
     * The app opened from the launcher, left, opened and left again: each activity's resume and
     * pause reach the SDK, so leaving ends the session and the second open starts another.
     */
    @Test
    @Config(application = HopeApplication.class)
    public void leavingTheAppEndsTheSessionAndTheNextOpenStartsAnother() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivityV2> first = Robolectric.buildActivity(MainActivityV2.class, launcher).setup();
        // Waiting for the first two events before pausing keeps end_session from being posted
        // ahead of them.
        awaitEvents(2);
        first.pause().stop();
        awaitEvents(3);
        // A second launcher activity in the same application is created, resumed, paused and
        // stopped, which should add one more start_session and end_session pair.
        Robolectric.buildActivity(MainActivityV2.class, launcher).setup().pause().stop();

        List<String> names = new ArrayList<>();
        for (Map<String, Object> event : awaitEvents(5)) names.add((String) event.get("event_name"));
        assertEquals(List.of("first_open", "start_session", "end_session", "start_session", "end_session"), names);
    }

    /**
     * Checks once before sleeping, so it returns at once if enough events are already recorded;
     * after about 10 s it returns whatever arrived, even if that is fewer than count, and leaves
     * the failure to the caller's assertion.
     */
    private List<Map<String, Object>> awaitEvents(int count) throws InterruptedException {
        List<Map<String, Object>> events = server.analyticsEvents();
        for (int i = 0; i < 100 && events.size() < count; i++) {
            Thread.sleep(100);
            events = server.analyticsEvents();
        }
        return events;
    }

    /**
     * A bulk the event server refuses ({"result": -1}) is tried again three times, then kept in the
     * queue and sent by the next flush (the next start).
     */
    @Test
    public void refusedEventsStayQueuedUntilTheServerTakesThem() throws Exception {
        AtomicInteger posts = new AtomicInteger();
        List<Object> taken = new CopyOnWriteArrayList<>();
        // The route is keyed by the app id passed to initialize below, so only this test's SDK
        // instance posts to it.
        server.route("selvedex/api/v6/event/bulk/refusing-app", r -> {
            // Posts 1 to 4 are refused, covering the first send and three retries; from the fifth
            // post on, each bulk is accepted and its event names are recorded.
            if (posts.incrementAndGet() <= 4) return Json.obj("result", -1L);
            for (Map<String, Object> e : Json.maps(Json.tryParse(r.params.get("evts")))) taken.add(e.get("event_name"));
            return Json.obj("result", 0L);
        });
        Application app = RuntimeEnvironment.getApplication();
        AdBrixCore.initialize(app, "refusing-app", "secret");
        AdBrixCore.initialize();
        AdBrixCore.start();
        for (int i = 0; i < 100 && posts.get() < 4; i++) Thread.sleep(100);
        // The extra 300 ms gives a fifth post time to show up in the count if the SDK made one
        // after the fourth refusal.
        Thread.sleep(300);
        assertEquals(4, posts.get());
        assertTrue(taken.isEmpty());

        // A second start flushes the queue, so the two kept events go out in one bulk: posts
        // becomes exactly 5 and taken holds both names in their logged order.
        AdBrixCore.start();
        for (int i = 0; i < 50 && taken.isEmpty(); i++) Thread.sleep(100);
        assertEquals(5, posts.get());
        assertEquals(List.of("first_open", "start_session"), taken);
    }
}
