package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

/**
 * The server's in-memory state: reference lists, employers and jobs from seed.json, and the
 * candidates, sessions, job marks, follows, notifications, mails and uploads made by requests.
 * Routes call it while holding its lock (StubServer synchronises on it), so it is not thread-safe
 * by itself.
 */
public final class State {
    final Map<String, Object> seed;
    final Map<String, Candidate> candidates = new LinkedHashMap<>();
    /** hope_token -> candidate id. */
    final Map<String, String> sessions = new HashMap<>();
    /** device_token -> the not-signed-in candidate get-start made for that device. */
    final Map<String, String> deviceGuests = new HashMap<>();
    /** phone number -> the one-time sign-in code last sent to it (api/candidate-verify/zalo-otp). */
    final Map<String, String> phoneCodes = new HashMap<>();
    final Map<String, Map<String, Object>> employers = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> jobs = new LinkedHashMap<>();
    final Map<String, Integer> jobViews = new HashMap<>();
    /** job id -> its comments and replies, oldest first. */
    final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    /** room id -> chat room of a candidate with an employer. */
    final Map<String, Map<String, Object>> rooms = new LinkedHashMap<>();
    final List<Map<String, Object>> outbox = new ArrayList<>();
    /** Feedback the candidates sent: {candidate_id, title, content, time}. */
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, Req.Upload> uploads = new LinkedHashMap<>();
    private long nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    /** One candidate account (or a device's guest before sign-in). */
    public static final class Candidate {
        final String id;
        /** The User fields the app reads (strings, hide_tel, and the profile lists). */
        final Map<String, Object> profile = new LinkedHashMap<>();
        boolean signedIn;
        String salt = "", passwordHash = "", oneTimeCode = "";
        String googleId = "", fbUserId = "", chatFbToken = "", hopeToken = "";
        String emailCode = "", emailCodeFor = "";
        int phoneChecks;
        final Set<String> checkedFields = new HashSet<>();
        /** job id -> action (apply, love, ignore, introduce, interview) -> time. */
        final Map<String, Map<String, String>> marks = new LinkedHashMap<>();
        /** Followed employer id -> follow time, in follow order. */
        final Map<String, String> follows = new LinkedHashMap<>();
        final List<Map<String, Object>> notifications = new ArrayList<>();
        /** The keywords this candidate searched, most recent first. */
        final List<String> recentKeywords = new ArrayList<>();

        Candidate(String id) {
            this.id = id;
        }

        String get(String field) {
            return str(profile.get(field));
        }

        List<Map<String, Object>> items(String list) {
            Object o = profile.get(list);
            if (!(o instanceof List)) {
                o = new ArrayList<Map<String, Object>>();
                profile.put(list, o);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> l = (List<Map<String, Object>>) o;
            return l;
        }
    }

    /** User text fields, all present (as "") in every user answer. */
    static final String[] USER_TEXT = {"name", "avatar", "short_bio", "no_job_history", "tel", "language", "gender",
            "degree", "degree_id", "job_type_id", "job_type", "status", "current_address", "current_city",
            "current_geo_lat", "current_geo_long", "date_of_birth", "current_salary", "min_expect_salary",
            "max_expect_salary", "job_position_id", "job_position", "email", "email_verified", "tel_verified",
            "fb_user_id", "candidate_view_by_employer", "video_upload", "video_upload_preview", "complete_pre_profile",
            "student_type", "parttime_type", "parttime_shift", "intern_category", "approve_status", "created", "updated"};
    /** User list fields. */
    static final String[] USER_LISTS = {"job_place", "education", "job_category", "job_history", "job_language",
            "candidate_soft_skill", "candidate_hobby", "candidate_file"};

