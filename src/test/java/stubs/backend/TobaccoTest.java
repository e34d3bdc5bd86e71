package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;

public class TobaccoTest extends BackendTestBase {

    static String day(Object date, String items) {
        return "{\"date\":" + date + ",\"total\":null,\"tobaccoType\":null,\"trackingItems\":[" + items + "]}";
    }

    @Test
    public void trackedDayComesBackWithLevels() throws Exception {
        assertEquals("Coffee", get("wellbeing/tobacco/triggers", ann()).get(0).get("name").getTextValue());
        String s = ann();
        JsonNode saved = post("wellbeing/tobacco/track", s, day("\"" + TODAY + "\"",
                "{\"type\":\"CIGARETTES\",\"number\":12,\"triggers\":[\"Coffee\",\"Stress\"]},{\"type\":\"CIGARETTES\",\"number\":null}"));
        assertEquals(12, saved.get("total").getIntValue());
        assertEquals(1, saved.get("trackingItems").size());
        assertEquals(4, saved.get("dailyGoalProgressLevel").getIntValue());
        assertEquals(10, saved.get("dailyCigaretteGoal").getIntValue());
        assertEquals("CIGARETTES", saved.get("tobaccoType").getTextValue());
        post("wellbeing/tobacco/track", s, day("\"" + YESTERDAY + "\"", "{\"type\":\"CIGARETTES\",\"number\":6}"));
        JsonNode r = get("wellbeing/tobacco/detail", s), d = r.get("detail");
        assertEquals(TODAY.plusDays(30).toString(), d.get("quitDate").getTextValue());
        assertEquals(5, r.get("trackingEvents").get(0).get("dailyGoalProgressLevel").getIntValue());
        assertEquals("Stress", r.get("trackingEvents").get(1).get("trackingItems").get(0).get("triggers").get(1).getTextValue());
        assertEquals(10, r.get("goals").get(0).get("dailyCigaretteGoal").getIntValue());
    }

    @Test
    public void setupStartsTrackingAndQuitDateIsKept() throws Exception {
        String s = session("sue", "wellbeing3");
        assertTrue(get("wellbeing/activities", s).get(3).get("userStartedDate").isNull());
        assertEquals(400, call("POST", "wellbeing/tobacco/track", s, day("\"" + TODAY + "\"", "{\"type\":\"CHEWS\",\"number\":1}")).status);
        post("wellbeing/tobacco/setup", s, "{\"date\":\"" + TODAY + "\",\"tobaccoType\":\"CHEWS\",\"goal\":3}");
        assertFalse(get("wellbeing/tobacco/detail", s).get("detail").has("quitDate"));
        post("wellbeing/tobacco/quitDate", s, "{\"quitDate\":\"" + TODAY.plusDays(10) + "\"}");
        assertEquals(TODAY.toString(), get("wellbeing/activities", s).get(3).get("userStartedDate").getTextValue());
        JsonNode saved = post("wellbeing/tobacco/track", s, day("\"" + TODAY + "\"", "{\"type\":\"CHEWS\",\"number\":5}"));
        assertEquals(2, saved.get("dailySmokelessGoalProgressLevel").getIntValue());
        assertEquals(0, saved.get("dailyGoalProgressLevel").getIntValue());
        JsonNode d = get("wellbeing/tobacco/detail", s).get("detail");
        assertEquals("CHEWS", d.get("tobaccoType").getTextValue());
        assertEquals(3, d.get("dailyChewGoal").getIntValue());
        assertEquals(TODAY.plusDays(10).toString(), d.get("quitDate").getTextValue());
    }
}
