// Part of the backend stand-in (see StubServer): one request, with its query, form and multipart
// fields merged into one map, the uploaded files, and the user its token names.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileNames = new HashMap<>();
    private final State state;
    private final String token;

    private Req(String path, State state, String token) {
        this.path = path;
        this.state = state;
        this.token = token;
    }

    static Req parse(HttpExchange ex, State state) throws IOException {
        String headerToken = ex.getRequestHeaders().getFirst("token");
        Req r = new Req(ex.getRequestURI().getPath(), state, headerToken);
        decodeForm(ex.getRequestURI().getRawQuery(), r.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type != null && type.startsWith("multipart/")) {
            Multipart.parse(body, type, r.params, r.files, r.fileNames);
        }
        return r;
    }

    private static void decodeForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A parameter, or "" when absent. */
    public String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    public int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The token sent with the request: the query/form field, else the header. */
    public String token() {
        String t = params.get("token");
        return t != null && !t.isEmpty() ? t : token;
    }

    /** The logged-in user, or a refusal when the token is missing or unknown. */
    public State.User user() {
        State.User u = state.userByToken(token());
        if (u == null) {
            throw new StubServer.ApiError(-1, "登录已失效，请重新登录");
        }
        return u;
    }
}
