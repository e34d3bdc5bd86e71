/*
 * Checks that the app's beans read and write JSON through a Jackson 1 mapper set up like the
 * app's: unknown properties are ignored and dates are written as text. Payloads are written with
 * single quotes, and read turns them into double quotes before parsing. One test reads
 * server-shaped payloads into sleep, stress, trigger, reward and tracking-partner beans, and
 * round-trips a login response's session. The other pins the exact JSON of a tobacco goal request.
 */
package com.cyvovex.mobile.wellbeing;

import static org.junit.Assert.*;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.joda.time.LocalDate;
import org.junit.Test;

import com.cyvovex.service.iface.mobile.login.LoginResponse;
import com.cyvovex.service.iface.mobile.user.MobileSessionDetail;
import com.cyvovex.service.iface.wellbeing.ParticipantReward;
import com.cyvovex.service.iface.wellbeing.StressReferenceData;
import com.cyvovex.service.iface.wellbeing.TobaccoTrigger;

/**
 * The beans the app reads and writes as JSON, with a Jackson 1 mapper set up as the app's.
 */
public class AppJsonTest {

	/**
	 * Ignoring unknown properties lets payloads carry fields the beans lack; turning off
	 * timestamps makes dates come out as strings, which the goal-request test compares against.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);

	private static <T> T read(String json, Class<T> type) throws Exception {
		// Every single quote becomes a double quote, so no payload here can hold an apostrophe
		// inside a text value.
		return MAPPER.readValue(json.replace('\'', '"'), type);
	}

	@Test
	public void serverShapesReadIntoTheBeans() throws Exception {
		SleepDetailResponse sleep = read("{'detail':{'dailyGoal':7.5},'trackingEvents':[{'date':'2014-03-05',"
				+ "'trackingItems':[{'hours':7,'minutes':30,'quality':4.0}],'totalHours':7,'totalMinutes':30}],"
				+ "'goals':[{'dateTracked':'2014-03-01','totalHours':7,'totalMinutes':45}]}", SleepDetailResponse.class);
		assertEquals(new LocalDate(2014, 3, 1), sleep.getGoals().get(0).getDateTracked());
		// A goal of 7 hours 45 minutes gives a total time of 7 + 45/60 = 7.75 hours.
		assertEquals(7.75, sleep.getGoals().get(0).getTotalTime(), 1e-9);
		assertEquals(Double.valueOf(4.0), sleep.getTrackingEvents().get(0).getTracking().getQuality());
		// A dailyGoal of 7.5 hours yields 30 in the minutes part: 0.5 × 60.
		assertEquals(Integer.valueOf(30), sleep.getDetail().getDailyGoalMinutes());

		StressReferenceData stress = read("{'stressLevels':[{'value':2.0,'name':'Low','description':'I feel good.'}],"
				+ "'stressors':[{'id':4,'sortOrder':1,'description':'Work'}]}", StressReferenceData.class);
		// The level value 2.0 in the JSON is compared numerically against 2.
		assertTrue(stress.getStressLevels().get(0).getValue() == 2);
		assertEquals("Low", stress.getStressLevels().get(0).getName());
		assertEquals("I feel good.", stress.getStressLevels().get(0).getDescription());

		assertEquals("Boredom", read("{'id':3,'name':'Boredom'}", TobaccoTrigger.class).getName());
		ParticipantReward reward = read("{'rewardId':1,'name':'Gift Card','eligibilityRequirements':[{'statusCode':'QUALIFIED'}]}",
				ParticipantReward.class);
		// RewardView derives the status from the requirements; a single QUALIFIED requirement
		// yields QUALIFIED.
		assertEquals("QUALIFIED", new RewardView(reward).getEligibilityStatusCode());

		TrackingPartner partner = read("{'name':'Fitbit','linked':true,'connectedDevice':{'lastSync':'2014-03-05T10:15:00.000Z',"
				+ "'modelName':'Charge','modelType':'HR'}}", TrackingPartner.class);
		assertEquals("Charge HR", partner.getConnectedDevice().getModelName() + " " + partner.getConnectedDevice().getModelType());
		// lastSync is parsed into a date-time object, so its year can be read directly.
		assertEquals(2014, partner.getConnectedDevice().getLastSync().getYear());

		// the login response's session holds the session detail the app reads back
		MobileSessionDetail session = new MobileSessionDetail();
		session.setSessionId("S1");
		session.setLoginId("ann_jw");
		LoginResponse login = new LoginResponse();
		login.setSession(session);
		String json = MAPPER.writeValueAsString(login);
		// The session is pulled out as a tree node and bound on its own, the way the app reads it
		// back from a login response.
		MobileSessionDetail back = MAPPER.readValue(MAPPER.readTree(json).get("session"), MobileSessionDetail.class);
		assertEquals("S1", back.getSessionId());
		assertEquals("ann", back.getLoginId().replace("_jw", ""));
	}

	@Test
	public void tobaccoGoalIsSentWithAPlainDate() throws Exception {
		TobaccoGoalRequest request = new TobaccoGoalRequest();
		request.setGoal(5);
		request.setTobaccoType("CHEWS");
		request.setDate(new LocalDate(2014, 3, 5));
		// This is an exact string match, so the field order date, tobaccoType, goal and the plain
		// date form both matter.
		assertEquals("{'date':'2014-03-05','tobaccoType':'CHEWS','goal':5}".replace('\'', '"'),
				MAPPER.writeValueAsString(request));
	}
}
