/*
 * Serves the candidate profile endpoints listed in register. Each handler finds the signed-in
 * candidate through State.need, except get-cvs, which looks the candidate up by the auth-token
 * header. It then reads or changes that candidate's profile map, item lists, uploads or checked
 * fields and answers through Route. Most writes end in saved, which stamps profile "updated" with
 * State.now and returns the whole user JSON. Lists sent as comma text or JSON arrays go through
 * ids, and onboarding steps report next_screen from nextScreen, which reads the candidate's
 * job_type_id. Uploaded files are kept in State.uploads under a fresh id plus the filename, with
 * characters outside letters, digits, dot, underscore and hyphen replaced by underscores.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

/**
 * The candidate's profile: read, update (any User text field, avatar upload), the profile lists
 * (education, job history, soft skills, hobbies, languages, job categories, places, position),
 * the check-profile hints and uploaded files. Writes answer the updated user object as data.
 */
final class ProfileRoutes {
    private final State st;

    /** Fields candidate-crud/update may set (the User text fields the app edits). */
    static final Set<String> UPDATABLE = new HashSet<>(Arrays.asList("name", "short_bio", "no_job_history", "tel", "language",
            "gender", "degree", "degree_id", "job_type_id", "job_type", "status", "current_address", "current_city",
            "current_geo_lat", "current_geo_long", "date_of_birth", "current_salary", "min_expect_salary", "max_expect_salary",
            "job_position_id", "job_position", "email", "student_type", "parttime_type", "parttime_shift", "intern_category",
            "avatar", "push_token"));

    private ProfileRoutes(State st) {
        this.st = st;
    }

    static void register(StubServer s, State st) {
        ProfileRoutes p = new ProfileRoutes(st);
        s.route("api/candidate-crud/read", r -> Route.ok(st.userJson(st.need(r))));
        s.route("api/candidate-crud/update", p::update);
        s.route("api/candidate-crud/update-complete-pre-profile", r -> {
            State.Candidate c = st.need(r);
            c.profile.put("complete_pre_profile", "1");
            return p.saved(c);
        });
        s.route("api/candidate-ref/post-education", r -> p.postItems(r, "education", "candidate_education_id"));
        s.route("api/candidate-ref/delete-education", r -> p.deleteItems(r, "education", "candidate_education_id", "candidate_education_ids"));
        s.route("api/candidate-ref/post-job-history", r -> p.postItems(r, "job_history", "candidate_job_history_id"));
        s.route("api/candidate-ref/delete-job-history", r -> p.deleteItems(r, "job_history", "candidate_job_history_id", "candidate_job_history_ids"));
        s.route("api/candidate-ref/post-soft-skill", p::postSoftSkill);
        s.route("api/candidate-ref/post-hobby", p::postHobby);
        s.route("api/candidate-ref/post-language", p::postLanguage);
        s.route("api/candidate-ref/post-job-category", p::postJobCategory);
        s.route("api/candidate-ref/put-candidate-job-category", p::putJobCategory);
        s.route("api/candidate-ref/put-candidate-job-category-onboarding", p::putOnboardingCategory);
        s.route("api/candidate-ref/post-job-place", p::postJobPlace);
        s.route("api/candidate-ref/post-job-position", p::postJobPosition);
        s.route("api/candidate-ref/get-candidate-check-profile", r -> Route.ok(st.checkProfile(st.need(r))));
        s.route("api/candidate-ref/mark-checked-profile-field", p::markChecked);
        s.route("api/candidate-ref/upload-file", p::uploadFile);
        s.route("api/candidate-ref/list-uploaded-file", r -> Route.ok(Json.copy(st.need(r).items("candidate_file"))));
        s.route("api/candidate-ref/delete-uploaded-file", r -> p.deleteItems(r, "candidate_file", "candidate_file_upload_id", "candidate_file_upload_id"));
        s.route("api/v2/candidate/get-cvs", p::getCvs);
        s.route("api/candidate-ref/upload-video-profile", p::uploadVideo);
        s.route("api/candidate-ref/update-current-lat-long", r -> p.setLocation(r, r.p("lat"), r.p("long")));
        s.route("api/candidate-ref/add-location", r -> p.setLocation(r, r.p("geo_lat"), r.p("geo_long")));
    }

    private Map<String, Object> saved(State.Candidate c) {
        c.profile.put("updated", State.now());
        return Route.ok(st.userJson(c));
    }