    State(Map<String, Object> seed) {
        this.seed = seed;
        for (Map<String, Object> e : Json.maps(seed.get("employers"))) employers.put(str(e.get("employer_id")), e);
        for (Map<String, Object> j : Json.maps(seed.get("jobs"))) jobs.put(str(j.get("job_id")), j);
        for (Map<String, Object> s : Json.maps(seed.get("candidates"))) {
            Candidate c = newCandidate(true);
            for (Map.Entry<String, Object> e : s.entrySet()) {
                if (e.getValue() instanceof String && !e.getKey().equals("password")) c.profile.put(e.getKey(), e.getValue());
            }
            setPassword(c, str(s.get("password")));
            for (Object id : Json.list(s.get("category_ids"))) c.items("job_category").add(categoryItem(c, str(id), ""));
            for (Object id : Json.list(s.get("place_ids"))) c.items("job_place").add(placeItem(c, str(id)));
        }
    }

    // ---- ids, tokens, time ----

    String newId() {
        return String.valueOf(++nextId);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    String randomDigits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // ---- candidates, sessions, passwords ----

    Candidate newCandidate(boolean signedIn) {
        Candidate c = new Candidate(newId());
        c.signedIn = signedIn;
        for (String f : USER_TEXT) c.profile.put(f, "");
        c.profile.put("hide_tel", 1L);
        for (String f : USER_LISTS) c.profile.put(f, new ArrayList<Map<String, Object>>());
        c.profile.put("complete_pre_profile", "0");
        c.profile.put("email_verified", "0");
        c.profile.put("tel_verified", "0");
        c.profile.put("no_job_history", "0");
        c.profile.put("created", now());
        c.profile.put("updated", now());
        Map<String, Object> welcome = Json.map(Json.copy(seed.get("welcome_notification")));
        if (!welcome.isEmpty()) addNotification(c, welcome);
        candidates.put(c.id, c);
        return c;
    }

    void addNotification(Candidate c, Map<String, Object> n) {
        n.put("id", newId());
        n.put("status", 0L);
        n.put("viewed", 0L);
        n.put("created", now());
        n.put("formated_date", now().substring(0, 10));
        c.notifications.add(0, n);
    }

    /** A fresh random token tied to the candidate; also renews the chat token. */
    String openSession(Candidate c) {
        String token = randomHex(16);
        sessions.put(token, c.id);
        c.hopeToken = token;
        c.chatFbToken = chatToken(c);
        return token;
    }

    /**
     * A chat sign-in token shaped as Firebase's custom tokens are: a JWT (unsigned here) whose uid
     * claim is the candidate's chat user name.
     */
    String chatToken(Candidate c) {
        // Real Firebase custom tokens are RS256-signed and carry iss, sub, aud, iat and exp claims
        // next to uid. This one has only uid and a random jti, and its third segment is empty, so
        // nothing that verifies Firebase tokens would accept it.
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(Json.write(obj("uid", chatUsername(c), "jti", randomHex(12))).getBytes(StandardCharsets.UTF_8)) + ".";
    }

    Candidate byToken(String token) {
        String id = token == null || token.isEmpty() ? null : sessions.get(token);
        return id == null ? null : candidates.get(id);
    }

    Candidate byEmail(String email) {
        if (email.isEmpty()) return null;
        for (Candidate c : candidates.values()) {
            if (c.signedIn && c.get("email").equalsIgnoreCase(email)) return c;
        }
        return null;
    }

    Candidate byTel(String tel) {
        if (tel.isEmpty()) return null;
        for (Candidate c : candidates.values()) if (c.signedIn && c.get("tel").equals(tel)) return c;
        return null;
    }

    /**
     * The candidate a request speaks for: the hope-token header first, else the candidate_id form
     * field. null when neither names a known candidate.
     */
    Candidate who(Req r) {
        Candidate c = byToken(r.header("hope-token"));
        if (c != null) return c;
        return candidates.get(r.p("candidate_id"));
    }

    /**
     * Like who, but stops the route with status 0 when nobody is named. (Status -1 would make the
     * app restart its process, so sessions never end here.)
     */
    Candidate need(Req r) {
        Candidate c = who(r);
        if (c != null) return c;
        throw new Route.Refusal(Route.fail("Please sign in"));
    }

    void setPassword(Candidate c, String password) {
        c.salt = randomHex(8);
        c.passwordHash = hash(c.salt, password);
    }

    /** True for the account password, or once for a one-time code mailed by login-email-new. */
    boolean checkPassword(Candidate c, String password) {
        if (password.isEmpty()) return false;
        if (!c.passwordHash.isEmpty() && hash(c.salt, password).equals(c.passwordHash)) return true;
        if (!c.oneTimeCode.isEmpty() && c.oneTimeCode.equals(password)) {
            c.oneTimeCode = "";
            return true;
        }
        return false;
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : d) s.append(String.format("%02x", x));
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stands in for sending an e-mail; tests read it through StubServer.mails(). */
    void mail(String to, String subject, String body) {
        outbox.add(obj("to", to, "subject", subject, "body", body, "time", now()));
    }

    // ---- reference lists ----

    List<Map<String, Object>> ref(String name) {
        return Json.maps(seed.get(name));
    }

    Map<String, Object> find(String list, String key, String value) {
        for (Map<String, Object> m : ref(list)) if (str(m.get(key)).equals(value)) return m;
        return null;
    }

    /** A category (parent or child) by id, with its parent id filled in. */
    Map<String, Object> category(String id) {
        for (Map<String, Object> p : ref("categories")) {
            if (str(p.get("job_category_id")).equals(id)) {
                Map<String, Object> c = Json.map(Json.copy(p));
                c.remove("child");
                c.put("job_category_parent_id", "0");
                return c;
            }
            for (Map<String, Object> ch : Json.maps(p.get("child"))) {
                if (str(ch.get("job_category_id")).equals(id)) {
                    Map<String, Object> c = Json.map(Json.copy(ch));
                    c.put("job_category_parent_id", str(p.get("job_category_id")));
                    c.putIfAbsent("job_category_image", str(p.get("job_category_image")));
                    return c;
                }
            }
        }
        return null;
    }

    String name(String list, String key, String id, String nameKey) {
        Map<String, Object> m = find(list, key, id);
        return m == null ? "" : str(m.get(nameKey));
    }

    // ---- profile list items ----

    Map<String, Object> categoryItem(Candidate c, String id, String duration) {
        Map<String, Object> cat = category(id);
        if (cat == null) return null;
        return obj("candidate_job_category_id", newId(), "candidate_id", c.id, "job_category_id", id,
                "job_category_name", str(cat.get("job_category_name")), "job_category_name_vn", str(cat.get("job_category_name_vn")),
                "job_category_image", str(cat.get("job_category_image")), "job_category_parent_id", str(cat.get("job_category_parent_id")),
                "experiment_duration", duration, "selected", 1L, "status", "1");
    }

    Map<String, Object> placeItem(Candidate c, String id) {
        Map<String, Object> p = find("places", "place_id", id);
        if (p == null) return null;
        return obj("candidate_job_place_id", newId(), "candidate_id", c.id, "place_id", id,
                "place_name", str(p.get("place_name")), "place_image", str(p.get("place_image")));
    }

    // ---- answers built from the state ----

    String chatUsername(Candidate c) {
        return "candidate_" + c.id;
    }

    /** The User object the app parses (Gson field names of objects/User). */
    Map<String, Object> userJson(Candidate c) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("candidate_id", c.id);
        u.putAll(Json.map(Json.copy(c.profile)));
        u.put("candidate_soft_skill", softSkills(c));
        u.put("signed_in", c.signedIn ? "1" : "0");
        u.put("chat_username", chatUsername(c));
        u.put("chat_fb_token", c.chatFbToken);
        u.put("hope_token", c.hopeToken); // the latest session's token (UserFilesActivityV2 sends it as auth-token)
        u.put("age", (long) age(c.get("date_of_birth")));
        u.put("intro_video", c.get("video_upload").isEmpty() ? 0L : 1L);
        u.put("simple_category", false);
        boolean pre = !c.get("name").isEmpty() && !c.get("gender").isEmpty() && !c.get("date_of_birth").isEmpty();
        u.put("complete_pre_info", pre ? "1" : "0");
        u.put("profile_complete_info", completeInfo(c));
        u.put("referral_level", 1L);
        u.put("referral_point", 0L);
        u.put("show_referral", false);
        u.put("share_app_title", "Find your next job");
        u.put("share_app_description", "Jobs near you, one tap to apply");
        u.put("share_app_url", "https://candidate.example/app?ref=" + c.id);
        u.put("share_app_image", "https://img.example/share-app.png");
        u.put("share_profile_title", c.get("name"));
        u.put("share_profile_description", c.get("short_bio"));
        u.put("share_profile_url", "https://candidate.example/profile/" + c.id);
        u.put("share_profile_image", c.get("avatar"));
        return u;
    }

