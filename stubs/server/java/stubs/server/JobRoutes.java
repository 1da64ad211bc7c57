/*
 * Registers the job routes and answers them from State: the jobs, each candidate's marks (job id
 * to action name to time) and the view counts. Searches and lists start from open(), which drops
 * expired jobs and sorts newest first by the created text. They then filter, sort or score the
 * jobs and pass them through page(), which cuts 10 jobs and turns each into st.jobJson. handle()
 * writes the marks that listByAction, stats, suggest and apply-confirm read. An apply is refused
 * while required profile fields or parts are missing, and it asks the candidate to pick a CV when
 * CVs are uploaded but no cv_id is given.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

/**
 * Jobs: detail, search (keyword, place, category, salary, distance, sort) with paging, suggestions,
 * related and nearby jobs, and the per-candidate actions (apply, love, ignore, withdraw, ...)
 * with the lists and counters built on them.
 *
 * Paging follows the app: the first request asks for page 0; nextPage is the next page to ask
 * for, or 0 when there is none.
 */
final class JobRoutes {
    static final int PAGE_SIZE = 10;
    private final State st;

    private JobRoutes(State st) {
        this.st = st;
    }

    static void register(StubServer s, State st) {
        JobRoutes j = new JobRoutes(st);
        s.route("api/job-ref/get", j::getJob);
        s.route("api/job-ref/log-job-hit", r -> {
            Map<String, Object> job = st.jobs.get(r.p("job_id"));
            if (job == null) return Route.fail("Job not found");
            st.jobViews.merge(r.p("job_id"), 1, Integer::sum);
            return Route.ok(obj("job_id", r.p("job_id"), "count_job_view", String.valueOf(st.jobViews.get(r.p("job_id")))));
        });
        s.route("api/job-ref/get-job-before-login", r -> j.page(null, j.open(null, false), r.num("page", 0)));
        s.route("api/job-ref/get-job-relate", j::related);
        s.route("api/candidate-ref/search-job", r -> j.search(r, r.p("location"), r.p("category"), r.p("distance")));
        s.route("api/candidate-ref/search-job-new", j::searchNew);
        s.route("api/candidate-ref/list-suggest-job", j::suggest);
        s.route("api/candidate-ref/get-near-by-job", j::nearby);
        s.route("api/candidate-ref/job-handle", j::handle);
        s.route("api/candidate-ref/job-handle-new", j::handle);
        s.route("api/candidate-ref/list-job-by-action", j::listByAction);
        s.route("api/candidate-ref/list-job-stat", j::stats);
        s.route("api/job-ref/apply-confirm", r -> {
            State.Candidate c = st.need(r);
            Map<String, String> m = c.marks.get(r.p("job_id"));
            if (m == null || !m.containsKey("apply")) return Route.fail("You have not applied for this job");
            // "no" to the job's question takes the application back
            if (r.p("answer").equals("no")) m.remove("apply");
            else m.put("confirm", r.p("answer"));
            return Route.ok(obj("job_id", r.p("job_id"), "answer", r.p("answer")));
        });
    }

    /** One page of jobs as the list screens read it: data, nextPage, count_total. */
    Map<String, Object> page(State.Candidate c, List<Map<String, Object>> all, int page) {
        int p = Math.max(0, page);
        List<Object> data = new ArrayList<>();
        for (int k = p * PAGE_SIZE; k < Math.min(all.size(), (p + 1) * PAGE_SIZE); k++) data.add(st.jobJson(c, all.get(k)));
        long next = (long) (p + 1) * PAGE_SIZE < all.size() ? p + 1 : 0;
        return Route.okWith(data, "nextPage", next, "count_total", (long) all.size());
    }