    /** Ids sent as "1,2", "[1,2]" or "[\"1\",\"2\"]". */
    static List<String> ids(String raw) {
        List<String> out = new ArrayList<>();
        Object o = raw.startsWith("[") ? Json.tryParse(raw) : null;
        if (o instanceof List) {
            for (Object x : Json.list(o)) if (!str(x).isEmpty()) out.add(str(x));
        } else {
            for (String x : raw.split(",")) if (!x.trim().isEmpty()) out.add(x.trim().replace("\"", ""));
        }
        return out;
    }

    /**
     * Every User text field present in the form is set (updateCandidateProfile sends several,
     * updateCandidateField one, updateJobType four). A multipart "avatar" file becomes the avatar.
     */
    private Map<String, Object> update(Req r) {
        State.Candidate c = st.need(r);
        String email = r.p("email");
        if (r.has("email") && !email.equalsIgnoreCase(c.get("email"))) {
            if (!email.isEmpty() && !AccountRoutes.validEmail(email)) return Route.fail("Invalid email address");
            State.Candidate other = st.byEmail(email);
            if (other != null && other != c) return Route.fail("This email is used by another account");
            c.profile.put("email_verified", "0");
        }
        if (r.has("tel") && !r.p("tel").equals(c.get("tel"))) {
            State.Candidate other = st.byTel(r.p("tel"));
            if (other != null && other != c && !r.p("tel").isEmpty()) return Route.fail("This phone number is used by another account");
            c.profile.put("tel_verified", "0");
        }
        if (r.has("name") && r.p("name").isEmpty()) return Route.fail("Please enter your name");
        for (String k : r.params.keySet()) if (UPDATABLE.contains(k)) c.profile.put(k, r.p(k));
        if (r.has("hide_tel")) c.profile.put("hide_tel", (long) r.num("hide_tel", 1));
        if (r.has("degree_id") && !r.has("degree")) {
            c.profile.put("degree", st.name("degrees", "degree_id", r.p("degree_id"), "degree_name"));
        }
        if (r.has("job_id") && !r.has("job_type_id")) c.profile.put("job_type_id", r.p("job_id"));
        // The job types and the part-time choices come as lists that may end with a comma ("1,3,").
        for (String k : new String[]{"job_type_id", "job_type", "parttime_type", "parttime_shift"}) {
            if (r.has(k)) c.profile.put(k, String.join(",", ids(r.p(k))));
        }
        if (r.has("job_position_id") && !r.has("job_position")) {
            c.profile.put("job_position", st.name("job_positions", "job_position_id", r.p("job_position_id"), "job_position_name"));
        }
        // the Facebook account linked from the home screen
        if (r.has("fb_user_id") && !r.p("access_token").isEmpty()) c.fbUserId = r.p("fb_user_id");
        Req.Upload avatar = r.files.get("avatar");
        if (avatar != null) c.profile.put("avatar", keep(r, avatar));
        Map<String, Object> answer = saved(c);
        String done = r.has("screen") ? r.p("screen") : r.has("student_type") ? "ob_student"
                : r.has("parttime_type") || r.has("parttime_shift") ? "ob_parttime_type" : "";
        if (!done.isEmpty()) answer.put("next_screen", nextScreen(c, done));
        return answer;
    }

    /**
     * The onboarding step that follows the one just saved (OnboardingActivityV2 goes where
     * next_screen says): ob_position leads to ob_student when the chosen job types hold part-time
     * (2) or internship (3), else to ob_place; ob_student and ob_intern_category lead on to the
     * internship fields and the part-time step the job types ask for, then ob_place; ob_place leads
     * to ob_degree and ob_degree to ob_home. ob_category (the suggested skills) is not sent: its
     * answer carries no next_screen for the app to follow.
     */
    static String nextScreen(State.Candidate c, String done) {
        List<String> types = ids(c.get("job_type_id"));
        boolean intern = types.contains("3"), partTime = types.contains("2");
        switch (done) {
            case "ob_position":
                return intern || partTime ? "ob_student" : "ob_place";
            case "ob_student":
                return intern ? "ob_intern_category" : partTime ? "ob_parttime_type" : "ob_place";
            case "ob_intern_category":
                return partTime ? "ob_parttime_type" : "ob_place";
            case "ob_place":
                return "ob_degree";
            case "ob_degree":
                return "ob_home";
            default:
                return "ob_place";
        }
    }

