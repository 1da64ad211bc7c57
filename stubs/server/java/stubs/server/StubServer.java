/*
 * StubServer: the small working replacement of the app's server, for runs and tests.
 *
 * The real candidate server is not to be had, so this one serves the "api/..." paths the app calls
 * (form posts from CandidateApiClient, multipart uploads, and GET/POST with query parameters for
 * the Retrofit side) from in-memory state seeded from seed.json. It does the real work: accounts
 * with passwords and tokens, profile read and update, search over the seeded jobs, per-candidate
 * job actions, follows and notifications. Plain JDK (com.sun.net.httpserver), loopback only.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private AnalyticsRoutes analytics;
    private HomeRoutes home;
    private ChatRoutes chat;
    private CvRoutes cv;

    private StubServer(HttpServer http, ExecutorService pool, State state) {
        this.http = http;
        this.pool = pool;
        this.state = state;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with a fresh state from seed.json. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer s = new StubServer(http, pool, new State(loadSeed()));
        ConfigRoutes.register(s, s.state);
        AccountRoutes.register(s, s.state);
        ProfileRoutes.register(s, s.state);
        ProfileEditRoutes.register(s, s.state);
        JobRoutes.register(s, s.state);
        SocialRoutes.register(s, s.state);
        s.analytics = AnalyticsRoutes.register(s);
        s.home = HomeRoutes.register(s, s.state);
        DetailRoutes.register(s, s.state);
        SearchRoutes.register(s, s.state);
        ContentRoutes.register(s, s.state);
        s.chat = ChatRoutes.register(s, s.state);
        s.cv = CvRoutes.register(s, s.state);
        http.createContext("/", s::serve);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    static Map<String, Object> loadSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubs/server/seed.json")) {
            if (in == null) throw new IOException("class-path resource /stubs/server/seed.json not found");
            return Json.map(Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    /**
     * Adds or replaces the route for a path (leading or doubled slashes do not matter). A path
     * ending in "/*" serves every path below it that has no route of its own.
     */
    public void route(String path, Route route) {
        routes.put(Req.normalise(path), route);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The mails the server "sent" (passwords, codes), oldest first: {to, subject, body, time}. */
    public List<Map<String, Object>> mails() {
        synchronized (state) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : state.outbox) out.add(Json.map(Json.copy(m)));
            return out;
        }
    }

    /** The events the attribution SDK posted, oldest first, as it sent them (event_name, group, param ...). */
    public List<Map<String, Object>> analyticsEvents() {
        return analytics.events();
    }

    /** The tracking pings received (api/tracking/post-tracking-info), oldest first. */
    public List<Map<String, Object>> tracking() {
        synchronized (state) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : home.tracking) out.add(Json.map(Json.copy(m)));
            return out;
        }
    }

    /** The feedback candidates sent, oldest first: {candidate_id, title, content, time}. */
    public List<Map<String, Object>> feedback() {
        synchronized (state) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : state.feedback) out.add(Json.map(Json.copy(m)));
            return out;
        }
    }

    /**
     * What an employer does to a signed-in candidate (by e-mail) on a job: "interview" (invites
     * them to an interview) or "introduce" (invites them to apply). The job gets that mark in
     * the candidate's lists and the candidate a notification: an interview's opens the job page,
     * an invitation's the list of invited jobs.
     */
    public void employerAction(String email, String jobId, String action) {
        synchronized (state) {
            State.Candidate c = state.byEmail(email);
            Map<String, Object> job = state.jobs.get(jobId);
            if (c == null || job == null) throw new IllegalArgumentException("no such candidate or job");
            c.marks.computeIfAbsent(jobId, k -> new LinkedHashMap<>()).put(action, State.now());
            state.addNotification(c, Json.obj("content", (action.equals("interview") ? "Interview invitation: " : "You are invited to apply: ")
                    + Json.str(job.get("job_title")), "icon", "", "action_icon", "", "url", action.equals("interview") ? "https://candidate.example/job/" + jobId : "hope://job-invited"));
        }
    }

    /** An employer opens the profile of a signed-in candidate (by e-mail): it joins the list of viewers. */
    public void employerViewedProfile(String email, String employerId) {
        synchronized (state) {
            State.Candidate c = state.byEmail(email);
            if (c == null) throw new IllegalArgumentException("no such candidate");
            cv.viewed(c, employerId);
        }
    }

    /**
     * What the employer of a chat room does when writing in it: the message is stored in the room,
     * written, as the real server does, to the realtime database at
     * users/<candidate's chat user>/newMessages/<key> (where the app listens), and returned ({key,
     * message_id, senderId, roomId, message, type, created}).
     */
    public Map<String, Object> employerMessage(String roomId, String text) {
        Map<String, Object> message;
        String path;
        synchronized (state) {
            Map<String, Object> room = state.rooms.get(roomId);
            if (room == null) throw new IllegalArgumentException("no such room");
            message = Json.map(Json.copy(chat.add(room, ChatRoutes.employerUser(room), "m" + state.newId(), text)));
            path = "users/" + state.chatUsername(state.candidates.get(Json.str(room.get("candidate_id")))) + "/newMessages/" + message.get("key");
        }
        // The database is the app's stand-in (com.google.firebase.database) in this process; a
        // server started alone has none, and the message stays in the room.
        try {
            Class<?> db = Class.forName("com.google.firebase.database.FirebaseDatabase");
            Object ref = db.getMethod("getReferenceFromUrl", String.class).invoke(db.getMethod("getInstance").invoke(null), "https://chat-app.example/" + path);
            ref.getClass().getMethod("setValue", Object.class).invoke(ref, Json.copy(message));
        } catch (ReflectiveOperationException | LinkageError e) {
            // no realtime database here
        }
        return message;
    }

    /** A chat room's messages, oldest first, with "read" true for those the candidate has read. */
    public List<Map<String, Object>> chatMessages(String roomId) {
        synchronized (state) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : chat.messagesOf(roomId)) {
                Map<String, Object> c = Json.map(Json.copy(m));
                c.put("read", chat.read.contains(Json.str(m.get("key"))));
                out.add(c);
            }
            return out;
        }
    }

    /** The receiver_fcm pings received (the push service's token uploads), oldest first. */
    public List<Map<String, Object>> fcmPings() {
        synchronized (state) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : chat.fcmPings) out.add(Json.map(Json.copy(m)));
            return out;
        }
    }

    /** The body of the last mail sent to this address, or "" when none. */
    public String lastMailTo(String email) {
        List<Map<String, Object>> all = mails();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (Json.str(all.get(i).get("to")).equalsIgnoreCase(email)) return Json.str(all.get(i).get("body"));
        }
        return "";
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // The request target as sent: a path like "//api/x" must not be read as host "api".
            String target = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int hash = target.indexOf('#');
            if (hash >= 0) target = target.substring(0, hash);
            int q = target.indexOf('?');
            Req r = new Req(ex.getRequestMethod(), q < 0 ? target : target.substring(0, q));
            ex.getRequestHeaders().forEach((k, v) -> r.addHeader(k, v.isEmpty() ? "" : v.get(0)));
            String host = r.header("host");
            r.base = host.isEmpty() ? baseUrl() : "http://" + host + "/";
            if (q >= 0) r.addForm(target.substring(q + 1));
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = r.header("content-type").toLowerCase(Locale.ROOT);
            if (type.startsWith("multipart/form-data")) {
                String boundary = r.header("content-type").replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
                r.addMultipart(body, boundary);
            } else if (type.contains("json")) {
                r.addJsonBody(new String(body, StandardCharsets.UTF_8));
            } else {
                r.addForm(new String(body, StandardCharsets.UTF_8));
            }
            if (r.path.startsWith("uploads/")) {
                serveUpload(ex, r.path.substring("uploads/".length()));
                return;
            }
            Route route = routes.get(r.path);
            for (String p = r.path; route == null && p.contains("/"); ) {
                p = p.substring(0, p.lastIndexOf('/'));
                route = routes.get(p + "/*");
            }
            if (route == null) {
                send(ex, 404, Json.write(Route.fail("Unknown path: " + r.path)), "application/json; charset=utf-8");
                return;
            }
            Map<String, Object> answer;
            synchronized (state) {
                try {
                    answer = route.handle(r);
                } catch (Route.Refusal refusal) {
                    answer = refusal.answer;
                }
            }
            send(ex, 200, Json.write(answer), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            send(ex, 500, Json.write(Route.fail("Server error: " + e)), "application/json; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    private void serveUpload(HttpExchange ex, String key) throws IOException {
        Req.Upload u;
        synchronized (state) {
            u = state.uploads.get(key);
        }
        if (u == null) {
            send(ex, 404, Json.write(Route.fail("No such file")), "application/json; charset=utf-8");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", key.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
        ex.sendResponseHeaders(200, u.bytes.length == 0 ? -1 : u.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(u.bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** java stubs.server.StubServer [port]: serves until killed (port defaults to 8080). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }
}