    /** Jobs still open, newest first; without the ones the candidate skipped when asked. */
    List<Map<String, Object>> open(State.Candidate c, boolean dropIgnored) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> job : st.jobs.values()) {
            if (st.expired(job)) continue;
            if (dropIgnored && c != null && c.marks.containsKey(str(job.get("job_id")))
                    && c.marks.get(str(job.get("job_id"))).containsKey("ignore")) continue;
            out.add(job);
        }
        out.sort(Comparator.comparing((Map<String, Object> x) -> str(x.get("created"))).reversed());
        return out;
    }

    private Map<String, Object> getJob(Req r) {
        Map<String, Object> job = st.jobs.get(r.p("job_id"));
        if (job == null) return Route.fail("Job not found");
        st.jobViews.merge(r.p("job_id"), 1, Integer::sum);
        return Route.ok(st.jobJson(st.who(r), job));
    }

    private Map<String, Object> related(Req r) {
        Map<String, Object> job = st.jobs.get(r.p("job_id"));
        if (job == null) return Route.fail("Job not found");
        List<Object> cats = Json.list(job.get("category_ids"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> other : open(st.who(r), true)) {
            if (other == job) continue;
            boolean sameEmployer = str(other.get("employer_id")).equals(str(job.get("employer_id")));
            boolean sameCategory = false;
            for (Object id : Json.list(other.get("category_ids"))) sameCategory |= cats.contains(id);
            if (sameEmployer || sameCategory) out.add(other);
        }
        // the browse item (ItemObj) the job page's strip and the similar-jobs popup show
        int p = Math.max(0, r.num("page", 0));
        List<Object> data = new ArrayList<>();
        for (int k = p * PAGE_SIZE; k < Math.min(out.size(), (p + 1) * PAGE_SIZE); k++) {
            Map<String, Object> j = st.jobJson(st.who(r), out.get(k));
            Map<String, Object> emp = Json.map(j.get("job_employer"));
            data.add(obj("id", j.get("job_id"), "job_id", j.get("job_id"), "title", j.get("job_title"),
                    "description", j.get("salary_description"), "job_description", j.get("job_description"),
                    "employer_id", j.get("employer_id"), "employer_name", str(emp.get("name")),
                    "employer_description", str(emp.get("description")), "cover_photo", str(emp.get("cover_photo")),
                    "logo", str(emp.get("logo")), "job_place", j.get("job_short_description_1"),
                    "distance", j.get("distance_from_candidate"), "count_apply", j.get("count_job_applied"),
                    "count_view", j.get("count_job_view"), "sponsored", "0", "url", "hope://job/" + j.get("job_id")));
        }
        long next = (long) (p + 1) * PAGE_SIZE < out.size() ? p + 1 : 0;
        return Route.okWith(data, "nextPage", next, "show_popup", 1L);
    }

    private static boolean has(String text, String word) {
        return text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    /** keyword in title, description, employer or category name. */
    private boolean keywordMatch(Map<String, Object> job, String keyword) {
        if (keyword.isEmpty()) return true;
        Map<String, Object> emp = st.employers.get(str(job.get("employer_id")));
        StringBuilder text = new StringBuilder().append(str(job.get("job_title"))).append(' ')
                .append(str(job.get("job_description"))).append(' ').append(emp == null ? "" : str(emp.get("name")));
        for (Object id : Json.list(job.get("category_ids"))) {
            Map<String, Object> cat = st.category(str(id));
            if (cat != null) text.append(' ').append(str(cat.get("job_category_name"))).append(' ').append(str(cat.get("job_category_name_vn")));
        }
        for (String w : keyword.trim().split("\\s+")) if (!has(text.toString(), w)) return false;
        return true;
    }

    /** place: a place id or (part of) a place name. */
    private boolean placeMatch(Map<String, Object> job, String place) {
        if (place.isEmpty() || place.equals("0")) return true;
        for (Map<String, Object> p : st.jobPlaces(job)) {
            if (str(p.get("place_id")).equals(place) || has(str(p.get("place_name")), place)) return true;
        }
        return false;
    }

    /** category: a child id, or a parent id matching all its children. */
    private boolean categoryMatch(Map<String, Object> job, String category) {
        if (category.isEmpty() || category.equals("0")) return true;
        for (Object id : Json.list(job.get("category_ids"))) {
            Map<String, Object> cat = st.category(str(id));
            if (str(id).equals(category) || (cat != null && str(cat.get("job_category_parent_id")).equals(category))) return true;
        }
        return false;
    }

    /** salary: a salary option id; the job's range must overlap the option's. */
    private boolean salaryMatch(Map<String, Object> job, String salaryId) {
        if (salaryId.isEmpty() || salaryId.equals("0")) return true;
        Map<String, Object> opt = st.find("salary_options", "salary_id", salaryId);
        if (opt == null) return true;
        long min = ((Number) opt.get("min")).longValue(), max = ((Number) opt.get("max")).longValue();
        return State.salary(job, "max_expect_salary") >= min && State.salary(job, "min_expect_salary") < max;
    }

    private void sort(List<Map<String, Object>> jobs, String searchType) {
        if (searchType.equals("2")) {
            jobs.sort(Comparator.comparingLong((Map<String, Object> x) -> State.salary(x, "max_expect_salary")).reversed());
        } else if (searchType.equals("3")) {
            jobs.sort(Comparator.comparing((Map<String, Object> x) -> str(x.get("deadline"))));
        }
    }

    private Map<String, Object> search(Req r, String place, String category, String distanceId) {
        State.Candidate c = st.who(r);
        Map<String, Object> distance = distanceId.isEmpty() ? null : st.find("distance_options", "distance_id", distanceId);
        if (distance != null && (c == null || c.get("current_geo_lat").isEmpty())) {
            return Route.fail("Turn on location to search by distance");
        }
        List<Map<String, Object>> found = match(r, c, place, category, distance);
        sort(found, r.p("search_type"));
        Map<String, Object> answer = page(c, found, r.num("page", 0));
        answer.put("search_id", r.p("search_id").isEmpty() ? st.newId() : r.p("search_id"));
        return answer;
    }

    /**
     * The open jobs matching keyword, place, category, salary, distance and, when asked, job type
     * (type), position and experience.
     */
    private List<Map<String, Object>> match(Req r, State.Candidate c, String place, String category, Map<String, Object> distance) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> job : open(c, false)) {
            if (!keywordMatch(job, r.p("keyword")) || !placeMatch(job, place) || !categoryMatch(job, category)
                    || !salaryMatch(job, r.p("salary"))) continue;
            if (!r.p("type").isEmpty() && !r.p("type").equals(str(job.get("job_type_id")))) continue;
            if (!r.p("position").isEmpty() && !r.p("position").equals(str(job.get("job_position_id")))) continue;
            if (!r.p("experience").isEmpty() && !r.p("experience").equals(str(job.get("experience")))) continue;
            if (distance != null) {
                double d = st.jobDistance(c, job);
                if (d < 0 || d > ((Number) distance.get("range")).doubleValue()) continue;
            }
            found.add(job);
        }
        return found;
    }

    /**
     * The new search (form and Retrofit clients): a page of the matching jobs with the total, the
     * keywords related to the matches (their category names) and the salary statistics of all the
     * matches in millions (salary range, mean of the jobs' mid salaries, each job's mid salary).
     * A keyword is kept in the candidate's recent keywords (at most 10, newest first).
     */
    private Map<String, Object> searchNew(Req r) {
        State.Candidate c = st.who(r);
        List<Map<String, Object>> found = match(r, c, r.p("place"), "", null);
        String keyword = r.p("keyword");
        if (c != null && !keyword.isEmpty()) {
            c.recentKeywords.remove(keyword);
            c.recentKeywords.add(0, keyword);
            while (c.recentKeywords.size() > 10) c.recentKeywords.remove(c.recentKeywords.size() - 1);
        }
        Map<String, Object> answer = page(c, found, r.num("page", 0));
        answer.put("search_id", r.p("search_id").isEmpty() ? st.newId() : r.p("search_id"));
        answer.put("total_result", String.valueOf(found.size()));
        List<Object> related = new ArrayList<>();
        List<Object> salaries = new ArrayList<>();
        long min = Long.MAX_VALUE, max = 0, sum = 0;
        List<Object> jobs = new ArrayList<>();
        for (Map<String, Object> job : found) {
            for (Object id : Json.list(job.get("category_ids"))) {
                Map<String, Object> cat = st.category(str(id));
                if (cat != null && !related.contains(str(cat.get("job_category_name")))) related.add(str(cat.get("job_category_name")));
            }
            long low = State.salary(job, "min_expect_salary") / 1000000, high = State.salary(job, "max_expect_salary") / 1000000;
            min = Math.min(min, low);
            max = Math.max(max, high);
            sum += (low + high) / 2;
            salaries.add((low + high) / 2);
            if (jobs.size() < PAGE_SIZE) jobs.add(st.jobJson(c, job));
        }
        answer.put("keyword", related);
        if (found.isEmpty()) {
            answer.put("salary", null);
            answer.put("description", "");
        } else {
            String role = keyword.isEmpty() ? "all jobs" : keyword;
            String description = "<b>" + found.size() + "</b> jobs for " + role + ": " + min + " - " + max + " million a month";
            answer.put("salary", obj("records", (long) found.size(), "salary_min", min, "salary_max", max,
                    "mean_salary", (double) sum / found.size(), "salaries", salaries, "job_role", role,
                    "city", r.p("place"), "job", role, "jobs", jobs, "description", description));
            answer.put("description", description);
        }
        return answer;
    }

    /**
     * Open jobs the candidate has not applied to nor skipped, those in the candidate's job
     * categories and wished places first.
     */
    private Map<String, Object> suggest(Req r) {
        State.Candidate c = st.need(r);
        List<Map<String, Object>> jobs = new ArrayList<>();
        for (Map<String, Object> job : open(c, true)) {
            Map<String, String> m = c.marks.get(str(job.get("job_id")));
            if (m == null || !m.containsKey("apply")) jobs.add(job);
        }
        jobs.sort(Comparator.comparingInt((Map<String, Object> job) -> -score(c, job)));
        return page(c, jobs, r.num("page", 0));
    }

    private int score(State.Candidate c, Map<String, Object> job) {
        int s = 0;
        for (Object id : Json.list(job.get("category_ids"))) if (st.hasCategory(c, str(id))) s += 2;
        for (Map<String, Object> p : c.items("job_place")) if (Json.list(job.get("place_ids")).contains(str(p.get("place_id")))) s += 1;
        return s;
    }

    private Map<String, Object> nearby(Req r) {
        State.Candidate c = st.who(r);
        double range;
        try {
            range = Double.parseDouble(r.p("range"));
            Double.parseDouble(r.p("geo_lat"));
            Double.parseDouble(r.p("geo_long"));
        } catch (NumberFormatException e) {
            return Route.fail("Location unknown");
        }
        List<Object> data = new ArrayList<>();
        List<Object[]> hits = new ArrayList<>();
        for (Map<String, Object> job : open(c, true)) {
            double best = -1;
            for (Map<String, Object> p : st.jobPlaces(job)) {
                double d = State.distanceKm(r.p("geo_lat"), r.p("geo_long"), str(p.get("geo_latitude")), str(p.get("geo_longitude")));
                if (d >= 0 && (best < 0 || d < best)) best = d;
            }
            if (best >= 0 && best <= range) hits.add(new Object[]{best, job});
        }
        hits.sort(Comparator.comparingDouble(h -> (Double) h[0]));
        for (Object[] h : hits) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = st.jobJson(c, (Map<String, Object>) h[1]);
            m.put("distance_from_candidate", String.format(Locale.ROOT, "%.1f", (Double) h[0]));
            m.put("marker_icon", markerIcon(r));
            m.put("marker_active_icon", markerIcon(r));
            data.add(m);
        }
        return Route.okWith(data, "nextPage", 0L, "count_total", (long) data.size());
    }

    /** The map markers' icon: a clear square kept with the uploads, so the app can load it. */
    private String markerIcon(Req r) {
        return st.image(r, "nearby-marker.png", 0);
    }

    /** The refusal the apply screens parse (ApplyCallback, ApplyController). */
    private static Map<String, Object> refuse(String message, String actionType, String updateField) {
        return refuse(message, actionType, updateField, "");
    }

    /** url: for edit-profile, the profile part to fill (hope://candidate-edit/<part>). */
    private static Map<String, Object> refuse(String message, String actionType, String updateField, String url) {
        return Route.failData(message, obj("message", message, "button", actionType.equals("edit-profile") ? "Update profile" : "OK",
                "action_type", actionType, "need_tracking", false, "tracking_url", "", "url", url, "update_field", updateField));
    }

    /**
     * job_id + action: apply, love, unlove, ignore, remove-ignore, remove-apply (withdraw or
     * cancel), remove-introduce. Apply needs a signed-in candidate with name, gender and birthday,
     * and a phone unless skip_tel_verify=1, and the parts of the profile the job requires; the
     * refusal names the missing fields in update_field ("[name,tel,job_history]"). A candidate with uploaded CVs is asked to pick one unless cv_id names one.
     */
    private Map<String, Object> handle(Req r) {
        State.Candidate c = st.need(r);
        String jobId = r.p("job_id"), action = r.p("action");
        Map<String, Object> job = st.jobs.get(jobId);
        if (job == null) return Route.fail("Job not found");
        Map<String, String> marks = c.marks.computeIfAbsent(jobId, k -> new LinkedHashMap<>());
        String now = State.now();
        switch (action) {
            case "apply": {
                if (!c.signedIn) return refuse("Please sign in to apply", "sign-in", "");
                if (marks.containsKey("apply")) return refuse("You have already applied for this job", "none", "");
                if (st.expired(job)) return refuse("This job is no longer open", "none", "");
                List<String> missing = new ArrayList<>();
                for (String f : new String[]{"name", "date_of_birth", "gender"}) if (c.get(f).isEmpty()) missing.add(f);
                if (!r.p("skip_tel_verify").equals("1") && c.get("tel").isEmpty()) missing.add("tel");
                // the parts of the profile the job asks for (required_profile, comma separated) that
                // the candidate lacks: work history and education are steps of the apply form
                // (update_field), any other part is filled in its own editor (url)
                String part = "";
                for (String p : str(job.get("required_profile")).split(",")) {
                    if (p.isEmpty() || st.filled(c, p)) continue;
                    if (p.equals("job_history") || p.equals("education")) missing.add(p);
                    else if (part.isEmpty()) part = p;
                }
                if (!missing.isEmpty()) {
                    return refuse("Please complete your profile before applying", "edit-profile", "[" + String.join(",", missing) + "]");
                }
                if (!part.isEmpty()) {
                    return refuse("This job asks for your " + part.replace('_', ' '), "edit-profile", "[]", "hope://candidate-edit/" + part);
                }
                // with CVs uploaded, the candidate picks the one to send (action select_apply_cv)
                List<Object> cvs = new ArrayList<>();
                boolean cvKnown = false;
                for (Map<String, Object> f : c.items("candidate_file")) {
                    cvKnown |= str(f.get("candidate_file_upload_id")).equals(r.p("cv_id"));
                    cvs.add(obj("id", f.get("candidate_file_upload_id"), "cv_name", f.get("title"), "updated", f.get("created"),
                            "view_url", f.get("file_url"), "thumbnail", ""));
                }
                if (r.p("cv_id").isEmpty() && !cvs.isEmpty()) {
                    Map<String, Object> pick = Route.failData("Choose the CV to send", obj("list_cv", cvs));
                    pick.put("action", "select_apply_cv");
                    return pick;
                }
                if (!r.p("cv_id").isEmpty() && !cvKnown) return Route.fail("CV not found");
                marks.put("apply", now);
                marks.remove("ignore");
                if (!r.p("cv_id").isEmpty()) marks.put("cv", r.p("cv_id"));
                break;
            }
            case "love": marks.put("love", now); break;
            case "unlove": marks.remove("love"); break;
            case "ignore": marks.put("ignore", now); marks.remove("love"); break;
            case "remove-ignore": marks.remove("ignore"); break;
            case "remove-apply":
                if (marks.remove("apply") == null) return Route.fail("You have not applied for this job");
                marks.remove("interview");
                break;
            case "remove-introduce": marks.remove("introduce"); break;
            default: return Route.fail("Unknown action: " + action);
        }
        Map<String, Object> data = st.jobJson(c, job);
        if (action.equals("apply")) {
            // a job with a confirm question asks it after the application (yes_url / no_url)
            String question = str(job.get("confirm_message"));
            data.put("need_confirm", !question.isEmpty());
            data.put("message", question);
            data.put("yes_url", r.base + "api/job-ref/apply-confirm?job_id=" + jobId + "&answer=yes");
            data.put("no_url", r.base + "api/job-ref/apply-confirm?job_id=" + jobId + "&answer=no");
        }
        Map<String, Object> answer = Route.ok(data);
        answer.put("message", "Done: " + action);
        return answer;
    }

    /** action: apply, love, ignore, introduce or interview; the most recent first. */
    private Map<String, Object> listByAction(Req r) {
        State.Candidate c = st.need(r);
        String action = r.p("action");
        List<Map<String, Object>> jobs = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> e : c.marks.entrySet()) {
            if (e.getValue().containsKey(action) && st.jobs.containsKey(e.getKey())) jobs.add(st.jobs.get(e.getKey()));
        }
        jobs.sort(Comparator.comparing((Map<String, Object> job) -> c.marks.get(str(job.get("job_id"))).get(action)).reversed());
        return page(c, jobs, r.num("page", 0));
    }

    private Map<String, Object> stats(Req r) {
        State.Candidate c = st.need(r);
        long apply = 0, love = 0, ignore = 0, interview = 0;
        for (Map<String, String> m : c.marks.values()) {
            if (m.containsKey("apply")) apply++;
            if (m.containsKey("love")) love++;
            if (m.containsKey("ignore")) ignore++;
            if (m.containsKey("interview")) interview++;
        }
        return Route.ok(obj("job_apply_count", apply, "job_love_count", love, "job_ignore_count", ignore,
                "job_interview_count", interview, "company_follow_count", (long) c.follows.size()));
    }
}
