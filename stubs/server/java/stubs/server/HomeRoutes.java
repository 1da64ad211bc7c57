package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

/**
 * The home screen: the feed's rows (api/browse/list) and one row's jobs (api/browse/detail), the
 * job roles, the introduced-jobs push and the tracking pings.
 *
 * Feed rows, in order: "suggest" (the candidate's suggested jobs, shown as a carousel), "newest",
 * one row per job category with open jobs, and "nearby" when the candidate has a location. Rows
 * and a row's jobs are paged like the job lists: the first page is 0, nextPage is the next page
 * or 0 when there is none.
 */
final class HomeRoutes {
    static final int ROWS_PAGE_SIZE = 4;
    static final int ROW_ITEMS = 10;
    private final State st;
    /** The tracking pings received, oldest first: action_type and the other fields sent. */
    final List<Map<String, Object>> tracking = new ArrayList<>();

    private HomeRoutes(State st) {
        this.st = st;
    }

    static HomeRoutes register(StubServer s, State st) {
        HomeRoutes h = new HomeRoutes(st);
        s.route("api/browse/list", h::browseList);
        s.route("api/browse/detail", h::browseDetail);
        s.route("api/candidate-ref/search-job-role", h::jobRoles);
        s.route("api/candidate-ref/push-introduced-job", h::introduced);
        s.route("api/tracking/post-tracking-info", r -> {
            Map<String, Object> event = new LinkedHashMap<>(r.params);
            event.put("time", State.now());
            h.tracking.add(event);
            return Route.ok("");
        });
        return h;
    }

    /** One feed row: code, name, style and the jobs it lists. */
    private static final class Row {
        final String code, name, style;
        final List<Map<String, Object>> jobs;

        Row(String code, String name, String style, List<Map<String, Object>> jobs) {
            this.code = code;
            this.name = name;
            this.style = style;
            this.jobs = jobs;
        }
    }

