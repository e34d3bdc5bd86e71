package stubs.backend;

import static org.junit.Assert.assertEquals;

import org.codehaus.jackson.JsonNode;
import org.joda.time.LocalDate;
import org.junit.Test;

/** A goal is in force from its date on: changing it changes the progress of that day and later only. */
public class GoalHistoryTest extends BackendTestBase {

    /** The cigarette level of a tobacco day: days are listed oldest first, from yesterday. */
    int level(String session, LocalDate day) throws Exception {
        return get("wellbeing/tobacco/detail", session).get("trackingEvents").get(day.equals(TODAY) ? 1 : 0).get("dailyGoalProgressLevel").getIntValue();
    }

    @Test
    public void stepsAndSleepGoals() throws Exception {
        String s = ann();
        // the app sends the steps goal as a string of digits
        post("wellbeing/steps/goals/track", s, "{\"date\":\"" + TODAY + "\",\"goal\":\"9000\"}");
        post("wellbeing/sleep/goals/track", s, "{\"date\":\"" + TODAY + "\",\"hours\":6,\"minutes\":30}");
        JsonNode steps = get("wellbeing/steps/detail", s);
        assertEquals(9000, steps.get("detail").get("dailyGoal").getIntValue());
        assertEquals(2, steps.get("goals").size());
        JsonNode sleep = get("wellbeing/sleep/detail", s);
        assertEquals(6.5, sleep.get("detail").get("dailyGoal").getDoubleValue(), 0.001);
        assertEquals(30, sleep.get("goals").get(1).get("totalMinutes").getIntValue());
        assertEquals(400, call("POST", "wellbeing/steps/goals/track", s, "{\"date\":\"" + TODAY + "\",\"goal\":\"lots\"}").status);
    }

    @Test
    public void tobaccoGoalAndType() throws Exception {
        String s = ann();
        for (LocalDate d : new LocalDate[] { YESTERDAY, TODAY }) {
            post("wellbeing/tobacco/track", s, "{\"date\":\"" + d + "\",\"trackingItems\":[{\"type\":\"CIGARETTES\",\"number\":14}]}");
        }
        post("wellbeing/tobacco/goals/track", s, "{\"date\":\"" + TODAY + "\",\"tobaccoType\":\"CIGARETTES\",\"goal\":14}");
        assertEquals(5, level(s, TODAY));
        assertEquals(3, level(s, YESTERDAY));
        post("wellbeing/tobacco/goals/track", s, "{\"date\":\"" + TODAY + "\",\"tobaccoType\":\"CHEWS\",\"goal\":2}");
        JsonNode r = get("wellbeing/tobacco/detail", s);
        assertEquals("CHEWS", r.get("detail").get("tobaccoType").getTextValue());
        assertEquals(14, r.get("detail").get("dailyCigaretteGoal").getIntValue());
        assertEquals(2, r.get("detail").get("dailyChewGoal").getIntValue());
        assertEquals(10, r.get("trackingEvents").get(0).get("dailyCigaretteGoal").getIntValue());
        assertEquals(2, r.get("goals").size());
    }
}
