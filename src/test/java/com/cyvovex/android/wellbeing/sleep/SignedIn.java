package com.cyvovex.android.wellbeing.sleep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.WellbeingApplication;
import com.cyvovex.android.wellbeing.login.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/**
 * For the tracker screen tests: a fresh replacement backend on the port of R.string.api_server_url,
 * a user signed in through the login screen, and the server's own answers to check against.
 */
public class SignedIn {
    private BackendServer server;

    public SignedIn(String user, String password) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_server_url);
        // Another run on this machine may hold the port for a while
        for (int tries = 0; server == null; tries++) {
            try {
                server = BackendServer.start(Uri.parse(base).getPort(), new File("stubs/backend"));
            } catch (BindException e) {
                if (tries == 600)
                    throw e;
                Thread.sleep(200);
            }
        }
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginUsername)).setText(user);
        ((EditText) login.findViewById(R.id.loginPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.loginKeepSignedIn)).setChecked(true);
        login.findViewById(R.id.loginButton).performClick();
        waitFor(() -> session() != null);
    }

    public void stop() {
        server.stop();
    }

    public static String session() {
        return ((WellbeingApplication) RuntimeEnvironment.getApplication()).getAppSettings().getSession();
    }

    /** The server's JSON answer to a call of the signed-in user (path after api_server_url). */
    public JsonNode call(String method, String path, String body) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_server_url);
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "CyvoVex " + session());
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(buf);
        }
        return new ObjectMapper().readTree(buf.toString(StandardCharsets.UTF_8));
    }

    /**
     * Runs the main looper, its clock moving on (the screens post delayed work), until ok holds;
     * Volley answers on it. 20 s at most.
     */
    public static void waitFor(BooleanSupplier ok) throws Exception {
        for (int i = 0; !ok.getAsBoolean(); i++) {
            if (i == 200)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Lets delayed work of the screens (the chart's scroll to the day, 500 ms) run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