    /** Keeps an uploaded file and answers the address it is served from. */
    private String keep(Req r, Req.Upload u) {
        String id = st.newId();
        String name = u.filename.isEmpty() ? "file" : u.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        st.uploads.put(id + "/" + name, u);
        return r.base + "uploads/" + id + "/" + name;
    }

    /**
     * post-education / post-job-history: form field json = {"candidate_id", optional
     * "candidate_..._id" to edit that entry, "data": [entry...]}. New entries get ids.
     */
    private Map<String, Object> postItems(Req r, String list, String idKey) {
        State.Candidate c = st.need(r);
        Object parsed = Json.tryParse(r.p("json"));
        if (!(parsed instanceof Map)) return Route.fail("Invalid data");
        Map<String, Object> body = Json.map(parsed);
        String editId = str(body.get(idKey));
        List<Map<String, Object>> items = c.items(list);
        if (!editId.isEmpty() && items.stream().noneMatch(x -> str(x.get(idKey)).equals(str(body.get(idKey))))) {
            return Route.fail("Not found");
        }
        for (Map<String, Object> in : Json.maps(body.get("data"))) {
            Map<String, Object> entry = null;
            for (Map<String, Object> x : items) if (!editId.isEmpty() && str(x.get(idKey)).equals(editId)) entry = x;
            if (entry == null) {
                entry = new LinkedHashMap<>();
                entry.put(idKey, st.newId());
                entry.put("candidate_id", c.id);
                items.add(entry);
            }
            for (Map.Entry<String, Object> e : in.entrySet()) {
                if (!(e.getValue() instanceof Map) && !(e.getValue() instanceof List)) entry.put(e.getKey(), str(e.getValue()));
            }
            if (list.equals("education")) fillEducation(entry);
            else fillJobHistory(entry);
            editId = "";
        }
        return saved(c);
    }

    private void fillEducation(Map<String, Object> e) {
        for (String k : new String[]{"school_name", "specialization", "degree", "degree_id", "hightlight", "date_start", "date_end", "is_current"}) {
            e.putIfAbsent(k, "");
        }
        if (str(e.get("degree")).isEmpty()) e.put("degree", st.name("degrees", "degree_id", str(e.get("degree_id")), "degree_name"));
    }

    private void fillJobHistory(Map<String, Object> e) {
        for (String k : new String[]{"job_company", "job_title", "job_description", "date_start", "date_end", "is_current"}) {
            e.putIfAbsent(k, "");
        }
        List<Object> sectors = new ArrayList<>();
        if (!str(e.get("selected_employer_id")).isEmpty()) sectors.add(str(e.get("selected_employer_id")));
        else sectors.addAll(ProfileEditRoutes.titleCategories(st, str(e.get("job_title"))));
        e.put("employer_sector_id", sectors);
        e.put("candidate_job_detail", new ArrayList<>(List.of(obj("job_title", e.get("job_title"),
                "job_description", e.get("job_description"), "date_start", e.get("date_start"), "date_end", e.get("date_end")))));
    }

    private Map<String, Object> deleteItems(Req r, String list, String idKey, String param) {
        State.Candidate c = st.need(r);
        List<String> gone = ids(r.p(param));
        if (gone.isEmpty()) return Route.fail("Nothing to delete");
        boolean removed = c.items(list).removeIf(x -> gone.contains(str(x.get(idKey))));
        if (!removed) return Route.fail("Not found");
        return saved(c);
    }

    /** soft_skill_id (or a new soft_skill_name) + level; level "0" keeps the skill but unused. */
    private Map<String, Object> postSoftSkill(Req r) {
        State.Candidate c = st.need(r);
        String id = r.p("soft_skill_id"), name = r.p("soft_skill_name");
        Map<String, Object> known = id.isEmpty() ? null : st.find("soft_skills", "soft_skill_id", id);
        if (known == null && !name.isEmpty()) {
            known = st.find("soft_skills", "soft_skill_name", name);
            if (known == null) known = st.find("soft_skills", "soft_skill_name_eng", name);
        }
        if (known == null && name.isEmpty()) return Route.fail("Unknown soft skill");
        if (known != null) id = str(known.get("soft_skill_id"));
        else if (id.isEmpty()) id = "c" + st.newId();
        Map<String, Object> entry = null;
        for (Map<String, Object> x : c.items("candidate_soft_skill")) if (str(x.get("soft_skill_id")).equals(id)) entry = x;
        if (entry == null) {
            entry = obj("soft_skill_id", id,
                    "soft_skill_name", known == null ? name : str(known.get("soft_skill_name")),
                    "soft_skill_name_eng", known == null ? name : str(known.get("soft_skill_name_eng")),
                    "soft_skill_icon", known == null ? "" : str(known.get("soft_skill_icon")), "status", "1");
            c.items("candidate_soft_skill").add(entry);
        }
        entry.put("level", r.p("level").isEmpty() ? "1" : r.p("level"));
        return saved(c);
    }

