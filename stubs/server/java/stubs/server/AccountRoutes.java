package stubs.server;

import java.util.Map;

import static stubs.server.Json.obj;

/**
 * Registration, the login paths, password reset and e-mail / phone verification. A successful
 * login answers the user object plus a fresh hope_token tied to the account, chat_fb_token and
 * chat_username (top level and, for the chat token, inside data too, where the login screens read
 * it).
 */
final class AccountRoutes {
    private final State st;

    private AccountRoutes(State st) {
        this.st = st;
    }

    static void register(StubServer s, State st) {
        AccountRoutes a = new AccountRoutes(st);
        s.route("api/candidate-register", a::register);
        s.route("api/candidate-register/reset-password", a::resetPassword);
        s.route("api/candidate-login/login-email", a::loginEmail);
        s.route("api/candidate-login/login-email-new", a::loginEmailNew);
        s.route("api/candidate-login/loginfb", a::loginFacebook);
        s.route("api/candidate-login/login-by-google", a::loginGoogle);
        s.route("api/candidate-login/loginpc", a::loginPc);
        s.route("api/candidate-ref/check-fb-login", r -> {
            State.Candidate c = st.need(r);
            return Route.ok(obj("is_login_fb", c.fbUserId.isEmpty() ? 0L : 1L, "fb_user_id", c.fbUserId));
        });
        s.route("api/candidate-verify/request-email-code", a::requestEmailCode);
        s.route("api/candidate-verify/verify-email", a::verifyEmail);
        s.route("api/candidate-verify/check-allow-firebase-phone", a::checkPhoneAllowed);
        s.route("api/candidate-ref/verify-phone", a::verifyPhone);
        s.route("api/candidate-verify/zalo-otp", a::sendPhoneCode);
        s.route("api/candidate-login/login-zalo", a::loginPhone);
        s.route("api/candidate-ref/get-first-priority-job", a::firstPriorityJob);
    }

