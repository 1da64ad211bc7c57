/*
 * Registers the job-page comment, chat and sharing routes and keeps their data in State: comments
 * per job id in st.comments, chat rooms in st.rooms, notifications through st.addNotification and
 * e-mail through st.mail. Comments are stored as flat records linked by parent_id, and listing
 * regroups the top-level ones (parent "0") with the replies that point at them. A chat room is
 * reused when one exists for the same candidate and employer, and created otherwise. Friends are
 * the other signed-in candidates.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

/**
 * The job page's extras: comments and their replies, chat with the employer of a job, and
 * sharing a job or the app (with friends, who get a notification, or by e-mail, which goes to the
 * outbox).
 */
final class DetailRoutes {
    private final State st;

    private DetailRoutes(State st) {
        this.st = st;
    }

    static void register(StubServer s, State st) {
        DetailRoutes d = new DetailRoutes(st);
        s.route("api/comment/list-comment", d::listComments);
        s.route("api/comment/post-comment", d::postComment);
        s.route("api/chat/chat-with-employer", d::chatWithEmployer);
        s.route("api/candidate-ref/list-fb-friend", d::friends);
        s.route("api/candidate-ref/share-job-for-friend", r -> d.shareWithFriends(r, true));
        s.route("api/candidate-ref/share-app-for-friend", r -> d.shareWithFriends(r, false));
        s.route("api/candidate-ref/share-job-by-email", r -> d.shareByEmail(r, true));
        s.route("api/candidate-ref/share-app-by-email", r -> d.shareByEmail(r, false));
    }

    /** The job's comments, oldest first, each with its replies under "reply"; {status, cmt}. */
    private Map<String, Object> listComments(Req r) {
        if (!st.jobs.containsKey(r.p("job_id"))) return Route.fail("Job not found");
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> all = st.comments.getOrDefault(r.p("job_id"), new ArrayList<>());
        for (Map<String, Object> c : all) {
            if (!str(c.get("parent_id")).equals("0")) continue;
            Map<String, Object> m = Json.map(Json.copy(c));
            List<Object> replies = new ArrayList<>();
            for (Map<String, Object> x : all) if (str(x.get("parent_id")).equals(str(c.get("id")))) replies.add(Json.copy(x));
            m.put("reply", replies);
            out.add(m);
        }
        return Json.obj("status", 1L, "cmt", out, "message", "Success");
    }

    /** content, job_id, parent ("0" or a comment id of the job); the author is the candidate. */
    private Map<String, Object> postComment(Req r) {
        State.Candidate c = st.need(r);
        Map<String, Object> job = st.jobs.get(r.p("job_id"));
        if (job == null) return Route.fail("Job not found");
        if (r.p("content").trim().isEmpty()) return Route.fail("Please write a comment");
        String parent = r.p("parent").isEmpty() ? "0" : r.p("parent");
        List<Map<String, Object>> all = st.comments.computeIfAbsent(r.p("job_id"), k -> new ArrayList<>());
        if (!parent.equals("0")) {
            boolean found = false;
            for (Map<String, Object> x : all) found |= str(x.get("id")).equals(parent);
            if (!found) return Route.fail("Comment not found");
        }
        String now = State.now();
        String name = r.p("name").isEmpty() ? c.get("name") : r.p("name");
        all.add(obj("id", st.newId(), "job_id", r.p("job_id"), "employer_id", str(job.get("employer_id")), "candidate_id", c.id,
                "parent_id", parent, "user_name", name, "user_phone", r.p("tel"), "user_email", r.p("email"),
                "content", r.p("content").trim(), "updated", now, "created", now, "checked", "0", "is_employer", "0",
                "employer_relied", "0", "subemployer_id", "0", "ip_cmt", "127.0.0.1", "avatar", c.get("avatar")));
        return Json.obj("status", 1L, "mess", "Your comment has been posted", "message", "Success");
    }

    /** The candidate's room with the employer of job_id (made on first use): data.room_id. */
    private Map<String, Object> chatWithEmployer(Req r) {
        State.Candidate c = st.need(r);
        Map<String, Object> job = st.jobs.get(r.p("job_id"));
        if (job == null) return Route.fail("Job not found");
        String employerId = str(job.get("employer_id"));
        for (Map<String, Object> room : st.rooms.values()) {
            if (str(room.get("candidate_id")).equals(c.id) && str(room.get("employer_id")).equals(employerId)) {
                return Route.ok(Json.copy(room));
            }
        }
        Map<String, Object> emp = st.employers.get(employerId);
        String id = st.newId();
        Map<String, Object> room = obj("room_id", id, "candidate_id", c.id, "employer_id", employerId, "job_id", r.p("job_id"),
                "employer_name", str(emp.get("name")), "employer_logo", str(emp.get("logo")), "created", State.now());
        st.rooms.put(id, room);
        return Route.ok(Json.copy(room));
    }

    /** Every other signed-in candidate, as the FriendItem the share screens list. */
    private Map<String, Object> friends(Req r) {
        State.Candidate c = st.need(r);
        List<Object> out = new ArrayList<>();
        for (State.Candidate o : st.candidates.values()) {
            if (o == c || !o.signedIn) continue;
            out.add(obj("candidate_id", o.id, "name", o.get("name"), "fb_name", o.get("name"), "email", o.get("email"),
                    "avatar", o.get("avatar")));
        }
        return Route.ok(out);
    }

    /** friend_candidate_id: ids joined by commas; each friend gets a notification. */
    private Map<String, Object> shareWithFriends(Req r, boolean job) {
        State.Candidate c = st.need(r);
        Map<String, Object> j = job ? st.jobs.get(r.p("job_id")) : null;
        if (job && j == null) return Route.fail("Job not found");
        List<String> sent = new ArrayList<>();
        for (String id : r.p("friend_candidate_id").split(",")) {
            State.Candidate f = st.candidates.get(id.trim());
            if (f == null || f == c) continue;
            String text = job ? c.get("name") + " shared a job with you: " + str(j.get("job_title"))
                    : c.get("name") + " invites you to find jobs with Hope";
            Map<String, Object> n = new LinkedHashMap<>(obj("content", text, "icon", "", "action_icon", "",
                    "url", job ? "hope://job/" + r.p("job_id") : "hope://candidate-edit/job_category"));
            if (!r.p("contest").isEmpty()) n.put("contest", r.p("contest"));
            st.addNotification(f, n);
            sent.add(f.id);
        }
        if (sent.isEmpty()) return Route.fail("Please choose a friend");
        return Route.ok(obj("friend_candidate_id", String.join(",", sent)));
    }

    /** email: the address the job (or the app) is sent to. */
    private Map<String, Object> shareByEmail(Req r, boolean job) {
        State.Candidate c = st.need(r);
        String email = r.p("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Route.fail("Please enter a valid e-mail address");
        if (job) {
            Map<String, Object> j = st.jobs.get(r.p("job_id"));
            if (j == null) return Route.fail("Job not found");
            st.mail(email, c.get("name") + " shared a job with you", str(j.get("job_title")) + "\nhttps://careers.example/viec-lam/job-"
                    + r.p("job_id") + ".html" + (r.p("contest").isEmpty() ? "" : "?contest=" + r.p("contest")));
        } else {
            st.mail(email, c.get("name") + " invites you to Hope", "Find jobs near you: https://careers.example/");
        }
        return Route.ok(obj("email", email));
    }
}
