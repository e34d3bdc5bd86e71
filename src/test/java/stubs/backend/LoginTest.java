/*
 * Exercises the login endpoint with seeded accounts. A good password yields a working session, and
 * each refused account yields 401 or 403 with a code and a message. An account that owes a
 * disclaimer must accept it through login/acceptDisclaimer, after which a plain login succeeds.
 */
package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;

public class LoginTest extends BackendTestBase {

    @Test
    public void seededUserGetsASession() throws Exception {
        Reply r = login("ann", "wellbeing1");
        assertEquals(200, r.status);
        // The loginId differs from the username typed.
        assertEquals("ann_jw", r.json.get("session").get("loginId").getTextValue());
        // The new session works at once; Ann has two rewards.
        assertEquals(2, get("wellbeing/rewards", r.json.get("session").get("sessionId").getTextValue()).size());
    }

    @Test
    public void loginErrorsCarryCodeAndMessage() throws Exception {
        // Each row holds a username, a password and the error code expected; a wrong password and
        // an unknown user give the same code.
        String[][] cases = { { "ann", "wrong", "INVALID_CREDENTIALS" }, { "nobody", "x", "INVALID_CREDENTIALS" },
                { "olga", "wellbeing4", "ACCOUNT_DISABLED" }, { "carl", "wellbeing5", "COMPANY_NOT_STARTED" },
                { "hal", "wellbeing6", "HA_NOT_COMPLETE" } };
        for (String[] c : cases) {
            Reply r = login(c[0], c[1]);
            assertTrue(c[0], r.status == 401 || r.status == 403);
            assertEquals(c[2], r.json.get("code").getTextValue());
            assertTrue(r.json.get("message").getTextValue().length() > 0);
        }
        // A failed login also carries a WWW-Authenticate challenge.
        assertNotNull(login("ann", "wrong").authenticate);
    }

    @Test
    public void disclaimerMustBeAcceptedThenLogsIn() throws Exception {
        Reply r = login("dan", "wellbeing2");
        assertEquals(403, r.status);
        assertEquals("MUST_ACCEPT_DISCLAIMER", r.json.get("code").getTextValue());
        // The refusal names the disclaimers to accept, and the text of the first is served without
        // a session.
        String id = r.json.get("disclaimerUCMIds").get(0).getTextValue();
        assertTrue(get("disclaimer/" + id, null).get("htmlString").getTextValue().contains("Disclaimer"));
        JsonNode in = post("login/acceptDisclaimer", null,
                "{\"username\":\"dan\",\"password\":\"wellbeing2\",\"keepUserLoggedIn\":false,\"acceptsDisclaimerList\":[\"" + id + "\"]}");
        assertEquals("dan_jw", in.get("session").get("loginId").getTextValue());
        // accepted once, so a plain login now gets in
        assertEquals(200, login("dan", "wellbeing2").status);
        assertTrue(get("disclaimer/mobileJWTermsAndConditionsNoAccept", null).get("htmlString").getTextValue().contains("Terms"));
        // An unknown disclaimer id answers 404.
        assertEquals(404, call("GET", "disclaimer/none", null, null).status);
    }
}
