package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;

public class HomeTest extends BackendTestBase {

    @Test
    public void timelineHoldsEachDaysProgress() throws Exception {
        String s = ann();
        post("wellbeing/steps/track", s, "{\"date\":\"" + TODAY + "\",\"walkingEntries\":[{\"steps\":4000,\"authorityId\":null}]}");
        post("wellbeing/stress/track", s, "{\"date\":\"" + TODAY + "\",\"trackingItems\":[{\"stressLevel\":1.0,\"stressorName\":\"Work\"}]}");
        JsonNode t = get("wellbeing/timeline", s);
        assertEquals(TODAY.minusDays(20).toString(), t.get("userStartedDate").getTextValue());
        JsonNode days = t.get("activityDays");
        assertEquals(21, days.size());
        JsonNode today = days.get(0);
        assertEquals(TODAY.toString(), today.get("date").getTextValue());
        assertEquals("[\"10K\",\"2125\"]", today.get("activityIdsWithEvents").toString());
        JsonNode steps = today.get("dailyProgressDictionary").get("10K");
        assertEquals(4000, steps.get("total").getIntValue());
        assertTrue(today.get("dailyProgressDictionary").get("2112").get("total").isNull());
        assertEquals(0, days.get(1).get("activityIdsWithEvents").size());
        assertEquals(1, t.get("promotions").size());
        assertEquals("promo-title-walk", t.get("promotions").get(0).get("titleContentId").getTextValue());
        assertEquals(today, get("wellbeing/timeline/day/" + TODAY, s));

        JsonNode content = get("wellbeing/content", s);
        assertEquals("Connected", content.get("label-connected").get("content").getTextValue());
        assertFalse(content.has("_comment"));
    }

    @Test
    public void weeksTrackedCountWeeksFromTheStart() throws Exception {
        String s = ann();
        for (int ago : new int[] { 20, 19, 13, 0 }) {
            post("wellbeing/sleep/track", s, "{\"date\":\"" + TODAY.minusDays(ago) + "\",\"trackingItems\":[{\"hours\":8,\"minutes\":0,\"quality\":5.0}]}");
        }
        JsonNode sleep = get("wellbeing/activities", s).get(1);
        assertEquals("2112", sleep.get("sourceActivityId").getTextValue());
        assertEquals("3", sleep.get("progress").getTextValue());
        assertEquals("8", sleep.get("progressTotal").getTextValue());
    }

    @Test
    public void rewardsAndPartners() throws Exception {
        JsonNode rewards = get("wellbeing/rewards", ann());
        assertEquals("INCTV_NOT_ACHIEVED", rewards.get(0).get("statusCode").getTextValue());
        assertEquals(TODAY.plusDays(90).toString(), rewards.get(0).get("dueDate").getTextValue());
        assertEquals(0, get("wellbeing/rewards", session("sue", "wellbeing3")).size());
        JsonNode partners = get("wellbeing/partners", ann());
        assertTrue(partners.get(0).get("linked").getBooleanValue());
        assertEquals("Charge", partners.get(0).get("connectedDevice").get("modelName").getTextValue());
        assertFalse(partners.get(1).get("linked").getBooleanValue());
        assertEquals(0, get("wellbeing/partners", session("sue", "wellbeing3")).get(0).get("linked").getBooleanValue() ? 1 : 0);
    }
}
