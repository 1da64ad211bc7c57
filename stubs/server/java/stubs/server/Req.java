package stubs.server;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request as the routes see it: the normalised path, the parameters (query string, url-encoded
 * form, multipart text parts or a JSON object body, merged; a later value of a name wins), the
 * uploaded files and the headers. Query and form go through the same parser, so GET ?a=1 and a
 * POSTed a=1 look the same to a route.
 */
public final class Req {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    /** "http://host:port/" as the client addressed this server; used for links to uploads. */
    public String base = "";

    /** An uploaded file part. */
    public static final class Upload {
        public final String field, filename;
        public final byte[] bytes;

        Upload(String field, String filename, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    Req(String method, String rawPath) {
        this.method = method;
        this.path = normalise(rawPath);
    }

    /** "/api//x/" and "api/x" both give "api/x". */
    static String normalise(String p) {
        String s = p == null ? "" : p;
        int q = s.indexOf('?');
        if (q >= 0) s = s.substring(0, q);
        s = s.replaceAll("/{2,}", "/");
        while (s.startsWith("/")) s = s.substring(1);
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    /** A parameter, "" when absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** A parameter as an int, def when absent or not a number. */
    public int num(String name, int def) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String header(String name) {
        String v = headers.get(name.toLowerCase(Locale.ROOT));
        return v == null ? "" : v.trim();
    }

    void addHeader(String name, String value) {
        headers.put(name.toLowerCase(Locale.ROOT), value);
    }

    /** Parses "a=1&b=x%20y" (used for both the query string and url-encoded bodies). */
    void addForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A JSON object body: its scalar members become parameters. */
    void addJsonBody(String body) {
        Object o = Json.tryParse(body);
        if (!(o instanceof Map)) return;
        for (Map.Entry<String, Object> e : Json.map(o).entrySet()) {
            Object v = e.getValue();
            params.put(e.getKey(), v instanceof Map || v instanceof List ? Json.write(v) : Json.str(v));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** Splits a multipart/form-data body; text parts become parameters, file parts uploads. */
    void addMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i + delim.length <= body.length; i++) {
            if (startsWith(body, i, delim)) {
                marks.add(i);
                i += delim.length - 1;
            }
        }
        for (int m = 0; m + 1 < marks.size(); m++) {
            int start = marks.get(m) + delim.length;
            int end = marks.get(m + 1);
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start, end);
            if (headEnd < 0) continue;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headEnd + 4, Math.max(0, end - headEnd - 4));
            Matcher n = NAME.matcher(head);
            if (!n.find()) continue;
            Matcher f = FILENAME.matcher(head);
            if (f.find()) {
                files.put(n.group(1), new Upload(n.group(1), f.group(1), content.toByteArray()));
            } else {
                params.put(n.group(1), content.toString(StandardCharsets.UTF_8));
            }
        }
    }

    private static boolean startsWith(byte[] a, int at, byte[] b) {
        if (at + b.length > a.length) return false;
        for (int k = 0; k < b.length; k++) if (a[at + k] != b[k]) return false;
        return true;
    }

    private static int indexOf(byte[] a, byte[] b, int from, int to) {
        for (int i = from; i + b.length <= to; i++) if (startsWith(a, i, b)) return i;
        return -1;
    }
}
