package io.selvedex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import core.AdBrixCore;

import io.selvedex.sdk.net.EventUploader;
import io.selvedex.sdk.net.HttpRequest;
import io.selvedex.sdk.net.RequestType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.Json;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;

/** The attribution SDK as the app starts it, against the stand-in of its servers in stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttributionSdkTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    /** HopeApplication.onCreate, then MainActivityV2.onCreate: the session's events reach the event server. */
    @Test
    public void appStartSendsFirstOpenAndStartSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdBrixCore.initialize(app, app.getString(R.string.selvedex_id), app.getString(R.string.selvedex_secret));
        AdBrixCore.initialize();
        AdBrixCore.start();

        List<Map<String, Object>> events = new ArrayList<>();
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
        assertEquals(1L, ((Number) events.get(0).get("session_order_no")).longValue());
        assertEquals(2L, ((Number) events.get(1).get("event_order_no")).longValue());
        assertTrue(!AdBrixCore.isSdkStopped());
    }

    /** A body the server marks as an error ({"result": -1}) is sent again three times, then given up. */
    @Test
    public void refusedUploadIsRetriedThreeTimesThenFails() throws Exception {
        AtomicInteger posts = new AtomicInteger();
        server.route("selvedex/api/v6/event/bulk/refused", r -> {
            posts.incrementAndGet();
            return Json.obj("result", -1L);
        });
        CountDownLatch failed = new CountDownLatch(1);
        List<String> outcome = new ArrayList<>();
        new EventUploader<>(new EventUploader.UploadCallback<String>() {
            @Override
            public void onSuccess(String response, int statusCode, String param) {
                outcome.add("success");
                failed.countDown();
            }

            @Override
            public void onFailure(int statusCode, String param) {
                outcome.add("failure " + param);
                failed.countDown();
            }
        }, "batch").handleRetryResponse(
                new HttpRequest(RequestType.POST, "https://ap2.event.dfinery.io/api/v6/event/bulk/refused").withBody("{}"), true);

        assertTrue(failed.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("failure batch"), outcome);
        assertEquals(4, posts.get());
    }
}
