package com.talnora.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the event log server and the ads event server. The event log (read by
 * com.talnora.ads.event.EfunEvent) opens a session for a device, renews it and takes the events
 * uploaded with it (the session id travels in the "sessionId" header); the ads events (sent by
 * EfunEventUploadUtil for the tracking channel 0x40) are kept as they come.
 */
public class AdsEndpoints {

    /** How long a session lasts after its creation or renewal, in ms (the client adds it to its own clock). */
    public static final long SESSION_EXPIRE = 30 * 60 * 1000L;
    private static final String CODE_OK = "e1000";
    private static final String CODE_EXPIRED = "eaj0001";
    private static final Object LOCK = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static class Session {
        String id;
        Map<String, String> device = new TreeMap<String, String>();
        long renewedAt;
    }

    private static final Map<String, Session> sSessions = new LinkedHashMap<String, Session>();
    private static final List<Map<String, String>> sLoggedEvents = new ArrayList<Map<String, String>>();
    private static final List<Map<String, String>> sAdsEvents = new ArrayList<Map<String, String>>();

    public static void register(StubServer s) {
        s.route("userEvent/createSession.shtml", AdsEndpoints::createSession);
        s.route("userEvent/refreshSession.shtml", AdsEndpoints::refreshSession);
        s.route("userEvent/uploadWithSession.shtml", AdsEndpoints::upload);
        s.route("ads_events.shtml", AdsEndpoints::adsEvent);
    }

    private static String createSession(StubServer.Request r) {
        JsonObject device = parseObject(r.body);
        if (device == null) {
            return answer("e1001", "device info missing", new JsonObject());
        }
        synchronized (LOCK) {
            Session session = new Session();
            session.id = "s" + (sSessions.size() + 1) + "-" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
            for (Map.Entry<String, JsonElement> e : device.entrySet()) {
                session.device.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
            session.renewedAt = System.currentTimeMillis();
            sSessions.put(session.id, session);
            JsonObject data = new JsonObject();
            data.addProperty("sessionId", session.id);
            data.addProperty("expired", SESSION_EXPIRE);
            return answer(CODE_OK, "session created", data);
        }
    }

    private static String refreshSession(StubServer.Request r) {
        synchronized (LOCK) {
            Session session = sSessions.get(r.headers.get("sessionid"));
            if (session == null) {
                return answer(CODE_EXPIRED, "unknown session", new JsonObject());
            }
            session.renewedAt = System.currentTimeMillis();
            JsonObject data = new JsonObject();
            data.addProperty("expired", SESSION_EXPIRE);
            return answer(CODE_OK, "session renewed", data);
        }
    }

    private static String upload(StubServer.Request r) {
        synchronized (LOCK) {
            Session session = sSessions.get(r.headers.get("sessionid"));
            if (session == null || System.currentTimeMillis() > session.renewedAt + SESSION_EXPIRE) {
                return answer(CODE_EXPIRED, "session expired", new JsonObject());
            }
            JsonArray events;
            try {
                events = JsonParser.parseString(r.body).getAsJsonArray();
            } catch (RuntimeException e) {
                return answer("e1002", "events missing", new JsonObject());
            }
            for (JsonElement element : events) {
                if (!element.isJsonObject()) {
                    continue;
                }
                Map<String, String> event = new TreeMap<String, String>();
                for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    event.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
                event.put("sessionId", session.id);
                sLoggedEvents.add(event);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", events.size());
            return answer(CODE_OK, "uploaded " + events.size() + " events", data);
        }
    }

    private static String adsEvent(StubServer.Request r) {
        String gameCode = r.get("gameCode");
        String serverCode = r.get("serverCode");
        String childEvent = r.get("childEvent");
        if (isEmpty(gameCode) || isEmpty(serverCode) || isEmpty(childEvent)) {
            return "{\"code\":\"1001\",\"message\":\"gameCode, serverCode and childEvent are needed\"}";
        }
        synchronized (LOCK) {
            Map<String, String> event = new TreeMap<String, String>(r.params);
            event.remove("1");
            sAdsEvents.add(event);
            return "{\"code\":\"1000\",\"message\":\"success\",\"count\":" + sAdsEvents.size() + "}";
        }
    }

    // ---- for tests ----

    /** The events uploaded so far, each with the session it came in ("sessionId"), oldest first. */
    public static List<Map<String, String>> loggedEvents() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<Map<String, String>>(sLoggedEvents));
        }
    }

    /** The ads events received so far (their query parameters), oldest first. */
    public static List<Map<String, String>> adsEvents() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<Map<String, String>>(sAdsEvents));
        }
    }

    /** How many event log sessions were created. */
    public static int sessionCount() {
        synchronized (LOCK) {
            return sSessions.size();
        }
    }

    /** Forgets the events; the sessions stay, as the SDK keeps its session id for the process. */
    public static void reset() {
        synchronized (LOCK) {
            sLoggedEvents.clear();
            sAdsEvents.clear();
        }
    }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement element = JsonParser.parseString(body == null ? "" : body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String answer(String code, String message, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("data", data);
        return out.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
