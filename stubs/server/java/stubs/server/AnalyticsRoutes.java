package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The attribution SDK's servers (event bulk, delete/restart, GDPR, in-app messages, action
 * history, attribution), which the SDK reaches under "selvedex/" followed by its own path. Every
 * request is kept, and the events of each bulk post ("evts") in the order they came; every answer
 * is {"result": 0}, which the SDK reads as accepted.
 */
final class AnalyticsRoutes {
    final List<Map<String, Object>> requests = new ArrayList<>();
    final List<Map<String, Object>> events = new ArrayList<>();

    static AnalyticsRoutes register(StubServer s) {
        AnalyticsRoutes a = new AnalyticsRoutes();
        s.route("selvedex/*", a::serve);
        return a;
    }

    private synchronized Map<String, Object> serve(Req r) {
        requests.add(Json.obj("method", r.method, "path", r.path, "params", new LinkedHashMap<>(r.params)));
        if (r.path.startsWith("selvedex/api/v6/event/bulk/")) events.addAll(Json.maps(Json.tryParse(r.params.get("evts"))));
        return Json.obj("result", 0L);
    }

    synchronized List<Map<String, Object>> events() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : events) out.add(Json.map(Json.copy(e)));
        return out;
    }
}