    /**
     * Every soft skill of the catalogue with the candidate's level ("0" when not chosen), then the
     * candidate's own named skills: the soft skill editor lists them all and shows the active ones.
     */
    List<Object> softSkills(Candidate c) {
        List<Object> out = new ArrayList<>();
        Set<String> listed = new HashSet<>();
        for (Map<String, Object> s : ref("soft_skills")) {
            Map<String, Object> x = Json.map(Json.copy(s));
            x.put("level", "0");
            x.put("status", "1");
            for (Map<String, Object> own : c.items("candidate_soft_skill")) {
                if (str(own.get("soft_skill_id")).equals(str(s.get("soft_skill_id")))) x.put("level", str(own.get("level")));
            }
            listed.add(str(s.get("soft_skill_id")));
            out.add(x);
        }
        for (Map<String, Object> own : c.items("candidate_soft_skill")) {
            if (!listed.contains(str(own.get("soft_skill_id")))) out.add(Json.copy(own));
        }
        return out;
    }

    static int age(String dob) {
        try {
            return Period.between(LocalDate.parse(dob.length() > 10 ? dob.substring(0, 10) : dob), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Profile parts that count towards profile_complete_info, with the hint for a missing one. */
    /** {profile field, hint, the profile tab's editor link (hope://candidate-edit/<part>), "" for none}. */
    private static final String[][] PARTS = {
            {"name", "Add your full name", "name"}, {"avatar", "Add a profile photo", ""},
            {"date_of_birth", "Add your date of birth", "date_of_birth"}, {"gender", "Add your gender", "gender"},
            {"tel", "Add your phone number", "tel"}, {"email", "Add your email", "email"},
            {"current_address", "Add your address", "current_address"}, {"short_bio", "Write a short introduction", "short_bio"},
            {"education", "Add your education", "education"}, {"degree_id", "Add your highest degree", "degree"},
            {"job_history", "Add your work experience", "job_history"},
            {"document", "Upload a document such as your CV", "document"}, {"video", "Record your video profile", "video"},
            {"job_category", "Choose the jobs you want", "job_category"}, {"job_place", "Choose where you want to work", "job_place"},
            {"job_language", "Add the languages you speak", "language"}, {"candidate_soft_skill", "Add your soft skills", "soft_skill"}};

    boolean filled(Candidate c, String part) {
        // a document is any uploaded file, the video the one uploaded last
        if (part.equals("document")) return !c.items("candidate_file").isEmpty();
        if (part.equals("video")) return !c.get("video_upload").isEmpty();
        if (part.equals("job_history") && c.get("no_job_history").equals("1")) return true;
        if (part.equals("candidate_soft_skill")) {
            for (Map<String, Object> s : c.items(part)) if (!str(s.get("level")).equals("0")) return true;
            return false;
        }
        Object v = c.profile.get(part);
        return v instanceof List ? !((List<?>) v).isEmpty() : !str(v).isEmpty();
    }

    Map<String, Object> completeInfo(Candidate c) {
        int done = 0;
        String hint = "", url = "";
        for (String[] p : PARTS) {
            if (filled(c, p[0])) done++;
            // the hint: the first part lacking that has an editor link, else the first part lacking
            else if (hint.isEmpty() || url.isEmpty() && !p[2].isEmpty()) {
                hint = p[1];
                url = p[2].isEmpty() ? "" : "hope://candidate-edit/" + p[2];
            }
        }
        long percent = Math.round(done * 100.0 / PARTS.length);
        String color = percent < 50 ? "#F44336" : percent < 80 ? "#FF9800" : "#4CAF50";
        return obj("percent_complete", percent, "progress_color", color, "show_complete_info", percent < 100,
                "description", obj("text", "Your profile is " + percent + "% complete"),
                "hint", obj("text", hint, "url", url));
    }

    /** get-candidate-check-profile: per field {status "1" = needs attention, hint, suggest_value}. */
    Map<String, Object> checkProfile(Candidate c) {
        Map<String, Object> d = new LinkedHashMap<>();
        boolean any = false;
        String[][] fields = {
                {"candidate_category", "job_category", "Choose the jobs you are looking for"},
                {"candidate_job_place", "job_place", "Choose the cities you want to work in"},
                {"current_address", "current_address", "Add your current address"},
                {"current_salary", "current_salary", "Add your current salary"},
                {"degree", "degree_id", "Add your highest degree"},
                {"education", "education", "Add your education"},
                {"email", "email", "Add and verify your email"},
                {"expect_salary", "min_expect_salary", "Add the salary you expect"},
                {"hobby", "candidate_hobby", "Add your hobbies"},
                {"job_history", "job_history", "Add your work experience"},
                {"job_position", "job_position_id", "Choose the position you want"},
                {"job_type", "job_type_id", "Choose the job type you want"},
                {"language", "job_language", "Add the languages you speak"},
                {"short_bio", "short_bio", "Write a short introduction"},
                {"soft_skill", "candidate_soft_skill", "Add your soft skills"},
                {"tel", "tel", "Add and verify your phone number"}};
        for (String[] f : fields) {
            boolean ok = filled(c, f[1]);
            if (f[0].equals("email")) ok = ok && c.get("email_verified").equals("1");
            if (f[0].equals("tel")) ok = ok && c.get("tel_verified").equals("1");
            boolean alert = !ok && !c.checkedFields.contains(f[0]);
            any |= alert;
            Object value = c.profile.get(f[1]);
            d.put(f[0], obj("status", alert ? "1" : "0", "hint", alert ? f[2] : "",
                    "suggest_value", value instanceof List ? "" : str(value)));
        }
        d.put("status", any ? "1" : "0");
        return d;
    }

    /** A picture the app can load: one square PNG of one colour (ARGB), kept with the uploads. */
    String image(Req r, String name, int argb) {
        if (!uploads.containsKey(name)) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, argb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            uploads.put(name, new Req.Upload("image", name, out.toByteArray()));
        }
        return r.base + "uploads/" + name;
    }

    // ---- jobs and employers ----

    boolean expired(Map<String, Object> job) {
        try {
            return LocalDate.parse(str(job.get("deadline"))).isBefore(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    static long salary(Map<String, Object> job, String key) {
        try {
            return Long.parseLong(str(job.get(key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String salaryText(Map<String, Object> job) {
        long min = salary(job, "min_expect_salary") / 1000000, max = salary(job, "max_expect_salary") / 1000000;
        if (min == 0 && max == 0) return "Negotiable";
        return min + " - " + max + " million VND";
    }

    /** Kilometres between two points; -1 when either is unknown. */
    static double distanceKm(String lat1, String lon1, String lat2, String lon2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
            return 6371 * 2 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The nearest distance from the candidate's current position to one of the job's places. */
    double jobDistance(Candidate c, Map<String, Object> job) {
        if (c == null) return -1;
        double best = -1;
        for (Map<String, Object> p : jobPlaces(job)) {
            double d = distanceKm(c.get("current_geo_lat"), c.get("current_geo_long"), str(p.get("geo_latitude")), str(p.get("geo_longitude")));
            if (d >= 0 && (best < 0 || d < best)) best = d;
        }
        return best;
    }

    List<Map<String, Object>> jobPlaces(Map<String, Object> job) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> emp = employers.get(str(job.get("employer_id")));
        for (Object id : Json.list(job.get("place_ids"))) {
            Map<String, Object> p = find("places", "place_id", str(id));
            if (p == null) continue;
            boolean employerCity = emp != null && str(emp.get("place_id")).equals(str(id));
            out.add(obj("job_place_assoc_id", str(job.get("job_id")) + "-" + str(id), "job_id", str(job.get("job_id")),
                    "place_id", str(id), "place_name", str(p.get("place_name")), "place_image", str(p.get("place_image")),
                    "province_name", str(p.get("place_name")), "district_name", "",
                    "detail_address", employerCity ? str(emp.get("address")) : str(p.get("place_name")),
                    "geo_latitude", employerCity ? str(emp.get("geo_latitude")) : str(p.get("geo_latitude")),
                    "geo_longitude", employerCity ? str(emp.get("geo_longitude")) : str(p.get("geo_longitude"))));
        }
        return out;
    }

    int countMarks(String jobId, String action) {
        int n = 0;
        for (Candidate c : candidates.values()) {
            Map<String, String> m = c.marks.get(jobId);
            if (m != null && m.containsKey(action)) n++;
        }
        return n;
    }

    /** JobEmployer fields; active_job only when asked (employer page), to avoid nesting jobs in jobs. */
    Map<String, Object> employerJson(Candidate c, Map<String, Object> e, boolean withJobs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> x : e.entrySet()) if (x.getValue() instanceof String) m.put(x.getKey(), x.getValue());
        String id = str(e.get("employer_id"));
        m.put("short_name", str(e.get("name")));
        m.put("business_sectors", name("sectors", "employer_bussiness_sector_id", str(e.get("sector_id")), "bussiness_sector_name"));
        m.put("verified", "1");
        m.put("display_type", "1");
        m.put("is_follow", c != null && c.follows.containsKey(id));
        int followers = 0;
        for (Candidate o : candidates.values()) if (o.follows.containsKey(id)) followers++;
        m.put("count_follow", String.valueOf(followers));
        m.put("count_employer_view", String.valueOf(jobViews.getOrDefault("employer:" + id, 0)));
        m.put("hr", new ArrayList<>());
        m.put("employer_culture", new ArrayList<>());
        m.put("employer_interest", new ArrayList<>());
        m.put("relax_event", new ArrayList<>());
        if (withJobs) {
            List<Object> active = new ArrayList<>();
            for (Map<String, Object> j : jobs.values()) {
                if (str(j.get("employer_id")).equals(id) && !expired(j)) active.add(jobJson(c, j));
            }
            m.put("active_job", active);
            m.put("count_active_job", String.valueOf(active.size()));
        }
        return m;
    }

    /** The Job / SuggestJob object the app parses, with this candidate's marks on it. */
    Map<String, Object> jobJson(Candidate c, Map<String, Object> j) {
        String id = str(j.get("job_id"));
        Map<String, Object> emp = employers.get(str(j.get("employer_id")));
        Map<String, String> marks = c == null ? null : c.marks.get(id);
        if (marks == null) marks = new HashMap<>();
        List<Object> cats = new ArrayList<>();
        String catImage = "";
        for (Object cid : Json.list(j.get("category_ids"))) {
            Map<String, Object> cat = category(str(cid));
            if (cat == null) continue;
            cat.put("selected", c != null && hasCategory(c, str(cid)) ? 1L : 0L);
            cat.put("status", "1");
            cat.remove("group");
            if (catImage.isEmpty()) catImage = str(cat.get("job_category_image"));
            cats.add(cat);
        }
        List<Map<String, Object>> places = jobPlaces(j);
        StringBuilder placeNames = new StringBuilder();
        for (Map<String, Object> p : places) placeNames.append(placeNames.length() > 0 ? ", " : "").append(str(p.get("place_name")));
        String type = name("job_types", "job_type_id", str(j.get("job_type_id")), "job_type_name");
        double dist = jobDistance(c, j);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("job_id", id);
        m.put("id", id);
        m.put("employer_id", str(j.get("employer_id")));
        m.put("candidate_id", c == null ? "" : c.id);
        m.put("job_title", str(j.get("job_title")));
        m.put("job_description", str(j.get("job_description")));
        m.put("job_requirement", str(j.get("job_requirement")));
        m.put("job_benefit", str(j.get("job_benefit")));
        m.put("job_other_requirement", "");
        m.put("job_exp_des", "");
        m.put("degree", name("degrees", "degree_id", str(j.get("degree_id")), "degree_name"));
        m.put("job_type", type);
        m.put("job_position", name("job_positions", "job_position_id", str(j.get("job_position_id")), "job_position_name"));
        m.put("min_expect_salary", str(j.get("min_expect_salary")));
        m.put("max_expect_salary", str(j.get("max_expect_salary")));
        m.put("salary_description", salaryText(j));
        m.put("created", str(j.get("created")));
        m.put("updated", str(j.get("created")));
        m.put("deadline", str(j.get("deadline")));
        m.put("expired", expired(j) ? "0" : "1"); // the app's encoding: "0" closed, else open
        m.put("status", "1");
        m.put("granted_employer", "1");
        m.put("job_image", emp == null ? "" : str(emp.get("logo")));
        m.put("job_category_image", catImage);
        m.put("job_short_description_1", placeNames.toString());
        m.put("job_short_description_2", salaryText(j));
        m.put("job_short_description_3", type);
        m.put("job_category", cats);
        m.put("job_place", places);
        m.put("job_language", new ArrayList<>());
        m.put("job_employer", emp == null ? null : employerJson(c, emp, false));
        m.put("distance_from_candidate", dist < 0 ? "" : String.format(Locale.ROOT, "%.1f", dist));
        m.put("count_job_applied", String.valueOf(countMarks(id, "apply")));
        m.put("count_job_view", String.valueOf(jobViews.getOrDefault(id, 0)));
        m.put("is_job_love", marks.containsKey("love"));
        m.put("is_job_applied", marks.containsKey("apply"));
        m.put("is_allow_chat", marks.containsKey("apply"));
        m.put("apply_status", marks.containsKey("interview") ? "interview" : marks.containsKey("apply") ? "applied" : "");
        m.put("apply_date", marks.getOrDefault("apply", ""));
        m.put("apply_cv_id", marks.getOrDefault("cv", ""));
        m.put("love_time", marks.getOrDefault("love", ""));
        m.put("ignore_time", marks.getOrDefault("ignore", ""));
        m.put("introduce_time", marks.getOrDefault("introduce", ""));
        m.put("introduce_status", marks.containsKey("introduce") ? "1" : "0");
        m.put("introduce_by", "");
        m.put("interview_time", marks.getOrDefault("interview", ""));
        m.put("show_comment", 1L);
        m.put("sponsored", "0");
        m.put("apply_confirm", false);
        m.put("marker_icon", "");
        m.put("marker_active_icon", "");
        m.put("share_info", obj("url", "https://candidate.example/job/" + id, "image", m.get("job_image"),
                "title", str(j.get("job_title")), "description", salaryText(j)));
        return m;
    }

    boolean hasCategory(Candidate c, String id) {
        for (Map<String, Object> x : c.items("job_category")) {
            if (str(x.get("job_category_id")).equals(id)) return true;
        }
        return false;
    }
}
