/*
 * Checks how the server treats sessions: a session it does not know, or none at all, gets 401 with
 * a CyvoVex challenge and a message, and logout ends only the session that made it.
 */
package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SessionTest extends BackendTestBase {

    @Test
    public void unknownSessionGets401WithChallengeAndMessage() throws Exception {
        for (String path : new String[] { "wellbeing/activities", "wellbeing/steps/detail", "wellbeing/timeline" }) {
            Reply r = call("GET", path, "no-such-session", null);
            assertEquals(401, r.status);
            assertTrue(r.authenticate.startsWith("CyvoVex"));
            assertTrue(r.json.get("message").getTextValue().length() > 0);
        }
        assertEquals(401, call("GET", "wellbeing/rewards", null, null).status);
    }

    @Test
    public void logoutEndsOnlyThatSession() throws Exception {
        // Two logins of the same user give two separate sessions.
        String first = ann(), second = ann();
        // Starts with "/", so call sends it as it is, outside BASE.
        String push = "/service.example/3Rx3T24A3g/1.0/notification/push/subscribe?channelName=MePlus"
                + "&contactName=MePlus-Android-Push-Contact&deviceToken=apid-1";
        assertEquals("apid-1", get(push, first).get("deviceToken").getTextValue());
        post("logout", first, null);
        assertEquals(401, call("GET", "wellbeing/activities", first, null).status);
        // After logout the first session is refused on the push path too and cannot log out twice,
        // while the second session still lists Ann's four activities.
        assertEquals(401, call("GET", push, first, null).status);
        assertEquals(401, call("POST", "logout", first, null).status);
        assertEquals(4, get("wellbeing/activities", second).size());
    }
}
