// Stand-in for the app's backend server, which can't be had here: a small HTTP server on this
// machine's loopback that answers the endpoints the app's jobs call, with real logic over its own
// in-memory state. Every answer is the envelope the app reads: {"status", "msg", "data"}, status 1
// meaning success. The areas (Domain, Login, ...) register their routes in ROUTES below.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    /** A route's answer: the data of a successful envelope. Throw {@link ApiError} to refuse. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refusal: the envelope gets this status and message. */
    public static class ApiError extends RuntimeException {
        final int status;

        public ApiError(String msg) {
            this(0, msg);
        }

        public ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A successful answer with its own message, for the answers whose msg the app shows. */
    public static class Reply {
        final String msg;
        final Object data;

        public Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** Raw handlers answer with their own body (a file, or a config document). */
    public interface RawHandler {
        void handle(Req req, HttpExchange exchange) throws Exception;
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, RawHandler> rawRoutes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> silent = new ConcurrentHashMap<>();
    private final Map<String, List<HttpExchange>> held = new ConcurrentHashMap<>();
    public final State state = new State();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::dispatch);
        registerAreas();
    }

    /** Every area of the backend registers its routes here. */
    private void registerAreas() {
        DomainApi.register(this);
        LoginApi.register(this);
        HomeApi.register(this);
        TaskApi.register(this);
        MineApi.register(this);
        SettingApi.register(this);
        H5Api.register(this);
        ShareApi.register(this);
        AdApi.register(this);
        ChatApi.register(this);
        GroupApi.register(this);
        AddressApi.register(this);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler registered for the path, or null. */
    public Handler handler(String path) {
        return routes.get(path);
    }

    /** A null handler removes the raw route again. */
    public void rawRoute(String path, RawHandler handler) {
        if (handler == null) {
            rawRoutes.remove(path);
        } else {
            rawRoutes.put(path, handler);
        }
    }

    /**
     * A silent path takes the request and never answers (the client times out). Lifting the
     * silence ends the requests it still holds with a 503, so no client is left waiting on it.
     */
    public void setSilent(String path, boolean on) {
        if (on) {
            silent.put(path, true);
        } else {
            silent.remove(path);
            List<HttpExchange> waiting = held.remove(path);
            if (waiting != null) {
                for (HttpExchange ex : waiting) {
                    try {
                        send(ex, 503, "{\"status\":0,\"msg\":\"unavailable\"}");
                    } catch (IOException e) {
                        // the client has given up already
                    }
                }
            }
        }
    }

    /** Prints a line on the server's console (the SMS codes go here). */
    public static void console(String line) {
        System.out.println("[stub-server] " + line);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Req req = Req.parse(ex, state);
            if (silent.containsKey(path)) {
                held.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(ex);
                return;
            }
            RawHandler raw = rawRoutes.get(path);
            if (raw != null) {
                raw.handle(req, ex);
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "{\"status\":0,\"msg\":\"no such endpoint " + path + "\"}");
                return;
            }
            JSONObject env = new JSONObject(true);
            try {
                Object data = h.handle(req);
                env.put("status", 1);
                if (data instanceof Reply) {
                    env.put("msg", ((Reply) data).msg);
                    env.put("data", ((Reply) data).data);
                } else {
                    env.put("msg", "success");
                    env.put("data", data);
                }
            } catch (ApiError e) {
                env.put("status", e.status);
                env.put("msg", e.getMessage());
            }
            send(ex, 200, JSON.toJSONString(env));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "{\"status\":0,\"msg\":\"" + e + "\"}");
        }
    }

    public static void send(HttpExchange ex, int code, String body) throws IOException {
        sendBytes(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public static void sendBytes(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Serves the picture at a path the answers name: a placeholder, one solid colour (0xRRGGBB). */
    void image(String path, int width, int height, int rgb) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] body = png.toByteArray();
        rawRoute(path, (req, ex) -> sendBytes(ex, 200, "image/png", body));
    }

    /** Runs the stand-in on its own: java stubserver.StubServer [port]. */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8360);
        console("listening on " + s.url());
        Thread.currentThread().join();
    }
}
