package stubs.server;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

/**
 * Chat between a candidate and employers: the candidate's rooms (made by chat-with-employer, see
 * DetailRoutes) with their messages, read marks, deletion and restore, and the push-token pings
 * (receiver_fcm).
 *
 * A chat user is named "candidate_<id>" or "employer_<id>" (the app sends its own as user_id); a
 * message is {key, message_id, senderId, roomId, message, type, created (ms)}, as the app's Message
 * parses it. Messages the candidate has not read are the employer's ones without a read mark.
 */
final class ChatRoutes {
    private final State st;
    /** room id -> its messages, oldest first. */
    final Map<String, List<Map<String, Object>>> messages = new LinkedHashMap<>();
    /** Rooms the candidate deleted. */
    final Set<String> deleted = new HashSet<>();
    /** message key -> read by the candidate. */
    final Set<String> read = new HashSet<>();
    /** The receiver_fcm pings received, oldest first: the fields sent and the time. */
    final List<Map<String, Object>> fcmPings = new ArrayList<>();

    private ChatRoutes(State st) {
        this.st = st;
    }

    static ChatRoutes register(StubServer s, State st) {
        ChatRoutes c = new ChatRoutes(st);
        s.route("api/chat/get-room-info", r -> c.rooms(r, false));
        s.route("api/chat/get-deleted-room", r -> c.rooms(r, true));
        s.route("api/chat/get-room-message", c::roomMessages);
        s.route("api/chat/insert-new-message", c::insert);
        s.route("api/chat/mark-read-message", c::markRead);
        s.route("api/chat/update-candidate-no-new-message", c::readRoom);
        s.route("api/chat/read-all-message", c::readAll);
        s.route("api/chat/candidate-delete-room", r -> c.setDeleted(r, true));
        s.route("api/chat/candidate-restore-room", r -> c.setDeleted(r, false));
        s.route("api/chat/delete-all-room", c::deleteAll);
        s.route("receiver_fcm", r -> {
            Map<String, Object> ping = new LinkedHashMap<>(r.params);
            ping.put("time", State.now());
            c.fcmPings.add(ping);
            return Route.ok("");
        });
        return c;
    }

    /** The candidate: the session, else candidate_id, else the chat user name in user_id. */
    private State.Candidate candidate(Req r) {
        State.Candidate c = st.who(r);
        if (c != null) return c;
        for (State.Candidate o : st.candidates.values()) if (st.chatUsername(o).equals(r.p("user_id"))) return o;
        throw new Route.Refusal(Route.fail("Please sign in"));
    }

    /** The candidate's room named by room_id; stops the route when it is not theirs. */
    private Map<String, Object> room(Req r, State.Candidate c) {
        Map<String, Object> room = st.rooms.get(r.p("room_id"));
        if (room == null || !str(room.get("candidate_id")).equals(c.id)) throw new Route.Refusal(Route.fail("Room not found"));
        return room;
    }

    static String employerUser(Map<String, Object> room) {
        return "employer_" + str(room.get("employer_id"));
    }

    List<Map<String, Object>> messagesOf(String roomId) {
        return messages.computeIfAbsent(roomId, k -> new ArrayList<>());
    }

    private int unread(Map<String, Object> room) {
        int n = 0;
        for (Map<String, Object> m : messagesOf(str(room.get("room_id")))) {
            if (str(m.get("senderId")).equals(employerUser(room)) && !read.contains(str(m.get("key")))) n++;
        }
        return n;
    }

