package stubs.backend;

import static org.junit.Assert.assertEquals;

import org.codehaus.jackson.JsonNode;
import org.joda.time.LocalDate;
import org.junit.Test;

public class StepsTest extends BackendTestBase {

    static String day(String date, int walking, String exercise, int minutes) {
        return "{\"date\":" + date + ",\"participationId\":null,\"dailyGoalProgressLevel\":0,\"totalSteps\":0,\"trackingItems\":["
                + (exercise == null ? "" : "{\"exerciseId\":\"" + exercise + "\",\"authorityId\":null,\"minutes\":" + minutes + ",\"steps\":0}")
                + "],\"walkingEntries\":[{\"steps\":" + walking + ",\"authorityId\":\"manual\"}]}";
    }

    static String array(LocalDate d) {
        return "[" + d.getYear() + "," + d.getMonthOfYear() + "," + d.getDayOfMonth() + "]";
    }

    @Test
    public void trackedDayIsComputedAndComesBack() throws Exception {
        JsonNode exercises = get("wellbeing/steps/exercises", null);
        assertEquals("Bicycling", exercises.get(0).get("description").getTextValue());
        String s = ann();
        // 20 minutes of bicycling at 150 steps a minute plus 5000 walked; the sent totals are ignored
        JsonNode saved = post("wellbeing/steps/track", s, day(array(TODAY), 5000, "101", 20));
        assertEquals(8000, saved.get("totalSteps").getIntValue());
        JsonNode today = get("wellbeing/steps/day?trackingDate=" + TODAY, s);
        assertEquals(TODAY.toString(), today.get("date").getTextValue());
        assertEquals(3000, today.get("trackingItems").get(0).get("steps").getIntValue());
        assertEquals(8000, today.get("totalSteps").getIntValue());
        JsonNode none = get("wellbeing/steps/day?trackingDate=" + YESTERDAY, s);
        assertEquals(0, none.get("walkingEntries").size());
        assertEquals(0, none.get("totalSteps").getIntValue());

        post("wellbeing/steps/track", s, day("\"" + YESTERDAY + "\"", 12000, null, 0));
        JsonNode detail = get("wellbeing/steps/detail", s);
        assertEquals(10000, detail.get("detail").get("dailyGoal").getIntValue());
        assertEquals("10K", detail.get("detail").get("summary").get("sourceActivityId").getTextValue());
        assertEquals(YESTERDAY.toString(), detail.get("trackingEvents").get(0).get("dateTracked").getTextValue());
        assertEquals(8000, detail.get("trackingEvents").get(1).get("totalSteps").getIntValue());
        assertEquals(10000, detail.get("goals").get(0).get("totalSteps").getIntValue());

        // a day sent with nothing in it is removed
        post("wellbeing/steps/track", s, day("\"" + YESTERDAY + "\"", 0, null, 0));
        assertEquals(1, get("wellbeing/steps/detail", s).get("trackingEvents").size());
    }

    @Test
    public void badDaysAreRefused() throws Exception {
        String s = ann();
        assertEquals(400, call("POST", "wellbeing/steps/track", s, day("\"" + TODAY + "\"", 0, "999", 5)).status);
        assertEquals(400, call("POST", "wellbeing/steps/track", s, day("\"" + TODAY.plusDays(1) + "\"", 10, null, 0)).status);
        assertEquals(400, call("GET", "wellbeing/steps/day?trackingDate=soon", s, null).status);
    }
}
