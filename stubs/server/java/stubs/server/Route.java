package stubs.server;

import java.util.Map;

/**
 * One server path. A route reads the request, works on the State and returns the answer object
 * (written as JSON). The static helpers build the app's answer envelope
 * {"status": 1|0|-1, "data": ..., "message": ...}.
 */
public interface Route {
    Map<String, Object> handle(Req r);

    static Map<String, Object> ok(Object data) {
        return Json.obj("status", 1L, "data", data, "message", "Success");
    }

    /** status 1 with extra top-level members, e.g. okWith(data, "nextPage", 2L). */
    static Map<String, Object> okWith(Object data, Object... extra) {
        Map<String, Object> m = ok(data);
        m.putAll(Json.obj(extra));
        return m;
    }

    /** status 0; several screens read the reason from "data", others from "message". */
    static Map<String, Object> fail(String message) {
        return Json.obj("status", 0L, "data", message, "message", message);
    }

    /** status 0 with a structured "data" (e.g. the apply refusal the apply screens parse). */
    static Map<String, Object> failData(String message, Object data) {
        return Json.obj("status", 0L, "data", data, "message", message);
    }

    /** Thrown by a route to stop with a prepared answer (e.g. no signed-in candidate). */
    final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Map<String, Object> answer;

        Refusal(Map<String, Object> answer) {
            super(String.valueOf(answer.get("message")), null, false, false);
            this.answer = answer;
        }
    }
}