    static boolean validEmail(String e) {
        return e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** The answer of every successful login. */
    private Map<String, Object> loggedIn(State.Candidate c, Object... extra) {
        String token = st.openSession(c);
        Map<String, Object> m = Route.okWith(st.userJson(c), "hope_token", token, "chat_fb_token", c.chatFbToken,
                "chat_username", st.chatUsername(c));
        m.put("message", "Signed in");
        m.putAll(obj(extra));
        return m;
    }

    /**
     * The account a social login or a registration creates: the device's guest candidate (named by
     * its hope-token) becomes the account, so what was chosen during onboarding is kept.
     */
    private State.Candidate newAccount(Req r) {
        State.Candidate guest = st.byToken(r.header("hope-token"));
        if (guest != null && !guest.signedIn) {
            guest.signedIn = true;
            st.deviceGuests.values().remove(guest.id);
            return guest;
        }
        return st.newCandidate(true);
    }

    /**
     * Fields: name, email, tel, date_of_birth (registerCandidate sends no password). The server
     * makes a password and mails it, unless a password field is sent. data is the message text.
     */
    private Map<String, Object> register(Req r) {
        String email = r.p("email");
        if (r.p("name").isEmpty()) return Route.fail("Please enter your name");
        if (!validEmail(email)) return Route.fail("Invalid email address");
        if (st.byEmail(email) != null) return Route.fail("This email is already registered");
        if (!r.p("tel").isEmpty() && st.byTel(r.p("tel")) != null) return Route.fail("This phone number is already registered");
        State.Candidate c = newAccount(r);
        c.profile.put("name", r.p("name"));
        c.profile.put("email", email);
        c.profile.put("tel", r.p("tel"));
        c.profile.put("date_of_birth", r.p("date_of_birth"));
        c.profile.put("updated", State.now());
        String password = r.p("password").isEmpty() ? st.randomHex(4) : r.p("password");
        st.setPassword(c, password);
        st.mail(email, "Your account", "Welcome " + r.p("name") + "! Your password is: " + password);
        return Route.ok("Registration successful. Your password has been sent to " + email);
    }

    private Map<String, Object> resetPassword(Req r) {
        State.Candidate c = st.byEmail(r.p("email"));
        if (c == null) return Route.fail("This email is not registered");
        String password = st.randomHex(4);
        st.setPassword(c, password);
        st.mail(c.get("email"), "Your new password", "Your new password is: " + password);
        return Route.ok("A new password has been sent to " + c.get("email"));
    }

    private State.Candidate account(String userName) {
        State.Candidate c = st.byEmail(userName);
        return c != null ? c : st.byTel(userName);
    }

    /** user_name (email or phone) + password; status 0 with the reason in data on failure. */
    private Map<String, Object> loginEmail(Req r) {
        State.Candidate c = account(r.p("user_name"));
        if (c == null) return Route.fail("This account does not exist");
        if (!st.checkPassword(c, r.p("password"))) return Route.fail("Wrong password");
        return loggedIn(c);
    }

    /**
     * Two steps: the e-mail step sends auto_reset=true. With a right password the answer is the
     * login (need_password 0). Without one, auto_reset mails a one-time code usable as the password
     * and answers status 1, need_password 1. A wrong password without auto_reset is status 0.
     */
    private Map<String, Object> loginEmailNew(Req r) {
        State.Candidate c = account(r.p("user_name"));
        if (c == null) return Route.fail("This email is not registered");
        if (st.checkPassword(c, r.p("password"))) return loggedIn(c, "need_password", 0L);
        if (r.p("auto_reset").equals("true")) {
            c.oneTimeCode = st.randomDigits(6);
            st.mail(c.get("email"), "Your sign-in code", "Your sign-in code is: " + c.oneTimeCode);
            return Json.obj("status", 1L, "need_password", 1L, "data", obj("email", c.get("email")),
                    "message", "Enter your password or the code sent to " + c.get("email"));
        }
        return Route.fail(r.p("password").isEmpty() ? "Please enter your password" : "Wrong password");
    }

    /** fb_user_id + fb_access_token: finds the account with that Facebook id or creates one. */
    private Map<String, Object> loginFacebook(Req r) {
        String fbId = r.p("fb_user_id");
        if (fbId.isEmpty() || r.p("fb_access_token").isEmpty()) return Route.fail("Facebook sign-in failed");
        State.Candidate c = null;
        for (State.Candidate x : st.candidates.values()) if (x.signedIn && x.fbUserId.equals(fbId)) c = x;
        if (c == null) {
            c = newAccount(r);
            c.fbUserId = fbId;
            c.profile.put("fb_user_id", fbId);
        }
        return loggedIn(c);
    }

    /** email, name, avatar, google_user_id, access_token: by Google id, else by email, else new. */
    private Map<String, Object> loginGoogle(Req r) {
        String gid = r.p("google_user_id");
        if (gid.isEmpty() || r.p("access_token").isEmpty()) return Route.fail("Google sign-in failed");
        State.Candidate c = null;
        for (State.Candidate x : st.candidates.values()) if (x.signedIn && x.googleId.equals(gid)) c = x;
        if (c == null) c = st.byEmail(r.p("email"));
        if (c == null) {
            c = newAccount(r);
            c.profile.put("email", r.p("email"));
            c.profile.put("email_verified", validEmail(r.p("email")) ? "1" : "0");
            c.profile.put("name", r.p("name"));
            c.profile.put("avatar", r.p("avatar"));
        }
        c.googleId = gid;
        return loggedIn(c);
    }

    /**
     * PC login: referrer is a hope_token of a signed-in session opened elsewhere (the web site).
     * has_user_pc tells whether it named one.
     */
    private Map<String, Object> loginPc(Req r) {
        State.Candidate c = st.byToken(r.p("referrer"));
        if (c == null || !c.signedIn) {
            return Json.obj("status", 1L, "has_user_pc", false, "data", obj(), "message", "No account to sign in");
        }
        return loggedIn(c, "has_user_pc", true);
    }

    private Map<String, Object> requestEmailCode(Req r) {
        State.Candidate c = st.need(r);
        String email = r.p("email");
        if (!validEmail(email)) return Route.fail("Invalid email address");
        State.Candidate other = st.byEmail(email);
        if (other != null && other != c) return Route.fail("This email is used by another account");
        c.emailCode = st.randomDigits(6);
        c.emailCodeFor = email;
        st.mail(email, "Your verification code", "Your verification code is: " + c.emailCode);
        return Route.ok("A verification code has been sent to " + email);
    }

    private Map<String, Object> verifyEmail(Req r) {
        State.Candidate c = st.need(r);
        if (c.emailCode.isEmpty() || !c.emailCodeFor.equalsIgnoreCase(r.p("email")) || !c.emailCode.equals(r.p("code"))) {
            return Route.fail("Wrong verification code");
        }
        c.profile.put("email", c.emailCodeFor);
        c.profile.put("email_verified", "1");
        c.emailCode = "";
        return Route.ok(st.userJson(c));
    }

    /** Allows a few Firebase phone verifications per candidate. */
    private Map<String, Object> checkPhoneAllowed(Req r) {
        State.Candidate c = st.need(r);
        if (++c.phoneChecks > 5) return Route.fail("Too many phone verification requests, please try again later");
        return Route.ok(obj("allow", 1L, "remaining", (long) (5 - c.phoneChecks)));
    }

    /** phone: sends a one-time sign-in code to it (read back with lastMailTo(phone)). */
    private Map<String, Object> sendPhoneCode(Req r) {
        String phone = r.p("phone");
        if (!phone.matches("\\+?[0-9 ]{8,15}")) return Route.fail("Invalid phone number");
        String code = st.randomDigits(6);
        st.phoneCodes.put(phone, code);
        st.mail(phone, "Your sign-in code", "Your sign-in code is: " + code);
        return Json.obj("status", 1L, "message", "A code has been sent to " + phone);
    }

    /**
     * phone + code (the one sent by zalo-otp): signs in the account with that verified number, or
     * makes one. The code works once.
     */
    private Map<String, Object> loginPhone(Req r) {
        String phone = r.p("phone");
        String code = st.phoneCodes.get(phone);
        if (code == null || !code.equals(r.p("code"))) return Route.fail("Wrong code");
        st.phoneCodes.remove(phone);
        State.Candidate c = st.byTel(phone);
        if (c == null) {
            c = newAccount(r);
            c.profile.put("tel", phone);
        }
        c.profile.put("tel_verified", "1");
        return loggedIn(c);
    }

    /**
     * The job a link or an employer put first for the candidate: the earliest job introduced to
     * them that they have not applied to. has_job false when there is none.
     */
    private Map<String, Object> firstPriorityJob(Req r) {
        State.Candidate c = st.byToken(r.header("hope-token"));
        if (c == null) c = st.candidates.get(r.p("candidate_id"));
        String best = null, bestTime = null;
        if (c != null) {
            for (Map.Entry<String, Map<String, String>> e : c.marks.entrySet()) {
                String t = e.getValue().get("introduce");
                if (t == null || e.getValue().containsKey("apply") || !st.jobs.containsKey(e.getKey())) continue;
                if (bestTime == null || t.compareTo(bestTime) < 0) {
                    best = e.getKey();
                    bestTime = t;
                }
            }
        }
        if (best == null) return Json.obj("status", 1L, "has_job", false, "data", obj());
        return Json.obj("status", 1L, "has_job", true, "data", st.jobJson(c, st.jobs.get(best)));
    }

    /** authorization_code (the phone sign-in proof) + phone: sets the verified phone number. */
    private Map<String, Object> verifyPhone(Req r) {
        State.Candidate c = st.need(r);
        String phone = r.p("phone");
        if (r.p("authorization_code").isEmpty() || !phone.matches("\\+?[0-9 ]{8,15}")) return Route.fail("Phone verification failed");
        State.Candidate other = st.byTel(phone);
        if (other != null && other != c) return Route.fail("This phone number is used by another account");
        c.profile.put("tel", phone);
        c.profile.put("tel_verified", "1");
        return Route.ok(st.userJson(c));
    }
}