    /** data = JSON array of {hobby_id, hobby_name} (or of ids); replaces the hobbies. */
    private Map<String, Object> postHobby(Req r) {
        State.Candidate c = st.need(r);
        Object parsed = Json.tryParse(r.p("data"));
        if (!(parsed instanceof List)) return Route.fail("Invalid data");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : Json.list(parsed)) {
            String id = o instanceof Map ? str(Json.map(o).get("hobby_id")) : str(o);
            String name = o instanceof Map ? str(Json.map(o).get("hobby_name")) : "";
            Map<String, Object> known = st.find("hobbies", "hobby_id", id);
            if (known == null && name.isEmpty()) continue;
            out.add(obj("candidate_hobby_id", st.newId(), "candidate_id", c.id, "hobby_id", known == null ? "c" + st.newId() : id,
                    "hobby_name", known == null ? name : str(known.get("hobby_name")),
                    "hobby_icon", known == null ? "" : str(known.get("hobby_icon"))));
        }
        c.profile.put("candidate_hobby", out);
        return saved(c);
    }

    /** language_id_array = ["<language_id>-<level>", ...]; replaces the languages. */
    private Map<String, Object> postLanguage(Req r) {
        State.Candidate c = st.need(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String pair : ids(r.p("language_id_array"))) {
            String[] p = pair.split("-", 2);
            Map<String, Object> lang = st.find("languages", "language_id", p[0]);
            if (lang == null) return Route.fail("Unknown language " + p[0]);
            out.add(obj("candidate_language_id", st.newId(), "candidate_id", c.id, "language_id", p[0],
                    "language_name", str(lang.get("language_name")), "language_image", str(lang.get("language_image")),
                    "level", p.length > 1 ? p[1] : "1"));
        }
        c.profile.put("job_language", out);
        return saved(c);
    }

    /** job_category_id_array = ["<id>-<experiment_duration>", ...]; replaces the categories. */
    private Map<String, Object> postJobCategory(Req r) {
        State.Candidate c = st.need(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String pair : ids(r.p("job_category_id_array"))) {
            String[] p = pair.split("-", 2);
            Map<String, Object> item = st.categoryItem(c, p[0], p.length > 1 ? p[1] : "");
            if (item == null) return Route.fail("Unknown job category " + p[0]);
            out.add(item);
        }
        c.profile.put("job_category", out);
        return saved(c);
    }

    /**
     * job_category_ids = "3,7" + experiment_duration: adds them (or updates their duration);
     * answers the candidate's job categories.
     */
    private Map<String, Object> putJobCategory(Req r) {
        State.Candidate c = st.need(r);
        List<String> add = ids(r.p("job_category_ids"));
        if (add.isEmpty()) return Route.fail("No job category chosen");
        for (String id : add) {
            Map<String, Object> item = st.categoryItem(c, id, r.p("experiment_duration"));
            if (item == null) return Route.fail("Unknown job category " + id);
            c.items("job_category").removeIf(x -> str(x.get("job_category_id")).equals(id));
            c.items("job_category").add(item);
        }
        c.profile.put("updated", State.now());
        return Route.ok(Json.copy(c.items("job_category")));
    }

    /**
     * job_category_ids = "3,7" replaces the categories; intern_category = "3,7" sets that field.
     * Answers the suggested skills (the onboarding screens keep them), with next_screen after the
     * internship fields.
     */
    private Map<String, Object> putOnboardingCategory(Req r) {
        State.Candidate c = st.need(r);
        if (r.has("intern_category")) {
            for (String id : ids(r.p("intern_category"))) if (st.category(id) == null) return Route.fail("Unknown job category " + id);
            c.profile.put("intern_category", String.join(",", ids(r.p("intern_category"))));
        }
        if (r.has("job_category_ids")) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : ids(r.p("job_category_ids"))) {
                Map<String, Object> item = st.categoryItem(c, id, "");
                if (item == null) return Route.fail("Unknown job category " + id);
                out.add(item);
            }
            c.profile.put("job_category", out);
        }
        c.profile.put("updated", State.now());
        List<Object> groups = ConfigRoutes.suggestGroups(st, c);
        return r.has("intern_category") ? Route.okWith(groups, "next_screen", nextScreen(c, "ob_intern_category")) : Route.ok(groups);
    }

    /** place_id_array = JSON array of place ids; replaces the wished work places. */
    private Map<String, Object> postJobPlace(Req r) {
        State.Candidate c = st.need(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids(r.p("place_id_array"))) {
            Map<String, Object> item = st.placeItem(c, id);
            if (item == null) return Route.fail("Unknown place " + id);
            out.add(item);
        }
        c.profile.put("job_place", out);
        Map<String, Object> answer = saved(c);
        answer.put("next_screen", nextScreen(c, "ob_place"));
        return answer;
    }

    private Map<String, Object> postJobPosition(Req r) {
        State.Candidate c = st.need(r);
        String id = r.p("job_position_id");
        String name = st.name("job_positions", "job_position_id", id, "job_position_name");
        if (name.isEmpty()) name = r.p("job_position_name");
        if (name.isEmpty()) return Route.fail("Unknown job position");
        c.profile.put("job_position_id", id);
        c.profile.put("job_position", name);
        return saved(c);
    }

    /** field_name: that check-profile hint is not shown again. */
    private Map<String, Object> markChecked(Req r) {
        State.Candidate c = st.need(r);
        if (r.p("field_name").isEmpty()) return Route.fail("No field");
        c.checkedFields.add(r.p("field_name"));
        return Route.ok(st.checkProfile(c));
    }

    /** Multipart: candidatefile + title, description, upload_type. */
    private Map<String, Object> uploadFile(Req r) {
        State.Candidate c = st.need(r);
        Req.Upload f = r.files.get("candidatefile");
        if (f == null || f.bytes.length == 0) return Route.fail("No file received");
        Map<String, Object> item = obj("candidate_file_upload_id", st.newId(), "candidate_id", c.id,
                "title", r.p("title").isEmpty() ? f.filename : r.p("title"), "description", r.p("description"),
                "upload_type", r.p("upload_type"), "file_name", f.filename, "file_url", keep(r, f),
                "file_size", String.valueOf(f.bytes.length), "created", State.now(),
                "filt_type", f.filename.toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)") ? "image" : "file");
        c.items("candidate_file").add(item);
        return Route.ok(item);
    }

    /**
     * get-cvs (the candidate named by the auth-token header): the uploaded files in two groups,
     * "certificate" for files uploaded as certificates and "cv" for all others.
     */
    private Map<String, Object> getCvs(Req r) {
        State.Candidate c = st.byToken(r.header("auth-token"));
        if (c == null) return Route.fail("Please sign in");
        List<Object> cvs = new ArrayList<>(), certificates = new ArrayList<>();
        for (Map<String, Object> f : c.items("candidate_file")) {
            String url = str(f.get("file_url"));
            Map<String, Object> item = obj("id", f.get("candidate_file_upload_id"), "name", f.get("title"),
                    "thumbnail", "image".equals(f.get("filt_type")) ? url : "", "updated", f.get("created"),
                    "preview_url", url, "download_url", url);
            ("certificate".equals(f.get("upload_type")) ? certificates : cvs).add(item);
        }
        return Route.ok(Arrays.asList(group("cv", "CV", cvs, "No CV uploaded yet"),
                group("certificate", "Certificates", certificates, "No certificate uploaded yet")));
    }

    private static Map<String, Object> group(String type, String title, List<Object> list, String empty) {
        return obj("type", type, "title", title, "list", list, "empty_message", empty, "empty_image", "",
                "action", obj("title", "Upload", "icon", "", "action_type", "upload"));
    }

    private Map<String, Object> uploadVideo(Req r) {
        State.Candidate c = st.need(r);
        Req.Upload f = r.files.get("video_profile");
        if (f == null || f.bytes.length == 0) return Route.fail("No video received");
        String url = keep(r, f);
        c.profile.put("video_upload", url);
        c.profile.put("video_upload_preview", url);
        return saved(c);
    }

    private Map<String, Object> setLocation(Req r, String lat, String lon) {
        State.Candidate c = st.need(r);
        try {
            Double.parseDouble(lat);
            Double.parseDouble(lon);
        } catch (NumberFormatException e) {
            return Route.fail("Invalid location");
        }
        c.profile.put("current_geo_lat", lat);
        c.profile.put("current_geo_long", lon);
        return Route.ok(obj("current_geo_lat", lat, "current_geo_long", lon));
    }
}
