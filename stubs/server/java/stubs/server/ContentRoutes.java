package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

/**
 * The side screens' content: news pages, the contest (guide, jobs, leaderboard), the referral
 * info, and the candidate's feedback.
 */
final class ContentRoutes {
    private final State st;

    private ContentRoutes(State st) {
        this.st = st;
    }

    static void register(StubServer s, State st) {
        ContentRoutes c = new ContentRoutes(st);
        s.route("api/common/get-news", c::news);
        s.route("api/contest/get-contest-new", c::contest);
        s.route("api/contest/get-contest-job", c::contestJobs);
        s.route("api/referral/get-referral-info", c::referral);
        s.route("api/candidate-ref/candidate-feedback", c::feedback);
    }

    /** NewsObject entries; the app asks for page 1 first, nextPage is 0 after the last. */
    private Map<String, Object> news(Req r) {
        List<Object> all = Json.list(st.seed.get("news"));
        int p = Math.max(1, r.num("page", 1)), size = JobRoutes.PAGE_SIZE;
        List<Object> data = new ArrayList<>();
        for (int k = (p - 1) * size; k < Math.min(all.size(), p * size); k++) data.add(Json.copy(all.get(k)));
        return Route.okWith(data, "nextPage", (long) p * size < all.size() ? p + 1L : 0L);
    }

    /** DataContestInfo: the contest with its guide and a leaderboard of applications to open jobs. */
    private Map<String, Object> contest(Req r) {
        Map<String, Object> contest = Json.map(Json.copy(st.seed.get("contest")));
        List<Object[]> board = new ArrayList<>();
        for (State.Candidate c : st.candidates.values()) {
            if (!c.signedIn) continue;
            long applied = 0;
            for (Map.Entry<String, Map<String, String>> e : c.marks.entrySet()) {
                Map<String, Object> job = st.jobs.get(e.getKey());
                if (job != null && !st.expired(job) && e.getValue().containsKey("apply")) applied++;
            }
            board.add(new Object[]{c.get("name"), applied});
        }
        board.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        StringBuilder html = new StringBuilder("<h3>Leaderboard</h3><ol>");
        for (Object[] row : board) html.append("<li>").append(row[0]).append(": ").append(row[1]).append("</li>");
        contest.put("xephang_content", obj("display_type", "html", "html", html.append("</ol>").toString(), "url", ""));
        return Route.ok(obj("contest", contest, "alert", contest.get("alert")));
    }

    /** ContestJobs entries for the open jobs, paged from page 0. */
    private Map<String, Object> contestJobs(Req r) {
        if (!r.p("contest").equals(str(Json.map(st.seed.get("contest")).get("contest_code")))) return Route.fail("Contest not found");
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> job : st.jobs.values()) if (!st.expired(job)) open.add(job);
        int p = Math.max(0, r.num("page", 0)), size = JobRoutes.PAGE_SIZE;
        List<Object> data = new ArrayList<>();
        for (int k = p * size; k < Math.min(open.size(), (p + 1) * size); k++) {
            Map<String, Object> job = open.get(k);
            Map<String, Object> e = st.employers.get(str(job.get("employer_id")));
            data.add(obj("display_type", "text", "display_image", "", "list_text", new ArrayList<>(),
                    "job_id", str(job.get("job_id")), "employer_id", str(job.get("employer_id")), "job_title", str(job.get("job_title")),
                    "job_description", str(job.get("job_description")), "min_expect_salary", str(job.get("min_expect_salary")),
                    "max_expect_salary", str(job.get("max_expect_salary")), "salary_description", State.salaryText(job),
                    "icon", e == null ? "" : str(e.get("logo")), "deadline", str(job.get("deadline")),
                    "short_name", e == null ? "" : str(e.get("name")), "name", e == null ? "" : str(e.get("name")),
                    "share_url", "https://candidate.example/job/" + str(job.get("job_id"))));
        }
        return Route.okWith(data, "nextPage", (long) (p + 1) * size < open.size() ? p + 1L : 0L);
    }

    /** The candidate's referral points (10 a friend), level (one per 100 points) and share link. */
    private Map<String, Object> referral(Req r) {
        State.Candidate c = st.need(r);
        Map<String, Object> ref = Json.map(st.seed.get("referral"));
        long points = 0;
        for (State.Candidate other : st.candidates.values()) if (other.get("referrer_id").equals(c.id)) points += 10;
        return Route.ok(obj("referral_point", points, "referral_level", 1 + points / 100,
                "share_app_url", str(ref.get("share_url")) + c.id,
                "guide_content", obj("display_type", "html", "html", str(ref.get("guide_html")), "url", ""),
                "detail_content", obj("display_type", "html", "html", str(ref.get("detail_html")), "url", "", "title", str(ref.get("detail_title")))));
    }

    private Map<String, Object> feedback(Req r) {
        State.Candidate c = st.need(r);
        if (r.p("title").trim().isEmpty() || r.p("content").trim().isEmpty()) return Route.fail("Please enter a subject and your feedback");
        st.feedback.add(obj("candidate_id", c.id, "title", r.p("title"), "content", r.p("content"), "time", State.now()));
        return Route.ok(obj("message", "Thank you for your feedback"));
    }
}
