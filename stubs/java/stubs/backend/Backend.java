/*
 * Replacement for the app's backend server (the real one cannot be had): the data and the work
 * behind each call. Users, programs and reference data come from the JSON files in stubs/backend/;
 * sessions, tracked days and goal histories are kept in memory per user and date, and every answer
 * is computed from them. BackendServer puts it on HTTP.
 */
package stubs.backend;

import com.cyvovex.mobile.wellbeing.ActivityDayResponse;
import com.cyvovex.mobile.wellbeing.DailyProgress;
import com.cyvovex.mobile.wellbeing.Promotion;
import com.cyvovex.mobile.wellbeing.SleepDetailResponse;
import com.cyvovex.mobile.wellbeing.StepDetailResponse;
import com.cyvovex.mobile.wellbeing.StressDetailResponse;
import com.cyvovex.mobile.wellbeing.Timeline;
import com.cyvovex.mobile.wellbeing.TobaccoDetailResponse;
import com.cyvovex.mobile.wellbeing.TobaccoGoalRequest;
import com.cyvovex.mobile.wellbeing.TobaccoQuitDateRequest;
import com.cyvovex.mobile.wellbeing.TrackingPartner;
import com.cyvovex.mobile.wellbeing.TrackingPartnerDevice;
import com.cyvovex.service.iface.mobile.user.MobileSessionDetail;
import com.cyvovex.service.iface.wellbeing.AbstractTrackingEvent;
import com.cyvovex.service.iface.wellbeing.ActivitySummary;
import com.cyvovex.service.iface.wellbeing.Exercise;
import com.cyvovex.service.iface.wellbeing.ParticipantReward;
import com.cyvovex.service.iface.wellbeing.PodDisplayStatus;
import com.cyvovex.service.iface.wellbeing.RewardEligibilityRequirement;
import com.cyvovex.service.iface.wellbeing.RewardStatus;
import com.cyvovex.service.iface.wellbeing.SleepActivityDetail;
import com.cyvovex.service.iface.wellbeing.SleepTracking;
import com.cyvovex.service.iface.wellbeing.SleepTrackingEvent;
import com.cyvovex.service.iface.wellbeing.SleepTrackingEventSummary;
import com.cyvovex.service.iface.wellbeing.StressActivityDetail;
import com.cyvovex.service.iface.wellbeing.StressLevel;
import com.cyvovex.service.iface.wellbeing.StressReferenceData;
import com.cyvovex.service.iface.wellbeing.StressTracking;
import com.cyvovex.service.iface.wellbeing.StressTrackingEvent;
import com.cyvovex.service.iface.wellbeing.Stressor;
import com.cyvovex.service.iface.wellbeing.TenKStepsActivityDetail;
import com.cyvovex.service.iface.wellbeing.TenKStepsExerciseEntry;
import com.cyvovex.service.iface.wellbeing.TenKStepsTrackingEvent;
import com.cyvovex.service.iface.wellbeing.TenKStepsTrackingEventSummary;
import com.cyvovex.service.iface.wellbeing.TenKStepsWalkingEntry;
import com.cyvovex.service.iface.wellbeing.TobaccoActivityDetail;
import com.cyvovex.service.iface.wellbeing.TobaccoTracking;
import com.cyvovex.service.iface.wellbeing.TobaccoTrackingEvent;
import com.cyvovex.service.iface.wellbeing.TobaccoTrackingEventSummary;
import com.cyvovex.service.iface.wellbeing.TobaccoTrigger;
import com.cyvovex.service.iface.wellbeing.TobaccoType;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.codehaus.jackson.type.TypeReference;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class Backend {

    public static final String STEPS = "10K";
    public static final String SLEEP = "2112";
    public static final String STRESS = "2125";
    public static final String TOBACCO = "2113";

    /** Jackson 1 with dates as yyyy-MM-dd; extra fields in a request body are ignored. */
    public static final ObjectMapper MAPPER = new ObjectMapper();
    static {
        MAPPER.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);
        MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
        MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /** An answer other than 2xx: its status and JSON body. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final ObjectNode body = MAPPER.createObjectNode();

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            if (code != null) {
                body.put("code", code);
            }
            body.put("message", message);
        }
    }

    /** One user: what the users file gives, and what the calls store. */
    static class User {
        String username, password, loginId, participantId, status, pushToken;
        Set<String> disclaimers = new HashSet<String>();
        Map<String, LocalDate> starts = new LinkedHashMap<String, LocalDate>();
        List<Integer> rewards = new ArrayList<Integer>();
        JsonNode partners;
        LocalDate quitDate;
        /** Tracked days: activity id -> date -> the day's event as computed when it was stored. */
        Map<String, TreeMap<LocalDate, AbstractTrackingEvent<?>>> days = new HashMap<String, TreeMap<LocalDate, AbstractTrackingEvent<?>>>();
        /** Goal histories: each goal is in force from its date until the next one. */
        TreeMap<LocalDate, Integer> stepGoals = new TreeMap<LocalDate, Integer>();
        TreeMap<LocalDate, Double> sleepGoals = new TreeMap<LocalDate, Double>();
        TreeMap<LocalDate, TobaccoTrackingEventSummary> tobaccoGoals = new TreeMap<LocalDate, TobaccoTrackingEventSummary>();

        TreeMap<LocalDate, AbstractTrackingEvent<?>> days(String activityId) {
            TreeMap<LocalDate, AbstractTrackingEvent<?>> map = days.get(activityId);
            if (map == null) {
                map = new TreeMap<LocalDate, AbstractTrackingEvent<?>>();
                days.put(activityId, map);
            }
            return map;
        }
    }

    private final LocalDate loaded = new LocalDate();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, User> sessions = new HashMap<String, User>();
    private final JsonNode reference;
    private final ObjectNode content;
    private final Map<String, Exercise> exercises = new LinkedHashMap<String, Exercise>();

    public Backend(File dataDir) throws IOException {
        reference = MAPPER.readTree(new File(dataDir, "reference.json"));
        content = (ObjectNode) MAPPER.readTree(new File(dataDir, "content.json"));
        for (Iterator<String> it = content.getFieldNames(); it.hasNext();) {
            if (it.next().startsWith("_")) {
                it.remove();
            }
        }
        for (Exercise e : list(reference.get("exercises"), Exercise.class)) {
            exercises.put(e.getId(), e);
        }
        for (JsonNode u : MAPPER.readTree(new File(dataDir, "users.json")).get("users")) {
            User user = new User();
            user.username = u.get("username").getTextValue();
            user.password = u.get("password").getTextValue();
            user.loginId = u.get("loginId").getTextValue();
            user.participantId = u.get("participantId").getTextValue();
            user.status = u.get("status").getTextValue();
            user.partners = u.get("partners");
            user.quitDate = date(u.get("quitDate"));
            if (u.has("disclaimers")) {
                for (JsonNode d : u.get("disclaimers")) {
                    user.disclaimers.add(d.getTextValue());
                }
            }
            for (JsonNode r : u.get("rewards")) {
                user.rewards.add(r.getIntValue());
            }
            for (Iterator<Map.Entry<String, JsonNode>> it = u.get("programs").getFields(); it.hasNext();) {
                Map.Entry<String, JsonNode> e = it.next();
                user.starts.put(e.getKey(), date(e.getValue()));
            }
            JsonNode goals = u.get("goals");
            if (goals.has("steps")) {
                user.stepGoals.put(registrationStart(STEPS), goals.get("steps").getIntValue());
            }
            if (goals.has("sleep")) {
                user.sleepGoals.put(registrationStart(SLEEP), goals.get("sleep").getDoubleValue());
            }
            if (goals.has("tobacco")) {
                setTobaccoGoal(user, registrationStart(TOBACCO), goals.get("tobacco").get("tobaccoType").getTextValue(),
                        goals.get("tobacco").get("goal").getIntValue());
            }
            users.put(user.username.toLowerCase(), user);
        }
    }

    /* ---------- dates and reading ---------- */

    /** A date from the data files: yyyy-MM-dd, or today, today-N, today+N counted from loading. */
    LocalDate date(JsonNode node) {
        if (node == null || node.isNull()) {
            return null;
        }
        String s = node.getTextValue();
        if (s.startsWith("today")) {
            return s.length() == 5 ? loaded : loaded.plusDays(Integer.parseInt(s.substring(5).replace("+", "")));
        }
        return new LocalDate(s);
    }

    /** A date the app sent: "yyyy-MM-dd" (a time part is ignored), [yyyy,M,d] or epoch millis. */
    static LocalDate parseDate(JsonNode node) {
        if (node == null || node.isNull()) {
            throw new ApiError(400, "BAD_REQUEST", "A date is required.");
        }
        try {
            if (node.isArray()) {
                return new LocalDate(node.get(0).getIntValue(), node.get(1).getIntValue(), node.get(2).getIntValue());
            }
            if (node.isNumber()) {
                return new LocalDate(node.getLongValue());
            }
            String s = node.getTextValue().trim();
            return new LocalDate(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (RuntimeException e) {
            throw new ApiError(400, "BAD_REQUEST", "Not a date: " + node);
        }
    }

    static <T> T read(String body, Class<T> cls) {
        try {
            return MAPPER.readValue(body, cls);
        } catch (IOException e) {
            throw new ApiError(400, "BAD_REQUEST", "Not a valid " + cls.getSimpleName() + ": " + e.getMessage());
        }
    }

    static JsonNode readTree(String body) {
        try {
            JsonNode node = body.trim().isEmpty() ? null : MAPPER.readTree(body);
            if (node == null || !node.isObject()) {
                throw new ApiError(400, "BAD_REQUEST", "A JSON object is required.");
            }
            return node;
        } catch (IOException e) {
            throw new ApiError(400, "BAD_REQUEST", "Not valid JSON: " + e.getMessage());
        }
    }

    private <T> List<T> list(JsonNode array, Class<T> cls) throws IOException {
        List<T> out = new ArrayList<T>();
        for (JsonNode n : array) {
            out.add(MAPPER.readValue(n, cls));
        }
        return out;
    }

    private LocalDate registrationStart(String activityId) {
        return date(program(activityId).get("registrationStartDate"));
    }

    private JsonNode program(String activityId) {
        for (JsonNode p : reference.get("programs")) {
            if (p.get("sourceActivityId").getTextValue().equals(activityId)) {
                return p;
            }
        }
        throw new ApiError(404, "NOT_FOUND", "No program " + activityId);
    }

    private String message(String code) {
        return reference.get("messages").get(code).getTextValue();
    }

    /* ---------- login, sessions, disclaimers ---------- */

    /**
     * Logs in with {username, password, keepUserLoggedIn[, acceptsDisclaimerList]}: the disclaimers
     * in the list are accepted first. Gives {session: {sessionId, loginId}, successMessage}.
     */
    public synchronized ObjectNode login(JsonNode body) {
        JsonNode name = body.get("username"), password = body.get("password");
        User user = name == null ? null : users.get(name.asText().trim().toLowerCase());
        if (user == null || password == null || !user.password.equals(password.asText())) {
            throw new ApiError(401, "INVALID_CREDENTIALS", message("INVALID_CREDENTIALS"));
        }
        if (!"ACTIVE".equals(user.status) && !"HA_NOT_COMPLETE".equals(user.status)) {
            throw new ApiError(403, user.status, message(user.status));
        }
        if (body.has("acceptsDisclaimerList")) {
            for (JsonNode id : body.get("acceptsDisclaimerList")) {
                user.disclaimers.remove(id.asText());
            }
        }
        if (!user.disclaimers.isEmpty()) {
            ApiError error = new ApiError(403, "MUST_ACCEPT_DISCLAIMER", message("MUST_ACCEPT_DISCLAIMER"));
            ArrayNode ids = error.body.putArray("disclaimerUCMIds");
            for (String id : new TreeSet<String>(user.disclaimers)) {
                ids.add(id);
            }
            throw error;
        }
        if ("HA_NOT_COMPLETE".equals(user.status)) {
            throw new ApiError(403, user.status, message(user.status));
        }
        MobileSessionDetail session = new MobileSessionDetail();
        session.setSessionId(UUID.randomUUID().toString().replace("-", ""));
        session.setLoginId(user.loginId);
        sessions.put(session.getSessionId(), user);
        ObjectNode out = MAPPER.createObjectNode();
        out.put("session", MAPPER.valueToTree(session));
        out.put("successMessage", message("LOGIN_SUCCESS"));
        return out;
    }

    /** The user of a session given as "Authorization: CyvoVex <sessionId>"; 401 when unknown or ended. */
    public synchronized User user(String authorization) {
        User user = sessions.get(token(authorization));
        if (user == null) {
            throw new ApiError(401, "SESSION_INVALID", message("SESSION_INVALID"));
        }
        return user;
    }

    private static String token(String authorization) {
        String token = authorization == null ? "" : authorization.trim();
        return token.regionMatches(true, 0, "CyvoVex ", 0, 8) ? token.substring(8).trim() : token;
    }

    /** Ends the session of the Authorization header. */
    public synchronized ObjectNode logout(String authorization) {
        User user = user(authorization);
        sessions.remove(token(authorization));
        ObjectNode out = MAPPER.createObjectNode();
        out.put("message", "Signed out " + user.loginId);
        return out;
    }

    public synchronized ObjectNode disclaimer(String id) {
        JsonNode html = reference.get("disclaimers").get(id);
        if (html == null) {
            throw new ApiError(404, "NOT_FOUND", "No disclaimer " + id);
        }
        ObjectNode out = MAPPER.createObjectNode();
        out.put("disclaimerId", id);
        out.put("htmlString", html.getTextValue());
        return out;
    }

    public synchronized ObjectNode pushSubscribe(User user, String channelName, String deviceToken) {
        user.pushToken = deviceToken;
        ObjectNode out = MAPPER.createObjectNode();
        out.put("channelName", channelName);
        out.put("deviceToken", deviceToken);
        return out;
    }

    /* ---------- progress ---------- */

    /** 1..5 for value against a goal to reach: 5 at or over the goal, then by quarters. */
    static int levelUp(double value, double goal) {
        double ratio = goal <= 0 ? 1 : value / goal;
        return ratio >= 1 ? 5 : ratio >= 0.75 ? 4 : ratio >= 0.5 ? 3 : ratio >= 0.25 ? 2 : 1;
    }

    /** 1..5 for a count against a limit: 5 within it, lower as the count goes over. */
    static int levelDown(int count, int limit) {
        if (count <= limit) {
            return 5;
        }
        double over = (count - limit) / (double) Math.max(limit, 1);
        return over <= 0.25 ? 4 : over <= 0.5 ? 3 : over <= 1 ? 2 : 1;
    }

    /** 1..5 for a day's mean stress level 1.0..5.99: 5 below 2, 1 from 5 up. */
    static int levelStress(double level) {
        return level < 2 ? 5 : level < 3 ? 4 : level < 4 ? 3 : level < 5 ? 2 : 1;
    }

    private static <V> V inForce(TreeMap<LocalDate, V> goals, LocalDate day) {
        Map.Entry<LocalDate, V> e = goals.floorEntry(day);
        if (e == null) {
            e = goals.firstEntry();
        }
        return e == null ? null : e.getValue();
    }

    private int stepGoal(User user, LocalDate day) {
        Integer goal = inForce(user.stepGoals, day);
        return goal == null ? 0 : goal;
    }

    private double sleepGoal(User user, LocalDate day) {
        Double goal = inForce(user.sleepGoals, day);
        return goal == null ? 0 : goal;
    }

    private TobaccoTrackingEventSummary tobaccoGoal(User user, LocalDate day) {
        TobaccoTrackingEventSummary goal = inForce(user.tobaccoGoals, day);
        return goal == null ? new TobaccoTrackingEventSummary() : goal;
    }

    /** Computes a stored steps day's levels against the goal in force on it. */
    private TenKStepsTrackingEvent steps(User user, TenKStepsTrackingEvent e) {
        e.setDailyGoalProgressLevel(levelUp(e.getTotalSteps(), stepGoal(user, e.getDate())));
        return e;
    }

    private SleepTrackingEvent sleep(User user, SleepTrackingEvent e) {
        e.setDailyGoal(sleepGoal(user, e.getDate()));
        e.setDailyGoalProgressLevel(levelUp(e.getTotalTime(), e.getDailyGoal()));
        return e;
    }

    private TobaccoTrackingEvent tobacco(User user, TobaccoTrackingEvent e) {
        TobaccoTrackingEventSummary goal = tobaccoGoal(user, e.getDate());
        e.setDailyCigaretteGoal(goal.getDailyCigaretteGoal());
        e.setDailyChewGoal(goal.getDailyChewGoal());
        e.setTobaccoType(goal.getTobaccoType());
        e.setQuitDate(user.quitDate);
        e.setDailyGoalProgressLevel(e.getTracking(TobaccoType.CIGARETTES) == null ? 0
                : levelDown(e.getTotalCount(TobaccoType.CIGARETTES), goal.getDailyCigaretteGoal()));
        e.setDailySmokelessGoalProgressLevel(e.getTracking(TobaccoType.CHEWS) == null ? 0
                : levelDown(e.getTotalCount(TobaccoType.CHEWS), goal.getDailyChewGoal()));
        return e;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> events(User user, String activityId) {
        List<T> out = new ArrayList<T>();
        for (AbstractTrackingEvent<?> e : user.days(activityId).values()) {
            out.add((T) (activityId.equals(STEPS) ? steps(user, (TenKStepsTrackingEvent) e)
                    : activityId.equals(SLEEP) ? sleep(user, (SleepTrackingEvent) e)
                    : activityId.equals(TOBACCO) ? tobacco(user, (TobaccoTrackingEvent) e) : e));
        }
        return out;
    }

    /* ---------- activities ---------- */

    /** The user's programs, each with its weeks tracked (weeks from the user's start with a tracked day). */
    public synchronized List<ActivitySummary> activities(User user) {
        List<ActivitySummary> out = new ArrayList<ActivitySummary>();
        for (JsonNode p : reference.get("programs")) {
            String id = p.get("sourceActivityId").getTextValue();
            if (user.starts.containsKey(id)) {
                out.add(summary(user, id, out.size()));
            }
        }
        return out;
    }

    private ActivitySummary summary(User user, String id, int order) {
        JsonNode p = program(id);
        LocalDate start = user.starts.get(id);
        int weeks = p.get("weeks").getIntValue(), points = p.get("pointsTotal").getIntValue();
        Set<Integer> tracked = new TreeSet<Integer>();
        LocalDate completed = null;
        if (start != null) {
            for (LocalDate day : user.days(id).keySet()) {
                int week = Days.daysBetween(start, day).getDays() / 7;
                if (!day.isBefore(start) && tracked.add(week) && tracked.size() == weeks) {
                    completed = day;
                }
            }
        }
        int progress = Math.min(tracked.size(), weeks);
        ActivitySummary s = new ActivitySummary();
        s.setSourceActivityId(id);
        s.setActivityType(p.get("activityType").getTextValue());
        s.setDescription(p.get("description").getTextValue());
        s.setProgress(String.valueOf(progress));
        s.setProgressTotal(String.valueOf(weeks));
        s.setUserStartedDate(start);
        s.setUserCompletedDate(completed);
        s.setRegistrationStartDate(date(p.get("registrationStartDate")));
        s.setRegistrationEndDate(date(p.get("registrationEndDate")));
        s.setPointsTotal(points);
        s.setPointsEarned(points * progress / weeks);
        s.setStatusCode(completed != null ? ActivitySummary.ACTIVITY_STATUS_COMPLETED : ActivitySummary.ACTIVITY_STATUS_ACTIVE);
        s.setPodDisplayStatusCode(PodDisplayStatus.OPEN);
        s.setParticipationId(user.participantId + "-" + id);
        s.setRewardStatus(completed != null ? RewardStatus.EARNED : RewardStatus.UNEARNED);
        s.setOrder(order);
        return s;
    }

    private ActivitySummary summary(User user, String id) {
        if (!user.starts.containsKey(id)) {
            throw new ApiError(404, "NOT_FOUND", "Not enrolled in " + program(id).get("description").getTextValue());
        }
        return summary(user, id, new ArrayList<String>(user.starts.keySet()).indexOf(id));
    }

    /* ---------- steps ---------- */

    public synchronized List<Exercise> exercises() {
        return new ArrayList<Exercise>(exercises.values());
    }

    /** Replaces a day: exercise steps = minutes x step factor, total = walking + exercise steps. */
    public synchronized TenKStepsTrackingEvent trackSteps(User user, TenKStepsTrackingEvent e) {
        LocalDate day = trackedDay(user, STEPS, e.getDate());
        int total = 0;
        for (TenKStepsExerciseEntry item : e.getTrackingItems()) {
            Exercise ex = exercises.get(item.getExerciseId());
            if (ex == null || item.getMinutes() == null) {
                throw new ApiError(400, "BAD_REQUEST", "Unknown exercise or no minutes: " + item.getExerciseId());
            }
            item.setSteps(item.getMinutes().multiply(BigDecimal.valueOf(ex.getStepFactor())).intValue());
            total += item.getSteps();
        }
        for (TenKStepsWalkingEntry w : e.getWalkingEntries()) {
            total += w.getSteps();
        }
        e.setTotalSteps(total);
        e.setParticipationId(user.participantId + "-" + STEPS);
        store(user, STEPS, day, e, e.getTrackingItems().isEmpty() && total == 0);
        return steps(user, e);
    }

    /** One day's steps; a day with nothing tracked has empty lists. */
    public synchronized TenKStepsTrackingEvent stepsDay(User user, LocalDate day) {
        TenKStepsTrackingEvent e = (TenKStepsTrackingEvent) user.days(STEPS).get(day);
        if (e == null) {
            e = new TenKStepsTrackingEvent();
            e.setDate(day);
            e.setParticipationId(user.participantId + "-" + STEPS);
            e.getTrackingItems();
            e.getWalkingEntries();
            return e;
        }
        return steps(user, e);
    }

    /** {detail: {summary, dailyGoal, totalSteps, dailyAverage, achievedGoals}, trackingEvents, goals}. */
    public synchronized JsonNode stepsDetail(User user) {
        List<TenKStepsTrackingEvent> days = events(user, STEPS);
        StepDetailResponse r = new StepDetailResponse();
        TenKStepsActivityDetail detail = new TenKStepsActivityDetail();
        detail.setSummary(summary(user, STEPS));
        detail.setDailyGoal(stepGoal(user, new LocalDate()));
        r.setDetail(detail);
        List<TenKStepsTrackingEventSummary> events = new ArrayList<TenKStepsTrackingEventSummary>();
        int total = 0, achieved = 0;
        for (TenKStepsTrackingEvent e : days) {
            events.add(stepsSummary(e.getDate(), e.getTotalSteps()));
            total += e.getTotalSteps();
            achieved += e.getDailyGoalProgressLevel() == 5 ? 1 : 0;
        }
        r.setTrackingEvents(events);
        List<TenKStepsTrackingEventSummary> goals = new ArrayList<TenKStepsTrackingEventSummary>();
        for (Map.Entry<LocalDate, Integer> g : user.stepGoals.entrySet()) {
            goals.add(stepsSummary(g.getKey(), g.getValue()));
        }
        r.setGoals(goals);
        ObjectNode out = MAPPER.valueToTree(r);
        ObjectNode d = (ObjectNode) out.get("detail");
        d.put("totalSteps", total);
        d.put("dailyAverage", days.isEmpty() ? 0 : Math.round(total / (double) days.size()));
        d.put("achievedGoals", achieved);
        return out;
    }

    private static TenKStepsTrackingEventSummary stepsSummary(LocalDate day, int steps) {
        TenKStepsTrackingEventSummary s = new TenKStepsTrackingEventSummary();
        s.setDateTracked(day);
        s.setTotalSteps(steps);
        return s;
    }

    /** {date, goal} with the goal as a number or a string of digits. */
    public synchronized TenKStepsTrackingEventSummary setStepsGoal(User user, JsonNode body) {
        LocalDate day = parseDate(body.get("date"));
        int goal = intValue(body.get("goal"), "goal");
        if (goal <= 0) {
            throw new ApiError(400, "BAD_REQUEST", "The steps goal must be positive.");
        }
        user.stepGoals.put(day, goal);
        return stepsSummary(day, goal);
    }

    static int intValue(JsonNode node, String name) {
        try {
            return Integer.parseInt(node.asText().trim());
        } catch (RuntimeException e) {
            throw new ApiError(400, "BAD_REQUEST", name + " must be a whole number.");
        }
    }

    /* ---------- sleep ---------- */

    /** Replaces a day; its totals are the sum of its items. */
    public synchronized SleepTrackingEvent trackSleep(User user, SleepTrackingEvent e) {
        LocalDate day = trackedDay(user, SLEEP, e.getDate());
        int minutes = 0;
        for (SleepTracking item : e.getTrackingItems()) {
            if (item.getQuality() == null) {
                throw new ApiError(400, "BAD_REQUEST", "Each sleep entry needs a quality.");
            }
            minutes += item.getHours() * 60 + item.getMinutes();
        }
        e.setTotalHours(minutes / 60);
        e.setTotalMinutes(minutes % 60);
        e.setParticipationId(user.participantId + "-" + SLEEP);
        store(user, SLEEP, day, e, e.getTrackingItems().isEmpty());
        return sleep(user, e);
    }

    public synchronized SleepDetailResponse sleepDetail(User user) {
        List<SleepTrackingEvent> days = events(user, SLEEP);
        LocalDate today = new LocalDate();
        SleepActivityDetail d = new SleepActivityDetail();
        d.setSummary(summary(user, SLEEP));
        double total = 0, week = 0, before = 0;
        int achieved = 0, inWeek = 0, inBefore = 0;
        for (SleepTrackingEvent e : days) {
            total += e.getTotalTime();
            achieved += e.getDailyGoalProgressLevel() == 5 ? 1 : 0;
            int ago = Days.daysBetween(e.getDate(), today).getDays();
            if (ago < 7) {
                week += e.getTotalTime();
                inWeek++;
            } else if (ago < 14) {
                before += e.getTotalTime();
                inBefore++;
            }
        }
        d.setTotalHours(round(total));
        d.setDailyAverage(days.isEmpty() ? null : round(total / days.size()));
        d.setDailyAverageChange(inWeek == 0 || inBefore == 0 ? null : round(week / inWeek - before / inBefore));
        d.setDailyGoal(sleepGoal(user, today));
        d.setWeeklyGoal(round(d.getDailyGoal() * 7));
        d.setAchievedGoals(achieved);
        d.setPercentTowardsGoal(d.getWeeklyGoal() == 0 ? 0 : round(week * 100 / d.getWeeklyGoal()));
        SleepDetailResponse r = new SleepDetailResponse();
        r.setDetail(d);
        r.setTrackingEvents(days);
        List<SleepTrackingEventSummary> goals = new ArrayList<SleepTrackingEventSummary>();
        for (Map.Entry<LocalDate, Double> g : user.sleepGoals.entrySet()) {
            goals.add(sleepSummary(g.getKey(), g.getValue()));
        }
        r.setGoals(goals);
        return r;
    }

    private static SleepTrackingEventSummary sleepSummary(LocalDate day, double hours) {
        SleepTrackingEventSummary s = new SleepTrackingEventSummary();
        s.setDateTracked(day);
        int minutes = (int) Math.round(hours * 60);
        s.setTotalHours(minutes / 60);
        s.setTotalMinutes(minutes % 60);
        return s;
    }

    /** {date, hours, minutes}. */
    public synchronized SleepTrackingEventSummary setSleepGoal(User user, JsonNode body) {
        LocalDate day = parseDate(body.get("date"));
        int minutes = intValue(body.get("hours"), "hours") * 60 + (body.has("minutes") ? intValue(body.get("minutes"), "minutes") : 0);
        if (minutes <= 0 || minutes > 24 * 60) {
            throw new ApiError(400, "BAD_REQUEST", "The sleep goal must be between 0 and 24 hours.");
        }
        user.sleepGoals.put(day, minutes / 60.0);
        return sleepSummary(day, minutes / 60.0);
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /* ---------- stress ---------- */

    public synchronized StressReferenceData stressReference() throws IOException {
        StressReferenceData r = new StressReferenceData();
        r.setStressLevels(list(reference.get("stressLevels"), StressLevel.class));
        r.setStressors(list(reference.get("stressors"), Stressor.class));
        return r;
    }

    /** Replaces a day; its level is the mean of its items' levels. */
    public synchronized StressTrackingEvent trackStress(User user, StressTrackingEvent e) {
        LocalDate day = trackedDay(user, STRESS, e.getDate());
        double sum = 0;
        for (StressTracking item : e.getTrackingItems()) {
            if (item.getStressLevel() == null) {
                throw new ApiError(400, "BAD_REQUEST", "Each stressor needs a stress level.");
            }
            sum += item.getStressLevel();
        }
        int n = e.getTrackingItems().size();
        e.setDailyStressLevel(n == 0 ? null : round(sum / n));
        e.setDailyGoalProgressLevel(n == 0 ? 0 : levelStress(e.getDailyStressLevel()));
        e.setParticipationId(user.participantId + "-" + STRESS);
        store(user, STRESS, day, e, n == 0);
        return e;
    }

    public synchronized StressDetailResponse stressDetail(User user) {
        List<StressTrackingEvent> days = events(user, STRESS);
        LocalDate today = new LocalDate();
        double goal = reference.get("stressDailyGoal").getDoubleValue(), sum = 0, week = 0;
        int achieved = 0, inWeek = 0;
        for (StressTrackingEvent e : days) {
            sum += e.getDailyStressLevel();
            achieved += e.getDailyStressLevel() <= goal ? 1 : 0;
            if (Days.daysBetween(e.getDate(), today).getDays() < 7) {
                week += e.getDailyStressLevel();
                inWeek++;
            }
        }
        StressActivityDetail d = new StressActivityDetail();
        d.setSummary(summary(user, STRESS));
        d.setOverallAverageStress(days.isEmpty() ? null : round(sum / days.size()));
        d.setDailyAverageStress(inWeek == 0 ? null : round(week / inWeek));
        d.setDailyGoal(goal);
        d.setAchievedGoals(achieved);
        StressDetailResponse r = new StressDetailResponse();
        r.setDetail(d);
        r.setTrackingEvents(days);
        return r;
    }

    /* ---------- tobacco ---------- */

    public synchronized List<TobaccoTrigger> triggers() throws IOException {
        return list(reference.get("triggers"), TobaccoTrigger.class);
    }

    /** Replaces a day (items without a type or number are dropped); gives it back with its levels. */
    public synchronized TobaccoTrackingEvent trackTobacco(User user, TobaccoTrackingEvent e) {
        if (user.starts.get(TOBACCO) == null) {
            throw new ApiError(400, "NOT_SET_UP", "Set up tobacco tracking first.");
        }
        LocalDate day = trackedDay(user, TOBACCO, e.getDate());
        int total = 0;
        for (Iterator<TobaccoTracking> it = e.getTrackingItems().iterator(); it.hasNext();) {
            TobaccoTracking item = it.next();
            if (item.getType() == null || item.getNumber() == null) {
                it.remove();
            } else {
                total += item.getNumber();
            }
        }
        e.setTotal(total);
        e.setParticipationId(user.participantId + "-" + TOBACCO);
        store(user, TOBACCO, day, e, e.getTrackingItems().isEmpty());
        return tobacco(user, e);
    }

    /** Without a quit date the detail has no quitDate field: the app parses any value it finds as a date. */
    public synchronized JsonNode tobaccoDetail(User user) {
        List<TobaccoTrackingEvent> days = events(user, TOBACCO);
        LocalDate today = new LocalDate();
        int[] total = new int[3], achieved = new int[3], count = new int[3];
        double[] week = new double[3], before = new double[3];
        int[] inWeek = new int[3], inBefore = new int[3];
        for (TobaccoTrackingEvent e : days) {
            int ago = Days.daysBetween(e.getDate(), today).getDays();
            for (TobaccoType t : TobaccoType.getList()) {
                if (e.getTracking(t) == null) {
                    continue;
                }
                int i = t.getValue(), n = e.getTotalCount(t);
                total[i] += n;
                count[i]++;
                achieved[i] += n <= e.getDailyGoal(t) ? 1 : 0;
                if (ago < 7) {
                    week[i] += n;
                    inWeek[i]++;
                } else if (ago < 14) {
                    before[i] += n;
                    inBefore[i]++;
                }
            }
        }
        TobaccoTrackingEventSummary goal = tobaccoGoal(user, today);
        TobaccoActivityDetail d = new TobaccoActivityDetail();
        d.setSummary(summary(user, TOBACCO));
        d.setTobaccoType(goal.getTobaccoType());
        d.setQuitDate(user.quitDate);
        d.setDailyCigaretteGoal(goal.getDailyCigaretteGoal());
        d.setDailyChewGoal(goal.getDailyChewGoal());
        int c = TobaccoType.CIGARETTES.getValue(), h = TobaccoType.CHEWS.getValue();
        d.setTotalCigarettes(total[c]);
        d.setTotalChews(total[h]);
        d.setDailyCigaretteAverage(count[c] == 0 ? 0 : round(total[c] / (double) count[c]));
        d.setDailyChewsAverage(count[h] == 0 ? 0 : round(total[h] / (double) count[h]));
        d.setDailyCigaretteAverageChange(inWeek[c] == 0 || inBefore[c] == 0 ? 0 : round(week[c] / inWeek[c] - before[c] / inBefore[c]));
        d.setDailyChewsAverageChange(inWeek[h] == 0 || inBefore[h] == 0 ? 0 : round(week[h] / inWeek[h] - before[h] / inBefore[h]));
        d.setAchievedCigarettesGoals(achieved[c]);
        d.setAchievedChewsGoals(achieved[h]);
        TobaccoDetailResponse r = new TobaccoDetailResponse();
        r.setDetail(d);
        r.setTrackingEvents(days);
        r.setGoals(new ArrayList<TobaccoTrackingEventSummary>(user.tobaccoGoals.values()));
        ObjectNode out = MAPPER.valueToTree(r);
        if (user.quitDate == null) {
            ((ObjectNode) out.get("detail")).remove("quitDate");
        }
        return out;
    }

    /** {date, tobaccoType, goal}: the setup wizard and the settings; the first one starts the program. */
    public synchronized TobaccoTrackingEventSummary setTobaccoGoal(User user, TobaccoGoalRequest request) {
        if (!user.starts.containsKey(TOBACCO)) {
            summary(user, TOBACCO);
        }
        if (request.getDate() == null || request.getTobaccoType() == null || request.getGoal() == null || request.getGoal() < 0) {
            throw new ApiError(400, "BAD_REQUEST", "date, tobaccoType and a goal of 0 or more are required.");
        }
        if (user.starts.get(TOBACCO) == null) {
            user.starts.put(TOBACCO, request.getDate());
        }
        return setTobaccoGoal(user, request.getDate(), request.getTobaccoType(), request.getGoal());
    }

    private TobaccoTrackingEventSummary setTobaccoGoal(User user, LocalDate day, String typeName, int goal) {
        TobaccoType type;
        try {
            type = TobaccoType.valueOf(typeName.trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "BAD_REQUEST", "Unknown tobacco type " + typeName);
        }
        TobaccoTrackingEventSummary before = tobaccoGoal(user, day), g = new TobaccoTrackingEventSummary();
        g.setDateTracked(day);
        g.setTobaccoType(type);
        g.setDailyCigaretteGoal(type.isTracking(TobaccoType.CIGARETTES) ? goal : before.getDailyCigaretteGoal());
        g.setDailyChewGoal(type.isTracking(TobaccoType.CHEWS) ? goal : before.getDailyChewGoal());
        user.tobaccoGoals.put(day, g);
        return g;
    }

    public synchronized TobaccoQuitDateRequest setQuitDate(User user, JsonNode body) {
        user.quitDate = parseDate(body.get("quitDate"));
        TobaccoQuitDateRequest r = new TobaccoQuitDateRequest();
        r.setQuitDate(user.quitDate);
        return r;
    }

    /* ---------- storing days ---------- */

    private LocalDate trackedDay(User user, String activityId, LocalDate day) {
        summary(user, activityId);
        if (day == null) {
            throw new ApiError(400, "BAD_REQUEST", "The day's date is required.");
        }
        if (day.isAfter(new LocalDate())) {
            throw new ApiError(400, "BAD_REQUEST", "A day in the future cannot be tracked.");
        }
        return day;
    }

    private void store(User user, String activityId, LocalDate day, AbstractTrackingEvent<?> e, boolean empty) {
        e.setDate(day);
        if (empty) {
            user.days(activityId).remove(day);
        } else {
            user.days(activityId).put(day, e);
        }
    }

    /* ---------- partners, rewards ---------- */

    /** The partners, each large logo's path under content/ made a URL under contentUrl. */
    public synchronized List<TrackingPartner> partners(User user, String contentUrl) throws IOException {
        List<TrackingPartner> out = new ArrayList<TrackingPartner>();
        for (JsonNode p : reference.get("partners")) {
            TrackingPartner partner = MAPPER.readValue(p, TrackingPartner.class);
            partner.setLargeLogoImageUrl(contentUrl + partner.getLargeLogoImageUrl());
            JsonNode link = user.partners == null ? null : user.partners.get(partner.getPartnerId());
            if (link != null) {
                partner.setLinked(true);
                partner.setLinkDate(date(link.get("linkDate")).toDate());
                TrackingPartnerDevice device = new TrackingPartnerDevice();
                device.setModelName(link.get("modelName").getTextValue());
                device.setModelType(link.get("modelType").getTextValue());
                device.setLastSync(date(link.get("lastSync")).toDateTimeAtStartOfDay().plusHours(9));
                partner.setConnectedDevice(device);
            }
            out.add(partner);
        }
        return out;
    }

    /** The user's rewards, each achieved when its activity is complete, else open until its due date. */
    public synchronized List<ParticipantReward> rewards(User user) {
        List<ParticipantReward> out = new ArrayList<ParticipantReward>();
        for (JsonNode def : reference.get("rewards")) {
            if (!user.rewards.contains(def.get("rewardId").getIntValue())) {
                continue;
            }
            ParticipantReward r = new ParticipantReward();
            r.setRewardId(def.get("rewardId").getIntValue());
            r.setName(def.get("name").getTextValue());
            r.setType(def.get("type").getTextValue());
            r.setIncentiveOptionType(def.get("incentiveOptionType").getTextValue());
            r.setIncentiveOptionID(def.get("incentiveOptionID").getIntValue());
            r.setDueDate(date(def.get("dueDate")));
            String activityId = def.get("activityId").getTextValue();
            LocalDate completed = user.starts.containsKey(activityId) ? summary(user, activityId).getUserCompletedDate() : null;
            RewardEligibilityRequirement req = new RewardEligibilityRequirement();
            if (completed != null) {
                r.setStatusCode("INCTV_ACHIEVED");
                r.setStatusDate(completed);
                req.setStatusCode("QUALIFIED");
            } else {
                r.setStatusCode(new LocalDate().isAfter(r.getDueDate()) ? "INCTV_PAST_DUE" : "INCTV_NOT_ACHIEVED");
                req.setStatusCode("UNQUALIFIED");
            }
            r.setEligibilityRequirements(new RewardEligibilityRequirement[] { req });
            out.add(r);
        }
        return out;
    }

    /* ---------- home: timeline, one day, content ---------- */

    /**
     * The timeline: a day for each date from the user's first start to today, newest first; each
     * day's dailyProgressDictionary holds, for every started program, {total, goal, progressLevel}.
     */
    public synchronized JsonNode timeline(User user) throws IOException {
        LocalDate today = new LocalDate(), first = today;
        for (LocalDate start : user.starts.values()) {
            if (start != null && start.isBefore(first)) {
                first = start;
            }
        }
        Timeline t = new Timeline();
        t.setUserStartedDate(first);
        t.setActivities(activities(user));
        List<Promotion> promotions = new ArrayList<Promotion>();
        for (JsonNode p : reference.get("promotions")) {
            ObjectNode fields = MAPPER.createObjectNode();
            fields.putAll((ObjectNode) p);
            fields.remove(Arrays.asList("startDate", "endDate", "promotionDate"));
            Promotion promo = MAPPER.readValue(fields, Promotion.class);
            promo.setStartDate(date(p.get("startDate")));
            promo.setEndDate(date(p.get("endDate")));
            promo.setPromotionDate(date(p.get("promotionDate")));
            if (!today.isBefore(promo.getStartDate()) && !today.isAfter(promo.getEndDate())) {
                promotions.add(promo);
            }
        }
        t.setPromotions(promotions);
        List<ActivityDayResponse> days = new ArrayList<ActivityDayResponse>();
        List<ObjectNode> progress = new ArrayList<ObjectNode>();
        for (LocalDate day = today; !day.isBefore(first); day = day.minusDays(1)) {
            ObjectNode dict = MAPPER.createObjectNode();
            days.add(day(user, day, dict));
            progress.add(dict);
        }
        t.setActivityDays(days);
        ObjectNode out = MAPPER.valueToTree(t);
        for (int i = 0; i < days.size(); i++) {
            ((ObjectNode) out.get("activityDays").get(i)).put("dailyProgressDictionary", progress.get(i));
        }
        return out;
    }

    public synchronized JsonNode timelineDay(User user, LocalDate day) {
        ObjectNode dict = MAPPER.createObjectNode();
        ObjectNode out = MAPPER.valueToTree(day(user, day, dict));
        out.put("dailyProgressDictionary", dict);
        return out;
    }

    /** One day; fills dict with each started program's {total, goal, progressLevel} (0 when not tracked). */
    private ActivityDayResponse day(User user, LocalDate day, ObjectNode dict) {
        Map<String, DailyProgress> map = new LinkedHashMap<String, DailyProgress>();
        List<String> withEvents = new ArrayList<String>();
        int sum = 0;
        for (Map.Entry<String, LocalDate> p : user.starts.entrySet()) {
            String id = p.getKey();
            if (p.getValue() == null) {
                continue;
            }
            map.put(id, new DailyProgress());
            ObjectNode n = dict.putObject(id);
            AbstractTrackingEvent<?> e = user.days(id).get(day);
            if (id.equals(STEPS)) {
                n.put("goal", stepGoal(user, day));
                n.put("total", e == null ? null : ((TenKStepsTrackingEvent) e).getTotalSteps());
                e = e == null ? null : steps(user, (TenKStepsTrackingEvent) e);
            } else if (id.equals(SLEEP)) {
                n.put("goal", sleepGoal(user, day));
                n.put("total", e == null ? null : round(sleep(user, (SleepTrackingEvent) e).getTotalTime()));
            } else if (id.equals(STRESS)) {
                n.put("goal", reference.get("stressDailyGoal").getDoubleValue());
                n.put("total", e == null ? null : ((StressTrackingEvent) e).getDailyStressLevel());
            } else if (id.equals(TOBACCO)) {
                TobaccoTrackingEventSummary g = tobaccoGoal(user, day);
                n.put("goal", g.getDailyGoal(g.getTobaccoType() == null ? TobaccoType.CIGARETTES : g.getTobaccoType()));
                n.put("total", e == null ? null : tobacco(user, (TobaccoTrackingEvent) e).getTotal());
            }
            int level = 0;
            if (e instanceof TobaccoTrackingEvent) {
                TobaccoTrackingEvent t = (TobaccoTrackingEvent) e;
                level = t.getDailyGoalProgressLevel() == 0 ? t.getDailySmokelessGoalProgressLevel()
                        : t.getDailySmokelessGoalProgressLevel() == 0 ? t.getDailyGoalProgressLevel()
                        : Math.min(t.getDailyGoalProgressLevel(), t.getDailySmokelessGoalProgressLevel());
            } else if (e != null) {
                level = e.getDailyGoalProgressLevel();
            }
            n.put("progressLevel", level);
            if (e != null) {
                withEvents.add(id);
                sum += level;
            }
        }
        return new ActivityDayResponse(day, map, withEvents,
                withEvents.isEmpty() ? 0 : (int) Math.round(sum / (double) withEvents.size()));
    }

    public synchronized ObjectNode content() {
        return content;
    }
}
