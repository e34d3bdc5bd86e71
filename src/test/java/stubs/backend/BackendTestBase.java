/*
 * Gives each backend test a freshly started replacement server, plus helpers that call it over
 * plain HttpURLConnection and parse every answer with Jackson. startServer runs before each test
 * and stopServer after it, so tests share no server state. Subclasses log in through login or
 * session, then drive the API with get, post or call. ok and its shortcuts assert status 200,
 * while call returns any status for tests that check failures.
 */
package stubs.backend;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;

/** Starts the replacement backend in-process on a free port for each test and calls it over HTTP. */
public abstract class BackendTestBase {

    /**
     * Computed once when the class loads and shared by every test; dates go into paths and bodies
     * in LocalDate.toString form, year-month-day.
     */
    static final LocalDate TODAY = new LocalDate();
    static final LocalDate YESTERDAY = TODAY.minusDays(1);

    /**
     * Set in startServer; call reads the server's actual port from it.
     */
    BackendServer server;

    /**
     * The outcome of one call: the status code, the WWW-Authenticate header (null when absent) and
     * the body parsed as JSON, whether the call succeeded or not.
     */
    static class Reply {
        int status;
        String authenticate;
        JsonNode json;
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 leaves the choice of port to the system, so parallel runs need not agree on one.
        server = BackendServer.start(0, new File("stubs/backend"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A call to BASE + path (or to path itself when it starts with "/"), with the session if given. */
    Reply call(String method, String path, String session, String body) throws IOException {
        URL url = new URL("http://127.0.0.1:" + server.getPort() + (path.startsWith("/") ? path : BackendServer.BASE + path));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method);
        if (session != null) {
            c.setRequestProperty("Authorization", "CyvoVex " + session);
            // Sent along with every session, never without one.
            c.setRequestProperty("CyvoVex-KeepMe", "true");
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        Reply r = new Reply();
        r.status = c.getResponseCode();
        r.authenticate = c.getHeaderField("WWW-Authenticate");
        // For status 400 and above HttpURLConnection throws from getInputStream, so error bodies
        // are read from getErrorStream; this is how tests see the code and message of a refusal.
        InputStream in = r.status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        r.json = new ObjectMapper().readTree(buf.toString(StandardCharsets.UTF_8));
        return r;
    }

    /** The JSON of a call that must answer 200. */
    JsonNode ok(String method, String path, String session, String body) throws IOException {
        Reply r = call(method, path, session, body);
        // The body JSON is the assertion message, so a failing call shows the server's own error
        // answer.
        assertEquals(r.json.toString(), 200, r.status);
        return r.json;
    }

    JsonNode get(String path, String session) throws IOException {
        return ok("GET", path, session, null);
    }

    JsonNode post(String path, String session, String body) throws IOException {
        return ok("POST", path, session, body);
    }

    Reply login(String username, String password) throws IOException {
        // keepUserLoggedIn is always true here; username and password are pasted into the JSON
        // without escaping.
        return call("POST", "login", null, "{\"username\":\"" + username + "\",\"password\":\"" + password + "\",\"keepUserLoggedIn\":true}");
    }

    String session(String username, String password) throws IOException {
        Reply r = login(username, password);
        assertEquals(r.json.toString(), 200, r.status);
        // This id is what later calls pass as session and call sends as "CyvoVex <id>".
        return r.json.get("session").get("sessionId").getTextValue();
    }

    /** Ann: the seeded user with all four trackers (goals: 10000 steps, 8 h sleep, 10 cigarettes). */
    String ann() throws IOException {
        return session("ann", "wellbeing1");
    }
}
