/*
 * Registers the candidate CV routes on the stub server and answers them from State plus two
 * in-memory maps: the main template chosen per candidate and the employers who viewed each
 * profile. Creating a CV renders the profile as an HTML page in one of three fixed templates, in
 * English or Vietnamese. The page is stored in st.uploads under a fresh id, and its single uploads
 * URL is returned in every view, download and share field. Sharing by e-mail goes through st.mail.
 * viewed is the only writer of the viewer lists, which the viewers route reads newest first, three
 * per page.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

/**
 * The candidate's CV and video profile: the CV templates, the CV page made from the profile held
 * here for a template and a language (served under uploads/ as HTML), the main template, sending
 * the CV link by e-mail, the employers who viewed the profile (paged), and the video guide.
 */
final class CvRoutes {
    /** Employers who viewed the profile, per page. */
    static final int VIEWERS_PAGE = 3;
    private final State st;
    /** candidate id -> main template id. */
    private final Map<String, String> mainTemplate = new HashMap<>();
    /** candidate id -> employer ids that viewed the profile, newest last. */
    private final Map<String, List<String>> viewers = new HashMap<>();

    private static final String[][] TEMPLATES = {
            {"1", "Classic", "#1565C0"},
            {"2", "Modern", "#2E7D32"},
            {"3", "Simple", "#424242"},
    };

    private CvRoutes(State st) {
        this.st = st;
    }

    static CvRoutes register(StubServer s, State st) {
        CvRoutes cv = new CvRoutes(st);
        s.route("api/candidate-ref/get-cv-template", r -> Route.ok(cv.templates(r)));
        s.route("api/candidate-ref/create-cv-pdf", cv::createCv);
        s.route("api/candidate-ref/set-main-cv-template", cv::setMain);
        s.route("api/candidate-ref/share-cv-by-email", cv::shareByEmail);
        s.route("api/candidate-ref/list-employer-view-profile", cv::viewers);
        s.route("api/candidate-ref/video-guide", cv::videoGuide);
        return cv;
    }

    private List<Object> templates(Req r) {
        List<Object> out = new ArrayList<>();
        for (String[] t : TEMPLATES) {
            out.add(obj("candidate_cv_template_id", t[0], "template_name", t[1], "template_demo_file", r.base + "cv-demo/" + t[0] + ".pdf",
                    "template_demo_image", "https://img.example/cv-template-" + t[0] + ".png", "status", "1", "type", "1"));
        }
        return out;
    }

    private static String[] template(String id) {
        for (String[] t : TEMPLATES) if (t[0].equals(id)) return t;
        return null;
    }

    /** Makes the CV page of the candidate's profile in the template and language asked for. */
    private Map<String, Object> createCv(Req r) {
        State.Candidate c = st.need(r);
        String[] t = template(r.p("template_id"));
        if (t == null) return Route.fail("No such CV template");
        boolean en = r.p("lang").equals("en");
        String key = st.newId() + "/cv-" + c.id + "-" + t[0] + "-" + (en ? "en" : "vi") + ".html";
        st.uploads.put(key, new Req.Upload("cv", "cv.html", page(c, t, en).getBytes(StandardCharsets.UTF_8)));
        String url = r.base + "uploads/" + key;
        return Route.ok(obj("view_file_url", url, "download_file_url", url, "app_view_url", url, "share_cv_url", url,
                "share_cv_title", (en ? "CV of " : "H\u1ed3 s\u01a1 c\u1ee7a ") + c.get("name"), "share_cv_description", c.get("short_bio"),
                "share_cv_image", c.get("avatar"), "is_main_template", t[0].equals(mainTemplate.get(c.id))));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String page(State.Candidate c, String[] t, boolean en) {
        String[] l = en ? new String[]{"Curriculum vitae", "Date of birth", "Phone", "E-mail", "Address", "About me", "Work experience", "Education", "Job categories", "Work places"}
                : new String[]{"H\u1ed3 s\u01a1 xin vi\u1ec7c", "Ng\u00e0y sinh", "\u0110i\u1ec7n tho\u1ea1i", "E-mail", "\u0110\u1ecba ch\u1ec9", "Gi\u1edbi thi\u1ec7u", "Kinh nghi\u1ec7m l\u00e0m vi\u1ec7c", "H\u1ecdc v\u1ea5n", "Ng\u00e0nh ngh\u1ec1", "N\u01a1i l\u00e0m vi\u1ec7c"};
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html lang=\"").append(en ? "en" : "vi").append("\"><head><meta charset=\"utf-8\"><title>")
                .append(esc(l[0])).append("</title></head><body class=\"template-").append(esc(t[1].toLowerCase())).append("\" style=\"color:").append(t[2]).append("\">");
        h.append("<h1>").append(esc(c.get("name"))).append("</h1><p class=\"template\">").append(esc(t[1])).append("</p>");
        String[][] rows = {{l[1], c.get("date_of_birth")}, {l[2], c.get("tel")}, {l[3], c.get("email")}, {l[4], c.get("current_address")}, {l[5], c.get("short_bio")}};
        h.append("<table>");
        for (String[] row : rows) if (!row[1].isEmpty()) h.append("<tr><th>").append(esc(row[0])).append("</th><td>").append(esc(row[1])).append("</td></tr>");
        h.append("</table>");
        section(h, l[6], c.items("job_history"), "job_title", "job_company");
        section(h, l[7], c.items("education"), "school_name", "specialization");
        section(h, l[8], c.items("job_category"), en ? "job_category_name" : "job_category_name_vn", "experiment_duration");
        section(h, l[9], c.items("job_place"), "place_name", "");
        return h.append("</body></html>").toString();
    }

