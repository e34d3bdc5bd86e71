package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;

public class SleepStressTest extends BackendTestBase {

    @Test
    public void sleepTotalsComeFromTheItems() throws Exception {
        String s = ann();
        // the totals sent are the old ones; the server sums the items
        post("wellbeing/sleep/track", s, "{\"date\":\"" + TODAY + "\",\"totalHours\":1,\"totalMinutes\":0,\"dailyGoal\":null,"
                + "\"trackingItems\":[{\"hours\":7,\"minutes\":45,\"quality\":4.5},{\"hours\":0,\"minutes\":30,\"quality\":3.0}]}");
        post("wellbeing/sleep/track", s, "{\"date\":\"" + YESTERDAY + "\",\"trackingItems\":[{\"hours\":6,\"minutes\":0,\"quality\":2.0}]}");
        JsonNode r = get("wellbeing/sleep/detail", s), d = r.get("detail");
        JsonNode today = r.get("trackingEvents").get(1);
        assertEquals(8, today.get("totalHours").getIntValue());
        assertEquals(15, today.get("totalMinutes").getIntValue());
        assertEquals(8.0, d.get("dailyGoal").getDoubleValue(), 0.001);
        assertEquals(8, r.get("goals").get(0).get("totalHours").getIntValue());
        // a delete sends no items
        post("wellbeing/sleep/track", s, "{\"date\":\"" + YESTERDAY + "\",\"trackingItems\":[]}");
        assertEquals(1, get("wellbeing/sleep/detail", s).get("trackingEvents").size());
        assertEquals(400, call("POST", "wellbeing/sleep/track", s, "{\"date\":\"" + TODAY + "\",\"trackingItems\":[{\"hours\":1}]}").status);
    }

    @Test
    public void stressDayIsTheMeanOfItsStressors() throws Exception {
        JsonNode ref = get("wellbeing/stress/referenceData", null);
        assertEquals(5, ref.get("stressLevels").size());
        assertEquals(1.0, ref.get("stressLevels").get(0).get("value").getDoubleValue(), 0);
        assertEquals("Work", ref.get("stressors").get(0).get("description").getTextValue());
        String s = ann();
        post("wellbeing/stress/track", s, "{\"date\":\"" + TODAY + "\",\"dailyStressLevel\":1.0,\"trackingItems\":["
                + "{\"stressLevel\":2.0,\"stressorName\":\"Work\",\"description\":\"deadline\"},{\"stressLevel\":4.5,\"stressorName\":\"Money\"}]}");
        post("wellbeing/stress/track", s, "{\"date\":\"" + YESTERDAY + "\",\"trackingItems\":[{\"stressLevel\":1.5,\"stressorName\":\"Family\"}]}");
        JsonNode r = get("wellbeing/stress/detail", s);
        JsonNode today = r.get("trackingEvents").get(1);
        assertEquals(3.25, today.get("dailyStressLevel").getDoubleValue(), 0.001);
        assertEquals("deadline", today.get("trackingItems").get(0).get("description").getTextValue());
        assertTrue(r.get("detail").get("summary").get("registrationEndDate").isTextual());
    }
}
