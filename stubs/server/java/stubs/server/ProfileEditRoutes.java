package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

/**
 * What the job-history and education editors look up while the candidate types: the job
 * categories of the chosen job titles, schools and study fields.
 */
final class ProfileEditRoutes {
    static final List<String> UNIVERSITIES = Arrays.asList("Hanoi University of Science and Technology",
            "Vietnam National University, Hanoi", "Vietnam National University, Ho Chi Minh City",
            "University of Economics Ho Chi Minh City", "Foreign Trade University", "Da Nang University of Technology",
            "Can Tho University", "FPT University");
    static final List<String> EDU_SPECS = Arrays.asList("Computer science", "Software engineering", "Accounting",
            "Business administration", "Marketing", "Finance and banking", "Hospitality management", "English language");

    private final State st;

    private ProfileEditRoutes(State st) {
        this.st = st;
    }

    static void register(StubServer s, State st) {
        ProfileEditRoutes p = new ProfileEditRoutes(st);
        s.route("api/candidate-ref/get-job-category-by-job-role", p::categoriesByRole);
        s.route("api/candidate-ref/search-university", r -> Route.ok(names(UNIVERSITIES, r.p("keyword"))));
        s.route("api/candidate-ref/search-edu-spec", r -> Route.ok(names(EDU_SPECS, r.p("keyword"))));
    }

    /** {name} of each entry containing the keyword, case aside. */
    static List<Object> names(List<String> all, String keyword) {
        String kw = keyword.toLowerCase(Locale.ROOT).trim();
        List<Object> out = new ArrayList<>();
        for (String n : all) if (n.toLowerCase(Locale.ROOT).contains(kw)) out.add(obj("name", n));
        return out;
    }

    /** txt = job titles joined by ",": their job categories (titleCategories), not selected. */
    private Map<String, Object> categoriesByRole(Req r) {
        List<Object> out = new ArrayList<>();
        for (String id : titleCategories(st, r.p("txt"))) {
            Map<String, Object> cat = st.category(id);
            cat.put("selected", 0L);
            out.add(cat);
        }
        return Route.ok(out);
    }

    /**
     * The ids of the job categories of job titles joined by ",": the child categories whose name
     * matches a title (either containing the other), or all children of a parent that matches. The
     * editors offer these for a title, and they are a job-history entry's employer_sector_id.
     */
    static List<String> titleCategories(State st, String titles) {
        List<String> out = new ArrayList<>();
        for (String role : titles.split(",")) {
            String t = role.trim().toLowerCase(Locale.ROOT);
            if (t.isEmpty()) continue;
            for (Map<String, Object> parent : st.ref("categories")) {
                boolean parentMatches = matches(parent, t);
                for (Map<String, Object> child : Json.maps(parent.get("child"))) {
                    String id = str(child.get("job_category_id"));
                    if ((parentMatches || matches(child, t)) && !out.contains(id)) out.add(id);
                }
            }
        }
        return out;
    }

    private static boolean matches(Map<String, Object> category, String title) {
        for (String key : new String[]{"job_category_name", "job_category_name_vn"}) {
            String name = str(category.get(key)).toLowerCase(Locale.ROOT);
            if (!name.isEmpty() && (name.contains(title) || title.contains(name))) return true;
        }
        return false;
    }
}
