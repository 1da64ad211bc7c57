package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

/** Start-up (get-start, onboard config, map token) and the reference lists. */
final class ConfigRoutes {
    private final State st;

    private ConfigRoutes(State st) {
        this.st = st;
    }

    static void register(StubServer s, State st) {
        ConfigRoutes c = new ConfigRoutes(st);
        s.route("api/config/get-start", c::getStart);
        s.route("api/config/onboard", c::onboard);
        s.route("api/candidate-ref/get-map-token", c::mapToken);
        s.route("api/candidate-ref/get-slide-new", r -> Route.ok(Json.copy(st.seed.get("slides"))));
        s.route("api/candidate-ref/get-menu-config", r -> Route.ok(Json.copy(st.seed.get("menu"))));
        s.route("api/candidate-ref/get-salary-range", r -> Route.ok(Json.copy(st.seed.get("salary_ranges"))));
        s.route("api/candidate-ref/get-job-category", r -> Route.ok(r.p("group").equals("1") ? c.groupedCategoryTree() : c.categoryTree()));
        s.route("api/candidate-ref/search-job-category", c::searchSkills);
        s.route("api/candidate-ref/get-job-category-onboarding", c::suggestedSkills);
        s.route("api/candidate-ref/get-job-type", r -> Route.ok(c.withStatus("job_types", "0")));
        s.route("api/candidate-ref/get-job-language", r -> Route.ok(c.withStatus("languages")));
        s.route("api/candidate-ref/get-degree-type", r -> Route.ok(c.withStatus("degrees")));
        s.route("api/candidate-ref/list-place", r -> Route.ok(c.withStatus("places")));
        s.route("api/candidate-ref/list-hobby", c::hobbies);
        s.route("api/candidate-ref/list-job-position", r -> Route.ok(c.withStatus("job_positions")));
        s.route("api/candidate-ref/get-employer-sector", r -> Route.ok(c.withStatus("sectors")));
        s.route("api/candidate-ref/get-search-option", c::searchOption);
    }

    /**
     * Gives the device a hope_token. A token of a known session keeps its candidate; otherwise the
     * device (by device_token) gets its not-signed-in candidate, made on first call.
     */
    private Map<String, Object> getStart(Req r) {
        String token = r.header("hope-token");
        State.Candidate c = st.byToken(token);
        if (c == null) {
            String device = r.p("device_token");
            c = device.isEmpty() ? null : st.candidates.get(st.deviceGuests.get(device));
            if (c == null) {
                c = st.newCandidate(false);
                if (!device.isEmpty()) st.deviceGuests.put(device, c.id);
            }
            token = st.openSession(c);
        }
        Map<String, Object> data = Json.map(Json.copy(st.seed.get("start_config")));
        data.put("candidate_id", c.id);
        data.put("signed_in", c.signedIn ? "1" : "0");
        data.put("complete_pre_profile", c.get("complete_pre_profile"));
        return Route.okWith(data, "hope_token", token, "chat_fb_token", c.chatFbToken, "chat_username", st.chatUsername(c));
    }

    /** The student onboarding lists (objects/student/Internship). */
    private Map<String, Object> onboard(Req r) {
        Map<String, Object> o = Json.map(st.seed.get("onboard"));
        List<Object> intern = new ArrayList<>();
        for (Object id : Json.list(o.get("intern_category_ids"))) {
            Map<String, Object> cat = st.category(str(id));
            if (cat != null) intern.add(obj("job_category_id", str(id), "job_category_name_vn", str(cat.get("job_category_name_vn"))));
        }
        return Route.ok(obj("student_type", Json.copy(o.get("student_type")), "partime_shift", Json.copy(o.get("partime_shift")),
                "partime_type", Json.copy(o.get("partime_type")), "intern_category", intern));
    }

    /** Read by Gson straight into ListKeyObj, so a and b sit at the top level. */
    private Map<String, Object> mapToken(Req r) {
        Map<String, Object> keys = Json.map(st.seed.get("map_token"));
        Map<String, Object> m = Route.ok(Json.copy(keys));
        m.put("a", Json.copy(keys.get("a")));
        m.put("b", Json.copy(keys.get("b")));
        return m;
    }