    /** Open jobs, newest first, without those the candidate skipped or applied to. */
    private List<Map<String, Object>> open(State.Candidate c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> job : st.jobs.values()) {
            if (st.expired(job)) continue;
            Map<String, String> m = c == null ? null : c.marks.get(str(job.get("job_id")));
            if (m != null && (m.containsKey("ignore") || m.containsKey("apply"))) continue;
            out.add(job);
        }
        out.sort(Comparator.comparing((Map<String, Object> x) -> str(x.get("created"))).reversed());
        return out;
    }

    private List<Row> rows(State.Candidate c) {
        List<Row> rows = new ArrayList<>();
        List<Map<String, Object>> open = open(c);
        List<Map<String, Object>> suggested = new ArrayList<>(open);
        if (c != null) {
            suggested.sort(Comparator.comparingInt((Map<String, Object> job) -> {
                int s = 0;
                for (Object id : Json.list(job.get("category_ids"))) if (st.hasCategory(c, str(id))) s += 2;
                for (Map<String, Object> p : c.items("job_place")) if (Json.list(job.get("place_ids")).contains(str(p.get("place_id")))) s += 1;
                return -s;
            }));
        }
        rows.add(new Row("suggest", "Jobs for you", "job_big", suggested));
        rows.add(new Row("newest", "Newest jobs", "job", open));
        for (Object o : Json.list(st.seed.get("categories"))) {
            Map<String, Object> parent = Json.map(o);
            List<Map<String, Object>> jobs = new ArrayList<>();
            for (Map<String, Object> job : open) {
                for (Object id : Json.list(job.get("category_ids"))) {
                    Map<String, Object> cat = st.category(str(id));
                    if (str(id).equals(str(parent.get("job_category_id")))
                            || (cat != null && str(cat.get("job_category_parent_id")).equals(str(parent.get("job_category_id"))))) {
                        jobs.add(job);
                        break;
                    }
                }
            }
            if (!jobs.isEmpty()) {
                rows.add(new Row("category_" + str(parent.get("job_category_id")), str(parent.get("job_category_name")), "job", jobs));
            }
        }
        if (c != null && !c.get("current_geo_lat").isEmpty()) {
            List<Map<String, Object>> near = new ArrayList<>();
            for (Map<String, Object> job : open) if (st.jobDistance(c, job) >= 0) near.add(job);
            near.sort(Comparator.comparingDouble(job -> st.jobDistance(c, job)));
            rows.add(new Row("nearby", "Jobs near you", "job", near));
        }
        return rows;
    }

    /** A job as a feed card (ItemObj): title, employer, place names as one text, cover and logo. */
    private Map<String, Object> item(State.Candidate c, Map<String, Object> job) {
        String id = str(job.get("job_id"));
        Map<String, Object> emp = st.employers.get(str(job.get("employer_id")));
        StringBuilder places = new StringBuilder();
        for (Map<String, Object> p : st.jobPlaces(job)) places.append(places.length() > 0 ? ", " : "").append(str(p.get("place_name")));
        double d = st.jobDistance(c, job);
        return obj("id", id, "job_id", id, "title", str(job.get("job_title")),
                "description", st.jobJson(c, job).get("salary_description"), "job_description", str(job.get("job_description")),
                "employer_id", str(job.get("employer_id")), "employer_name", emp == null ? "" : str(emp.get("name")),
                "employer_description", emp == null ? "" : str(emp.get("description")),
                "logo", emp == null ? "" : str(emp.get("logo")), "cover_photo", emp == null ? "" : str(emp.get("cover_photo")),
                "job_place", places.toString(), "distance", d < 0 ? "" : String.format(java.util.Locale.ROOT, "%.1f", d),
                "sponsored", "0", "url", "https://candidate.example/job/" + id,
                "count_view", String.valueOf(st.jobViews.getOrDefault(id, 0)),
                "count_apply", String.valueOf(st.jobJson(c, job).get("count_job_applied")));
    }

    private List<Object> items(State.Candidate c, List<Map<String, Object>> jobs, int page) {
        List<Object> out = new ArrayList<>();
        for (int k = page * ROW_ITEMS; k < Math.min(jobs.size(), (page + 1) * ROW_ITEMS); k++) out.add(item(c, jobs.get(k)));
        return out;
    }

    private Map<String, Object> browseList(Req r) {
        State.Candidate c = st.need(r);
        List<Row> rows = rows(c);
        int page = Math.max(0, r.num("page", 0));
        List<Object> data = new ArrayList<>();
        for (int k = page * ROWS_PAGE_SIZE; k < Math.min(rows.size(), (page + 1) * ROWS_PAGE_SIZE); k++) {
            Row row = rows.get(k);
            data.add(obj("list_code", row.code, "list_name", row.name, "style", row.style,
                    "list_item", items(c, row.jobs, 0), "next_page", row.jobs.size() > ROW_ITEMS ? "1" : "0"));
        }
        long next = (long) (page + 1) * ROWS_PAGE_SIZE < rows.size() ? page + 1 : 0;
        return Route.okWith(data, "nextPage", String.valueOf(next));
    }

    /**
     * list_code + page. The feed's paging source (a GET from the Retrofit client) reads cards
     * (ItemObj); the "see all" list (a form POST) reads whole jobs (SuggestJob).
     */
    private Map<String, Object> browseDetail(Req r) {
        State.Candidate c = st.need(r);
        Row row = null;
        for (Row x : rows(c)) if (x.code.equals(r.p("list_code"))) row = x;
        if (row == null) return Route.fail("Unknown list");
        int page = Math.max(0, r.num("page", 0));
        long next = (long) (page + 1) * ROW_ITEMS < row.jobs.size() ? page + 1 : 0;
        if (r.method.equalsIgnoreCase("GET")) {
            return Route.okWith(items(c, row.jobs, page), "nextPage", String.valueOf(next));
        }
        List<Object> data = new ArrayList<>();
        for (int k = page * ROW_ITEMS; k < Math.min(row.jobs.size(), (page + 1) * ROW_ITEMS); k++) data.add(st.jobJson(c, row.jobs.get(k)));
        return Route.okWith(data, "nextPage", next, "count_total", (long) row.jobs.size());
    }

    /** The job roles (the job categories' children), filtered by keyword. */
    private Map<String, Object> jobRoles(Req r) {
        String keyword = r.p("keyword").toLowerCase(java.util.Locale.ROOT);
        List<Object> data = new ArrayList<>();
        for (Object o : Json.list(st.seed.get("categories"))) {
            for (Object ch : Json.list(Json.map(o).get("child"))) {
                Map<String, Object> child = Json.map(ch);
                String name = str(child.get("job_category_name"));
                if (name.toLowerCase(java.util.Locale.ROOT).contains(keyword)) {
                    data.add(obj("id", str(child.get("job_category_id")), "job_role_name", name));
                }
            }
        }
        return Route.ok(data);
    }

    /** The jobs introduced to the candidate, most recent first. */
    private Map<String, Object> introduced(Req r) {
        State.Candidate c = st.need(r);
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> e : c.marks.entrySet()) {
            if (e.getValue().containsKey("introduce") && st.jobs.containsKey(e.getKey())) data.add(st.jobJson(c, st.jobs.get(e.getKey())));
        }
        return Route.ok(data);
    }
}
