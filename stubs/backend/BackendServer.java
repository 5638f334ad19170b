// Stand-in for the app's backend REST API (every host that the Retrofit service modules name:
// api.example, api.service.example, backend.example, report-api.example, vc-prd-api.example, ...).
// A small in-memory server on 127.0.0.1 at a free port, started in-process by tests and by the start
// command; the app reaches it through the one base-URL setting that Retrofit2Module's client reads.
// Each *Routes file serves the paths of one area; seed data comes from resources backend/seed.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** A route handler: returns the body to send as JSON (null for an empty 200), or throws ApiError. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A body that is sent as it is (an uploaded image). */
    record Raw(String type, byte[] bytes) {}

    private record Route(String method, Pattern pattern, List<String> names, Handler handler, boolean open) {}

    private static BackendServer running;

    final Backend backend = new Backend();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private BackendServer() throws IOException {
        AuthRoutes.register(this);
        UserRoutes.register(this);
        CommonRoutes.register(this);
        NotificationRoutes.register(this);
        CgmRoutes.register(this);
        StepRoutes.register(this);
        PghdRoutes.register(this);
        DiaryRoutes.register(this);
        ReportRoutes.register(this);
        SettingRoutes.register(this);
        FriendRoutes.register(this);
        DeviceRoutes.register(this);
        WebRoutes.register(this);
        KakaoRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the stand-in (fresh state) unless it is running; returns its base URL, ending in "/". */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return baseUrl();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static synchronized String baseUrl() {
        return running == null ? null : "http://127.0.0.1:" + running.http.getAddress().getPort() + "/";
    }

    /** Lets every access token issued so far run out, as time would (the app's refresh path then runs). */
    public static synchronized void expireAccessTokens() {
        if (running != null) running.backend.expireAccessTokens();
    }

    /** Publishes a new version of a term, as the operator would: who agreed to the old one is asked again. */
    public static synchronized void reviseTerms(String termsCode) {
        if (running == null) return;
        for (Object o : Json.list(running.backend.seed.get("terms"))) {
            Map<String, Object> t = Json.obj(o);
            if (termsCode.equals(t.get("termsCode"))) t.put("recentVersion", Math.round(Json.num(t.get("recentVersion"))) + 1);
        }
    }

    /** The words the user says into the microphone next: the voice socket answers them once that audio stops. */
    public static void speak(String words) {
        SpeechSocket.words = words;
    }

    /** A route that needs a signed-in user. */
    void on(String method, String path, Handler handler) {
        add(method, path, handler, false);
    }

    /** A route that takes no access token. */
    void open(String method, String path, Handler handler) {
        add(method, path, handler, true);
    }

    private void add(String method, String path, Handler handler, boolean open) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler, open));
    }

    /** Settings of the seed that the stand-in's operator may change while it runs (maintenance, minAppVersionCode). */
    public static synchronized void set(String key, Object value) {
        if (running != null) running.backend.seed.put(key, value);
    }

    /** Refuses every call during a maintenance window, and calls from an app older than the minimum version. */
    private void checkService(HttpExchange ex) {
        Map<String, Object> window = Json.obj(backend.seed.get("maintenance"));
        java.time.Instant start = Json.time(window.get("startTime")), end = Json.time(window.get("endTime"));
        java.time.Instant now = java.time.Instant.now();
        if (start != null && end != null && !now.isBefore(start) && now.isBefore(end)) {
            throw new ApiError(500, -999999, "The service is under maintenance", Json.map("startTime", window.get("startTime"), "endTime", window.get("endTime")));
        }
        String version = ex.getRequestHeaders().getFirst("appVersionCode");
        if (version != null && version.matches("\\d+") && Long.parseLong(version) < Json.num(backend.seed.get("minAppVersionCode"))) {
            throw new ApiError(400, 400003, "Please update the app");
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Route found = null;
            Matcher m = null;
            boolean pathKnown = false;
            // a literal segment wins over a {parameter} ("foods/custom" over "foods/{foodId}")
            for (Route r : routes) {
                Matcher rm = r.pattern.matcher(path);
                if (rm.matches()) {
                    pathKnown = true;
                    if (r.method.equals(ex.getRequestMethod()) && (found == null || r.names.size() < found.names.size())) {
                        found = r;
                        m = rm;
                    }
                }
            }
            if (found == null) {
                throw new ApiError(pathKnown ? 405 : 404, pathKnown ? 405 : 404, "No route for " + ex.getRequestMethod() + " /" + path);
            }
            checkService(ex);
            Call call = new Call(ex, backend);
            for (int i = 0; i < found.names.size(); i++) call.params.put(found.names.get(i), m.group(i + 1));
            if (!found.open) call.userId = backend.authenticate(ex.getRequestHeaders().getFirst("Authorization"));
            Object result;
            synchronized (backend) {
                result = found.handler.handle(call);
            }
            if (result instanceof Raw raw) {
                ex.getResponseHeaders().set("Content-Type", raw.type);
                out = raw.bytes;
            } else {
                out = result == null ? new byte[0] : Json.GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = Json.GSON.toJson(e.body()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 400;
            out = Json.GSON.toJson(Map.of("code", 400, "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        if (out.length > 0 && !ex.getResponseHeaders().containsKey("Content-Type")) {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