    /** The rooms (deleted or not) of the candidate, latest message first, as the app's Room. */
    private Map<String, Object> rooms(Req r, boolean wantDeleted) {
        State.Candidate c = candidate(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> room : st.rooms.values()) {
            if (!str(room.get("candidate_id")).equals(c.id) || deleted.contains(str(room.get("room_id"))) != wantDeleted) continue;
            List<Map<String, Object>> all = messagesOf(str(room.get("room_id")));
            Map<String, Object> last = all.isEmpty() ? null : all.get(all.size() - 1);
            long time = last == null ? millis(str(room.get("created"))) : (Long) last.get("created");
            int unread = unread(room);
            out.add(obj("room_id", str(room.get("room_id")), "last_message", last == null ? "" : str(last.get("message")),
                    "last_message_time", String.valueOf(time), "countNewMessage", String.valueOf(unread),
                    "newMessage", unread > 0 ? "1" : "0", "userList", st.chatUsername(c) + "," + employerUser(room),
                    "formated_date", LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(time), ZoneId.systemDefault())
                            .format(DateTimeFormatter.ofPattern("dd/MM HH:mm")),
                    "user", obj("avatar", str(room.get("employer_logo")), "userId", employerUser(room),
                            "name", str(room.get("employer_name")), "employer_id", str(room.get("employer_id")))));
        }
        out.sort((a, b) -> Long.compare(Long.parseLong(str(b.get("last_message_time"))), Long.parseLong(str(a.get("last_message_time")))));
        return Route.ok(out);
    }

    private static long millis(String time) {
        return LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The room's messages, oldest first, and the employer as partner. */
    private Map<String, Object> roomMessages(Req r) {
        Map<String, Object> room = room(r, candidate(r));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : messagesOf(str(room.get("room_id")))) out.add(Json.copy(m));
        Map<String, Object> answer = Route.ok(out);
        answer.put("partner", obj("chat_username", employerUser(room), "employer_id", str(room.get("employer_id")),
                "user_avatar", str(room.get("employer_logo")), "user_name", str(room.get("employer_name"))));
        return answer;
    }

    /** room_id, message, message_id (the sender's key for it); the sender is the candidate. */
    private Map<String, Object> insert(Req r) {
        State.Candidate c = candidate(r);
        Map<String, Object> room = room(r, c);
        if (r.p("message").isEmpty()) return Route.fail("The message is empty");
        String key = r.p("message_id").isEmpty() ? "m" + st.newId() : r.p("message_id");
        return Route.ok(Json.copy(add(room, st.chatUsername(c), key, r.p("message"))));
    }

    Map<String, Object> add(Map<String, Object> room, String sender, String key, String text) {
        Map<String, Object> m = obj("key", key, "message_id", key, "senderId", sender, "roomId", str(room.get("room_id")),
                "message", text, "type", "text", "created", System.currentTimeMillis());
        messagesOf(str(room.get("room_id"))).add(m);
        return m;
    }

    /** user_id, room_id, message_id: one message read. */
    private Map<String, Object> markRead(Req r) {
        Map<String, Object> room = room(r, candidate(r));
        for (Map<String, Object> m : messagesOf(str(room.get("room_id")))) {
            if (str(m.get("message_id")).equals(r.p("message_id"))) {
                read.add(str(m.get("key")));
                return Route.ok("");
            }
        }
        return Route.fail("Message not found");
    }

    /** room_id: every message of the room read. */
    private Map<String, Object> readRoom(Req r) {
        Map<String, Object> room = room(r, candidate(r));
        for (Map<String, Object> m : messagesOf(str(room.get("room_id")))) read.add(str(m.get("key")));
        return Route.ok("");
    }

    /** Every message of the candidate's rooms read. */
    private Map<String, Object> readAll(Req r) {
        State.Candidate c = candidate(r);
        for (Map<String, Object> room : st.rooms.values()) {
            if (!str(room.get("candidate_id")).equals(c.id)) continue;
            for (Map<String, Object> m : messagesOf(str(room.get("room_id")))) read.add(str(m.get("key")));
        }
        return Route.ok("");
    }

    private Map<String, Object> setDeleted(Req r, boolean delete) {
        Map<String, Object> room = room(r, candidate(r));
        if (delete) deleted.add(str(room.get("room_id")));
        else deleted.remove(str(room.get("room_id")));
        return Route.ok(obj("room_id", str(room.get("room_id"))));
    }

    private Map<String, Object> deleteAll(Req r) {
        State.Candidate c = candidate(r);
        for (Map<String, Object> room : st.rooms.values()) {
            if (str(room.get("candidate_id")).equals(c.id)) deleted.add(str(room.get("room_id")));
        }
        return Route.ok("");
    }
}
