package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

/**
 * The new search's own paths (Retrofit side): keyword suggestions, the search box's default
 * content (recent keywords) and its widgets, removing recent keywords, place suggestions and the
 * candidate's certificates. The search itself is api/candidate-ref/search-job-new (JobRoutes).
 */
final class SearchRoutes {
    private final State st;

    private SearchRoutes(State st) {
        this.st = st;
    }

    static void register(StubServer s, State st) {
        SearchRoutes se = new SearchRoutes(st);
        s.route("api/search/suggest-keyword", se::suggestKeyword);
        s.route("api/search/default-search", se::defaultSearch);
        s.route("api/search/delete-recent-keyword", r -> {
            State.Candidate c = st.need(r);
            if (!c.recentKeywords.remove(r.p("keyword"))) return Route.fail("No such recent keyword");
            return obj("status", 1L, "message", "Removed");
        });
        s.route("api/search/delete-all-recent-keyword", r -> {
            st.need(r).recentKeywords.clear();
            return obj("status", 1L, "message", "Removed");
        });
        s.route("api/search/default-widget", se::defaultWidget);
        s.route("api/search/suggest-place", se::suggestPlace);
        s.route("api/search/certificate", r -> {
            st.need(r);
            return Route.ok(new ArrayList<>());
        });
    }

    private static boolean has(String text, String word) {
        return text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    /**
     * Job roles (category names), employers and open jobs whose name holds the keyword, at most
     * five of each.
     */
    private Map<String, Object> suggestKeyword(Req r) {
        String kw = r.p("keyword");
        List<Object> roles = new ArrayList<>(), companies = new ArrayList<>(), jobs = new ArrayList<>();
        for (Map<String, Object> parent : st.ref("categories")) {
            for (Map<String, Object> cat : Json.maps(parent.get("child"))) {
                String name = str(cat.get("job_category_name"));
                if (roles.size() < 5 && has(name, kw)) roles.add(name);
            }
        }
        for (Map<String, Object> e : st.employers.values()) {
            if (companies.size() < 5 && has(str(e.get("name")), kw)) {
                companies.add(obj("id", str(e.get("employer_id")), "value", str(e.get("name"))));
            }
        }
        for (Map<String, Object> job : st.jobs.values()) {
            if (jobs.size() < 5 && !st.expired(job) && has(str(job.get("job_title")), kw)) {
                jobs.add(obj("id", str(job.get("job_id")), "value", str(job.get("job_title"))));
            }
        }
        return obj("success", 1L, "data", obj("job_role", roles, "company", companies, "list_job", jobs));
    }

    private Map<String, Object> defaultSearch(Req r) {
        State.Candidate c = st.need(r);
        List<Object> recent = new ArrayList<>();
        for (String k : c.recentKeywords) recent.add(obj("keyword", k));
        return obj("status", 1L, "data", obj("recent_keywords", recent));
    }

    /** One widget per job category group: its name, picture and jobs page. */
    private Map<String, Object> defaultWidget(Req r) {
        List<Object> widgets = new ArrayList<>();
        for (Map<String, Object> parent : st.ref("categories")) {
            widgets.add(obj("title", str(parent.get("job_category_name")), "image", str(parent.get("job_category_image")),
                    "url", "https://careers.example/viec-lam/category-" + str(parent.get("job_category_id"))));
        }
        return obj("success", 1L, "error", 0L, "data", widgets);
    }

    private Map<String, Object> suggestPlace(Req r) {
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> p : st.ref("places")) {
            if (has(str(p.get("place_name")), r.p("place_keyword"))) names.add(str(p.get("place_name")));
        }
        return obj("success", 1L, "data", names);
    }
}
