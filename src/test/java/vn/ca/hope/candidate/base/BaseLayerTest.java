/*
 * Checks the app's base layer on a plain Application, so HopeApplication's startup does not run
 * first. It parses JobHistory from a server-shaped answer and writes it back, saves ListHobby
 * locally and reads it back, and exercises the EventTracker session store. It also posts a
 * FormRequest to a JDK HttpServer on a free loopback port and checks the encoded body and header
 * the server saw.
 */
package vn.ca.hope.candidate.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import network.http.FormRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tracking.EventTracker;
import vn.ca.hope.candidate.objects.JobHistory;
import vn.ca.hope.candidate.objects.ListHobby;

/** The layer the screens stand on: models, local stores, the session store and the form client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void modelIsParsedFromServerAnswerAndWrittenBack() throws Exception {
        // Ids and flags arrive as strings, the sector ids as an array, the details as a nested
        // array, and date_end is absent.
        JSONObject answer = new JSONObject("{\"candidate_job_history_id\":\"7\",\"job_company\":\"Acme\","
                + "\"job_title\":\"Cook\",\"date_start\":\"2020-05\",\"is_current\":\"1\","
                + "\"employer_sector_id\":[\"3\",\"4\"],"
                + "\"candidate_job_detail\":[{\"job_title\":\"Chef\",\"date_start\":\"2021-01\"}]}");
        JobHistory job = new JobHistory();
        job.parseJsonToObject(answer);

        assertEquals("Acme", job.getJob_company());
        assertEquals("1", job.getIs_current());
        assertEquals(2, job.getEmployer_sector_id().size());
        assertEquals(1, job.getCandidate_job_detail().size());
        JSONObject written = job.parseObjectToJson();
        assertEquals("7", written.getString("candidate_job_history_id"));
        assertEquals("Cook", written.getString("job_title"));
        // isNull is true for a key that is missing or mapped to null, so this holds whether the
        // writer leaves out date_end or writes it as null.
        assertTrue(written.isNull("date_end"));
    }

    @Test
    public void localStoreSavesAndReadsBackThroughFileStore() throws Exception {
        // Nothing has been saved yet in this test, so the read returns null instead of an empty
        // list.
        assertNull(ListHobby.getLocalListHobby(context));
        ListHobby hobbies = ListHobby.getFromJson(new JSONArray(
                "[{\"hobby_id\":\"1\",\"hobby_name\":\"Chess\"},{\"hobby_id\":\"2\",\"hobby_name\":\"Running\"}]"));
        assertTrue(hobbies.saveToLocal(context));

        ListHobby read = ListHobby.getLocalListHobby(context);
        assertEquals(2, read.getData().size());
        assertEquals("Running", read.getData().get(1).getHobby_name());
    }

    @Test
    public void sessionStoreKeepsLoginTokenUntilCleared() {
        // With no candidate id stored, the login token is the empty string.
        assertEquals("", EventTracker.getLoginToken(context));
        EventTracker.saveCandidateId(context, "42");
        EventTracker.saveHopeToken(context, "tok");
        // The login token is the stored candidate id "42", not the hope token "tok".
        assertEquals("42", EventTracker.getLoginToken(context));
        // Two reads give the same device token, so it stays the same between reads.
        assertEquals(EventTracker.getDeviceToken(context), EventTracker.getDeviceToken(context));

        // clearSession reports true and empties both the login token and the hope token.
        assertTrue(EventTracker.clearSession(context));
        assertEquals("", EventTracker.getLoginToken(context));
        assertEquals("", EventTracker.getHopeToken(context));
    }

    @Test
    public void formRequestEncodesFieldsAndHeaders() throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        AtomicReference<String> header = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler records the raw body and the hope-token header, then answers with fixed
        // JSON.
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body.set(out.toString(StandardCharsets.UTF_8));
            }
            header.set(exchange.getRequestHeaders().getFirst("hope-token"));
            byte[] answer = "{\"status\":1}".getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count of the answer, which matches what is
            // written next.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            // Closing the exchange finishes the response so the client's read can complete.
            exchange.close();
        });
        server.start();
        try {
            FormRequest request = new FormRequest();
            request.addHeader("hope-token", "abc");
            ArrayList<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>("a", "1"));
            params.add(new Pair<>("b", "x y&z"));
            request.setParams(params);

            String answer = request.post("http://127.0.0.1:" + server.getAddress().getPort() + "/api/test");
            assertEquals("{\"status\":1}", answer.trim());
            // Fields are joined with & in the order they were added and percent-encoded, with the
            // space as %20 rather than + and the & as %26.
            assertEquals("a=1&b=x%20y%26z", body.get());
            assertEquals("abc", header.get());
        } finally {
            // A delay of 0 stops the server without waiting for open exchanges.
            server.stop(0);
        }
    }
}