    private List<Object> withStatus(String list) {
        return withStatus(list, "1");
    }

    /** Every hobby; status "1" marks the candidate's own (the hobby editor saves those). */
    private Map<String, Object> hobbies(Req r) {
        State.Candidate me = st.who(r);
        List<Object> out = withStatus("hobbies", "0");
        for (Object h : out) {
            for (Map<String, Object> own : Json.maps(me == null ? null : me.profile.get("candidate_hobby"))) {
                if (str(own.get("hobby_id")).equals(str(Json.map(h).get("hobby_id")))) Json.map(h).put("status", "1");
            }
        }
        return Route.ok(out);
    }

    /**
     * The job types go out with status "0": the app keeps its own choice in that field (the
     * onboarding and profile screens tick a type by setting it to "1").
     */
    private List<Object> withStatus(String list, String status) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : st.ref(list)) {
            Map<String, Object> x = Json.map(Json.copy(m));
            x.put("status", status);
            out.add(x);
        }
        return out;
    }

    /** Parents with their children (ParentCategoryObj / ChildCategoryObj keys). */
    List<Object> categoryTree() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : st.ref("categories")) {
            Map<String, Object> parent = new LinkedHashMap<>();
            String pid = str(p.get("job_category_id"));
            parent.put("job_category_id", pid);
            parent.put("job_category_name", str(p.get("job_category_name")));
            parent.put("job_category_name_vn", str(p.get("job_category_name_vn")));
            parent.put("job_category_image", str(p.get("job_category_image")));
            parent.put("job_category_parent_id", "0");
            parent.put("status", "1");
            List<Object> children = new ArrayList<>();
            for (Map<String, Object> ch : Json.maps(p.get("child"))) {
                Map<String, Object> c = st.category(str(ch.get("job_category_id")));
                c.put("status", "1");
                c.put("group", str(ch.get("group")));
                c.put("item", new ArrayList<>());
                children.add(c);
            }
            parent.put("child", children);
            out.add(parent);
        }
        return out;
    }

    /**
     * ?group=1, the pre-profile popup's tree (objects/skill/Category2): each parent's children
     * gathered by group, as {group, item: [skill...]}.
     */
    List<Object> groupedCategoryTree() {
        List<Object> out = new ArrayList<>();
        for (Object o : categoryTree()) {
            Map<String, Object> parent = Json.map(o);
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> ch : Json.maps(parent.get("child"))) {
                Map<String, Object> g = groups.computeIfAbsent(str(ch.get("group")), k -> obj("group", k, "item", new ArrayList<>()));
                Json.list(g.get("item")).add(skill(str(ch.get("job_category_id"))));
            }
            parent.put("child", new ArrayList<>(groups.values()));
            // The app reads a parent's children only when it has a description.
            parent.put("description", Json.write(obj("count_job", "0", "item", obj("text", str(parent.get("job_category_name")), "data", new ArrayList<>()))));
            out.add(parent);
        }
        return out;
    }

    /**
     * A child category as the popup shows it, with its description: how many seeded jobs ask for
     * it and their average salary (millions a month, one band for 0 to 15 years).
     */
    Map<String, Object> skill(String id) {
        Map<String, Object> c = st.category(id);
        c.put("status", "1");
        int count = 0;
        long total = 0;
        for (Map<String, Object> job : st.jobs.values()) {
            if (!Json.list(job.get("category_ids")).contains(id)) continue;
            try {
                total += (Long.parseLong(str(job.get("min_expect_salary"))) + Long.parseLong(str(job.get("max_expect_salary")))) / 2;
                count++;
            } catch (NumberFormatException e) {
                // a job without a salary range does not count
            }
        }
        List<Object> salary = new ArrayList<>();
        if (count > 0) salary.add(obj("min_year", "0", "max_year", "15", "limit", String.valueOf(total / count / 1000000)));
        // As the app reads it: a text holding the description's JSON object.
        c.put("description", Json.write(obj("count_job", String.valueOf(count),
                "item", obj("text", str(c.get("job_category_name")) + " jobs", "data", new ArrayList<>()), "salary", salary)));
        return c;
    }

    /** keyword: the child categories whose name holds it (either language). */
    private Map<String, Object> searchSkills(Req r) {
        String k = r.p("keyword").toLowerCase();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : st.ref("categories")) {
            for (Map<String, Object> ch : Json.maps(p.get("child"))) {
                String name = (str(ch.get("job_category_name")) + " " + str(ch.get("job_category_name_vn"))).toLowerCase();
                if (!k.isEmpty() && name.contains(k)) out.add(skill(str(ch.get("job_category_id"))));
            }
        }
        return Route.ok(out);
    }

    /** Groups (arrays) of SuggestSkillObj; selected = the candidate already chose the category. */
    private Map<String, Object> suggestedSkills(Req r) {
        return Route.ok(suggestGroups(st, st.who(r)));
    }

    /** The suggested skills in their groups; "selected" marks the candidate's own categories. */
    static List<Object> suggestGroups(State st, State.Candidate c) {
        List<Object> groups = new ArrayList<>();
        for (Object g : Json.list(st.seed.get("suggest_groups"))) {
            List<Object> group = new ArrayList<>();
            int order = 0;
            for (Object id : Json.list(g)) {
                Map<String, Object> cat = st.category(str(id));
                if (cat == null) continue;
                group.add(obj("job_category_id", str(id), "job_category_name_vn", str(cat.get("job_category_name_vn")),
                        "job_category_name", str(cat.get("job_category_name")), "group_related_order", String.valueOf(++order),
                        "selected", c != null && st.hasCategory(c, str(id)) ? 1L : 0L));
            }
            groups.add(group);
        }
        return groups;
    }

    /**
     * Search filter choices in both shapes the app reads: the legacy SearchOption lists
     * (distanceOption, salaryOption, ...) and the Retrofit OptionResponse data (job_type,
     * salary_range, job_position, experience as key/value).
     */
    private Map<String, Object> searchOption(Req r) {
        Map<String, Object> d = new LinkedHashMap<>();
        List<Object> salary = new ArrayList<>(), salaryKv = new ArrayList<>();
        for (Map<String, Object> s : st.ref("salary_options")) {
            salary.add(obj("salary_id", str(s.get("salary_id")), "salary_name", str(s.get("salary_name"))));
            salaryKv.add(obj("key", str(s.get("salary_id")), "value", str(s.get("salary_name"))));
        }
        List<Object> places = new ArrayList<>(), locations = new ArrayList<>();
        for (Map<String, Object> p : st.ref("places")) {
            places.add(obj("place_id", str(p.get("place_id")), "place_name", str(p.get("place_name"))));
            locations.add(obj("location_id", str(p.get("place_id")), "location_name", str(p.get("place_name"))));
        }
        List<Object> cats = new ArrayList<>();
        for (Map<String, Object> p : st.ref("categories")) {
            for (Map<String, Object> ch : Json.maps(p.get("child"))) {
                cats.add(obj("job_category_id", str(ch.get("job_category_id")), "job_category_name", str(ch.get("job_category_name"))));
            }
        }
        List<Object> types = new ArrayList<>(), positions = new ArrayList<>();
        for (Map<String, Object> t : st.ref("job_types")) types.add(obj("key", str(t.get("job_type_id")), "value", str(t.get("job_type_name"))));
        for (Map<String, Object> p : st.ref("job_positions")) {
            positions.add(obj("key", Long.parseLong(str(p.get("job_position_id"))), "value", str(p.get("job_position_name"))));
        }
        d.put("distanceOption", Json.copy(st.seed.get("distance_options")));
        d.put("jobCategoryOption", cats);
        d.put("locationOption", locations);
        d.put("placeOption", places);
        d.put("salaryOption", salary);
        d.put("searchTypeOption", Json.copy(st.seed.get("search_types")));
        d.put("job_type", types);
        d.put("salary_range", salaryKv);
        d.put("job_position", positions);
        d.put("experience", Json.copy(st.seed.get("experiences")));
        return Route.okWith(d, "success", 1L);
    }
}