    private static void section(StringBuilder h, String title, List<Map<String, Object>> items, String main, String second) {
        if (items.isEmpty()) return;
        h.append("<h2>").append(esc(title)).append("</h2><ul>");
        for (Map<String, Object> it : items) {
            String extra = second.isEmpty() ? "" : str(it.get(second));
            h.append("<li>").append(esc(str(it.get(main)))).append(extra.isEmpty() ? "" : " \u2013 " + esc(extra)).append("</li>");
        }
        h.append("</ul>");
    }

    private Map<String, Object> setMain(Req r) {
        State.Candidate c = st.need(r);
        if (template(r.p("cv_template_id")) == null) return Route.fail("No such CV template");
        mainTemplate.put(c.id, r.p("cv_template_id"));
        return Route.ok(obj("cv_template_id", r.p("cv_template_id")));
    }

    private Map<String, Object> shareByEmail(Req r) {
        State.Candidate c = st.need(r);
        String email = r.p("email");
        if (!AccountRoutes.validEmail(email)) return Route.fail("Invalid email address");
        if (r.p("cv_url").isEmpty()) return Route.fail("No CV to send");
        st.mail(email, "CV of " + c.get("name"), c.get("name") + " sent you their CV: " + r.p("cv_url"));
        return Route.ok("The CV was sent to " + email);
    }

    /** An employer opens the candidate's profile (again: it moves to the front). */
    void viewed(State.Candidate c, String employerId) {
        if (!st.employers.containsKey(employerId)) throw new IllegalArgumentException("no such employer");
        List<String> l = viewers.computeIfAbsent(c.id, k -> new ArrayList<>());
        l.remove(employerId);
        l.add(employerId);
        c.profile.put("candidate_view_by_employer", String.valueOf(l.size()));
    }

    /** Newest viewer first; pages from 0, nextPage is the next page to ask for, 0 after the last. */
    private Map<String, Object> viewers(Req r) {
        State.Candidate c = st.need(r);
        List<String> all = new ArrayList<>(viewers.getOrDefault(c.id, new ArrayList<>()));
        java.util.Collections.reverse(all);
        int page = Math.max(0, r.num("page", 0));
        List<Object> data = new ArrayList<>();
        for (int i = page * VIEWERS_PAGE; i < Math.min(all.size(), (page + 1) * VIEWERS_PAGE); i++) {
            Map<String, Object> e = st.employers.get(all.get(i));
            data.add(obj("employer_id", str(e.get("employer_id")), "name", str(e.get("name")), "short_name", str(e.get("user_name")),
                    "logo", str(e.get("logo")), "address", str(e.get("address"))));
        }
        long next = (long) (page + 1) * VIEWERS_PAGE < all.size() ? page + 1L : 0L;
        return Route.okWith(data, "nextPage", next);
    }

    private Map<String, Object> videoGuide(Req r) {
        st.need(r);
        List<Object> detail = new ArrayList<>();
        detail.add(obj("text_thumbnail", "How to record a good video", "img_thumbnail", "https://img.example/video-guide-1.png",
                "text_detail", "Find a quiet, bright place, look at the camera and speak for up to one minute.",
                "url_video_detail", r.base + "video-guide/1.mp4"));
        detail.add(obj("text_thumbnail", "Your video profile", "img_thumbnail", "https://img.example/video-guide-2.png",
                "text_detail", "Employers see your video on your profile.", "url_video_detail", r.base + "video-guide/2.mp4"));
        return Route.ok(obj("text", "<b>Introduce yourself</b> in a video of up to 60 seconds: your name, your experience and the job you want.",
                "urlImage", "https://img.example/video-guide.png", "urlVideo", r.base + "video-guide/intro.mp4", "detail", detail));
    }
}
