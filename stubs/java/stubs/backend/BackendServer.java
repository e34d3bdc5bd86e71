/*
 * Replacement for the app's backend server (the real one cannot be had): a small HTTP/JSON server
 * on the JDK's HttpServer, bound to 127.0.0.1, that answers every call the app makes under
 * http://127.0.0.1:<port>/service.example/3Rx3T24A3g/1.0/service/ (R.string.api_server_url).
 * Port: system property backend.port, else env BACKEND_PORT, else 8089; data files: system
 * property backend.data, else stubs/backend. Start: see README, "Replacement backend server".
 */
package stubs.backend;

import com.cyvovex.mobile.wellbeing.TobaccoGoalRequest;
import com.cyvovex.service.iface.wellbeing.SleepTrackingEvent;
import com.cyvovex.service.iface.wellbeing.StressTrackingEvent;
import com.cyvovex.service.iface.wellbeing.TenKStepsTrackingEvent;
import com.cyvovex.service.iface.wellbeing.TobaccoTrackingEvent;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.node.TextNode;
import org.joda.time.LocalDate;

public class BackendServer implements HttpHandler {

    /** The path of R.string.api_server_url; every call but push subscribe is under it. */
    public static final String BASE = "/service.example/3Rx3T24A3g/1.0/service/";
    public static final String PUSH = "/service.example/3Rx3T24A3g/1.0/notification/push/subscribe";
    /** Images named in the content map or by a partner (e.g. a device's logo), served from the data files' content/ folder. */
    public static final String CONTENT = "/service.example/3Rx3T24A3g/1.0/content/";

    private final HttpServer http;
    private final Backend backend;
    private final File contentDir;

    private BackendServer(HttpServer http, Backend backend, File contentDir) {
        this.http = http;
        this.backend = backend;
        this.contentDir = contentDir;
    }

    /** Starts a server on 127.0.0.1:port (0 takes a free port) with the data files of dataDir. */
    public static BackendServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer server = new BackendServer(http, new Backend(dataDir), new File(dataDir, "content"));
        http.createContext("/", server);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String env = System.getenv("BACKEND_PORT");
        int port = Integer.parseInt(System.getProperty("backend.port", env == null || env.isEmpty() ? "8089" : env));
        BackendServer server = start(port, new File(System.getProperty("backend.data", "stubs/backend")));
        System.out.println("Replacement backend on http://127.0.0.1:" + server.getPort() + BASE);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        File image = new File(contentDir, path.startsWith(CONTENT) ? path.substring(CONTENT.length()) : "");
        if (path.startsWith(CONTENT) && !path.contains("..") && path.endsWith(".png") && image.isFile()) {
            byte[] png = Files.readAllBytes(image.toPath());
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
            return;
        }
        int status = 200;
        Object reply;
        try {
            reply = route(ex);
        } catch (Backend.ApiError e) {
            status = e.status;
            reply = e.body;
            if (status == 401) {
                ex.getResponseHeaders().set("WWW-Authenticate", "CyvoVex realm=\"wellbeing\"");
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = new Backend.ApiError(500, "SERVER_ERROR", String.valueOf(e)).body;
        }
        byte[] out = Backend.MAPPER.writeValueAsBytes(reply);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private Object route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (path.equals(PUSH) && get) {
            return backend.pushSubscribe(backend.user(auth), query.get("channelName"), query.get("deviceToken"));
        }
        if (!path.startsWith(BASE)) {
            throw new Backend.ApiError(404, "NOT_FOUND", "No such call: " + method + " " + path);
        }
        String call = path.substring(BASE.length());
        // Calls without a session
        if (post && (call.equals("login") || call.equals("login/acceptDisclaimer"))) {
            return backend.login(Backend.readTree(body(ex)));
        }
        if (get && call.startsWith("disclaimer/")) {
            return backend.disclaimer(call.substring("disclaimer/".length()));
        }
        if (get && call.equals("wellbeing/steps/exercises")) {
            return backend.exercises();
        }
        if (get && call.equals("wellbeing/stress/referenceData")) {
            return backend.stressReference();
        }
        if (post && call.equals("logout")) {
            return backend.logout(auth);
        }
        if (!get && !post) {
            throw new Backend.ApiError(405, "METHOD_NOT_ALLOWED", method + " is not answered here.");
        }
        Backend.User user = backend.user(auth);
        if (get) {
            switch (call) {
            case "wellbeing/activities": return backend.activities(user);
            case "wellbeing/timeline": return backend.timeline(user);
            case "wellbeing/content": return backend.content();
            case "wellbeing/rewards": return backend.rewards(user);
            case "wellbeing/partners": return backend.partners(user, "http://127.0.0.1:" + getPort() + CONTENT);
            case "wellbeing/steps/detail": return backend.stepsDetail(user);
            case "wellbeing/steps/day": return backend.stepsDay(user, Backend.parseDate(TextNode.valueOf(query.get("trackingDate"))));
            case "wellbeing/sleep/detail": return backend.sleepDetail(user);
            case "wellbeing/stress/detail": return backend.stressDetail(user);
            case "wellbeing/tobacco/detail": return backend.tobaccoDetail(user);
            case "wellbeing/tobacco/triggers": return backend.triggers();
            default:
                if (call.startsWith("wellbeing/timeline/day/")) {
                    return backend.timelineDay(user, Backend.parseDate(TextNode.valueOf(call.substring("wellbeing/timeline/day/".length()))));
                }
            }
        } else {
            String body = body(ex);
            switch (call) {
            case "wellbeing/steps/track": return backend.trackSteps(user, Backend.read(body, TenKStepsTrackingEvent.class));
            case "wellbeing/sleep/track": return backend.trackSleep(user, Backend.read(body, SleepTrackingEvent.class));
            case "wellbeing/stress/track": return backend.trackStress(user, Backend.read(body, StressTrackingEvent.class));
            case "wellbeing/tobacco/track": return backend.trackTobacco(user, Backend.read(body, TobaccoTrackingEvent.class));
            case "wellbeing/tobacco/setup":
            case "wellbeing/tobacco/goals/track": return backend.setTobaccoGoal(user, Backend.read(body, TobaccoGoalRequest.class));
            case "wellbeing/tobacco/quitDate": return backend.setQuitDate(user, Backend.readTree(body));
            case "wellbeing/steps/goals/track": return backend.setStepsGoal(user, Backend.readTree(body));
            case "wellbeing/sleep/goals/track": return backend.setSleepGoal(user, Backend.readTree(body));
            default:
            }
        }
        throw new Backend.ApiError(404, "NOT_FOUND", "No such call: " + method + " " + path);
    }

    private static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }
}
