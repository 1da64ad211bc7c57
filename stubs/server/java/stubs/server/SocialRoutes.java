package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

/** Employers (page, search), following them, and the candidate's notifications. */
final class SocialRoutes {
    private final State st;

    private SocialRoutes(State st) {
        this.st = st;
    }

    static void register(StubServer s, State st) {
        SocialRoutes so = new SocialRoutes(st);
        s.route("api/employer-ref/get", so::employer);
        s.route("api/employer-ref/search", r -> so.searchEmployers(r, false));
        s.route("api/employer-ref/search-no-follow", r -> so.searchEmployers(r, true));
        s.route("api/candidate-ref/follow-employer", so::follow);
        s.route("api/candidate-ref/follow-employer-in-profile", so::follow);
        s.route("api/candidate-ref/unfollow-employer", so::unfollow);
        s.route("api/candidate-ref/list-employer-follow-basic", so::listFollowed);
        s.route("api/notification/get-notification-new", so::notifications);
        s.route("api/notification/mark-read-notification", so::markRead);
        s.route("api/notification/delete-notification", so::deleteNotification);
        s.route("api/notification/mark-view-all", r -> {
            State.Candidate c = st.need(r);
            for (Map<String, Object> n : c.notifications) n.put("viewed", 1L);
            return Route.ok(obj("count_new", 0L));
        });
    }

    /** JobEmployer with active_job and the HR people; the job named by job_id (if it is theirs) comes first. */
    private Map<String, Object> employer(Req r) {
        Map<String, Object> e = st.employers.get(r.p("employer_id"));
        if (e == null) return Route.fail("Employer not found");
        State.Candidate c = st.who(r);
        st.jobViews.merge("employer:" + r.p("employer_id"), 1, Integer::sum);
        Map<String, Object> m = st.employerJson(c, e, true);
        List<Object> hr = new ArrayList<>();
        for (Map<String, Object> h : Json.maps(e.get("hr"))) {
            Map<String, Object> x = Json.map(Json.copy(h));
            // HrAdapter and ImageActivity add their size parameters with '&', so the link has a query.
            x.put("avatar", st.image(r, str(h.get("avatar")), 0xff5c7cfa) + "?v=1");
            hr.add(x);
        }
        m.put("hr", hr);
        List<Object> active = Json.list(m.get("active_job"));
        for (int k = 0; k < active.size(); k++) {
            if (str(Json.map(active.get(k)).get("job_id")).equals(r.p("job_id"))) active.add(0, active.remove(k));
        }
        return Route.ok(m);
    }

    private Map<String, Object> searchEmployers(Req r, boolean notFollowed) {
        State.Candidate c = st.who(r);
        String kw = r.p("keyword").toLowerCase(Locale.ROOT);
        int count = r.num("count", 20);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : st.employers.values()) {
            String id = str(e.get("employer_id"));
            if (notFollowed && c != null && c.follows.containsKey(id)) continue;
            String text = (str(e.get("name")) + " " + str(e.get("full_name")) + " " + str(e.get("description"))).toLowerCase(Locale.ROOT);
            if (!kw.isEmpty() && !text.contains(kw)) continue;
            if (out.size() < count) out.add(st.employerJson(c, e, false));
        }
        return Route.ok(out);
    }

    private Map<String, Object> follow(Req r) {
        State.Candidate c = st.need(r);
        String id = r.p("employer_id");
        if (!st.employers.containsKey(id)) return Route.fail("Employer not found");
        c.follows.remove(id);
        c.follows.put(id, State.now());
        return Route.ok(st.employerJson(c, st.employers.get(id), false));
    }

    private Map<String, Object> unfollow(Req r) {
        State.Candidate c = st.need(r);
        if (c.follows.remove(r.p("employer_id")) == null) return Route.fail("You do not follow this employer");
        return Route.ok(obj("employer_id", r.p("employer_id"), "is_follow", false));
    }

    /** CompanyFollowObject entries, the most recently followed first, paged from page 0. */
    private Map<String, Object> listFollowed(Req r) {
        State.Candidate c = st.need(r);
        List<String> ids = new ArrayList<>(c.follows.keySet());
        Collections.reverse(ids);
        int p = Math.max(0, r.num("page", 0)), size = JobRoutes.PAGE_SIZE;
        List<Object> data = new ArrayList<>();
        for (int k = p * size; k < Math.min(ids.size(), (p + 1) * size); k++) {
            Map<String, Object> e = st.employers.get(ids.get(k));
            Map<String, Object> m = st.employerJson(c, e, false);
            m.put("main_address", str(e.get("address")));
            m.put("follow_time", c.follows.get(ids.get(k)));
            data.add(m);
        }
        return Route.okWith(data, "nextPage", (long) (p + 1) * size < ids.size() ? p + 1L : 0L);
    }

    private Map<String, Object> notifications(Req r) {
        State.Candidate c = st.need(r);
        int p = Math.max(0, r.num("page", 0)), size = JobRoutes.PAGE_SIZE;
        List<Object> data = new ArrayList<>();
        long unseen = 0;
        for (Map<String, Object> n : c.notifications) if (((Number) n.get("viewed")).longValue() == 0) unseen++;
        for (int k = p * size; k < Math.min(c.notifications.size(), (p + 1) * size); k++) data.add(Json.copy(c.notifications.get(k)));
        return Route.okWith(data, "nextPage", (long) (p + 1) * size < c.notifications.size() ? p + 1L : 0L, "count_new", unseen);
    }

    private Map<String, Object> notification(State.Candidate c, String id) {
        for (Map<String, Object> n : c.notifications) if (str(n.get("id")).equals(id)) return n;
        return null;
    }

    private Map<String, Object> markRead(Req r) {
        State.Candidate c = st.need(r);
        Map<String, Object> n = notification(c, r.p("notification_id"));
        if (n == null) return Route.fail("Notification not found");
        n.put("status", 1L);
        n.put("viewed", 1L);
        if (!r.p("action").isEmpty()) n.put("last_action", r.p("action"));
        return Route.ok(Json.copy(n));
    }

    private Map<String, Object> deleteNotification(Req r) {
        State.Candidate c = st.need(r);
        Map<String, Object> n = notification(c, r.p("notification_id"));
        if (n == null) return Route.fail("Notification not found");
        c.notifications.remove(n);
        return Route.ok(obj("notification_id", r.p("notification_id")));
    }
}
