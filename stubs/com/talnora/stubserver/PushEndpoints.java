// Stand-in for the push server (the "firebase/" paths of com.talnora.google.base.EfunHttpInterfaceEnum):
// keeps each account's notice switch, joined topics, device tokens and language, and each role's guild, in memory.
package com.talnora.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushEndpoints {

    /** One account of one game. */
    public static class PushUser {
        public Boolean notice;
        public String noticeTopic;
        public String language;
        public final Set<String> topics = new LinkedHashSet<String>();
        public final Set<String> tokens = new LinkedHashSet<String>();
    }

    /** One role's guild. */
    public static class PushRole {
        public String guildId = "";
        public boolean guildState;
    }

    private static final Map<String, PushUser> sUsers = new LinkedHashMap<String, PushUser>();
    private static final Map<String, PushRole> sRoles = new LinkedHashMap<String, PushRole>();

    public static void register(StubServer s) {
        s.route("firebase/init.shtml", PushEndpoints::init);
        s.route("firebase/guild.shtml", PushEndpoints::guild);
        s.route("firebase/topic.shtml", PushEndpoints::topic);
        s.route("firebase/language.shtml", PushEndpoints::language);
        s.route("firebase/device.shtml", PushEndpoints::device);
    }

    /** The account's state, or null if it never reached the server (for tests). */
    public static synchronized PushUser user(String gameCode, String userId) {
        return sUsers.get(userKey(gameCode, userId));
    }

    /** The role's guild, or null (for tests). */
    public static synchronized PushRole role(String gameCode, String userId, String serverCode, String roleId) {
        return sRoles.get(roleKey(gameCode, userId, serverCode, roleId));
    }

    public static synchronized void reset() {
        sUsers.clear();
        sRoles.clear();
    }

    /** Login init: the account's notice switch (once it was set), its topics and its device tokens. */
    private static synchronized String init(StubServer.Request r) {
        String missing = missing(r, "userId", "gameCode");
        if (missing != null) return error("1001", missing + " is missing");
        PushUser user = userOf(r);
        if (!empty(r.get("language"))) user.language = r.get("language");
        StringBuilder data = new StringBuilder("{");
        if (user.notice != null) data.append("\"notice\":").append(user.notice).append(',');
        data.append("\"topices\":").append(array(user.topics)).append('}');
        return "{\"resultCode\":\"1000\",\"message\":\"ok\",\"data\":" + data
                + ",\"tokens\":" + array(user.tokens) + "}";
    }

    /**
     * Without "action": the role's guild (role login). With "action" open/close: sets the role's
     * guild (an empty guildId leaves it) and whether its messages are wanted.
     */
    private static synchronized String guild(StubServer.Request r) {
        String missing = missing(r, "userId", "gameCode", "roleId", "serverCode");
        if (missing != null) return error("1001", missing + " is missing");
        userOf(r);
        String key = roleKey(r.get("gameCode"), r.get("userId"), r.get("serverCode"), r.get("roleId"));
        PushRole role = sRoles.get(key);
        String action = r.get("action");
        if (empty(action)) {
            StringBuilder data = new StringBuilder("{");
            if (role != null && !empty(role.guildId)) {
                data.append("\"guildId\":").append(quote(role.guildId))
                        .append(",\"guildState\":").append(role.guildState);
            }
            data.append('}');
            return "{\"resultCode\":\"1000\",\"message\":\"ok\",\"data\":" + data + "}";
        }
        if (!"open".equals(action) && !"close".equals(action)) return error("1002", "action must be open or close");
        if (role == null) {
            role = new PushRole();
            sRoles.put(key, role);
        }
        role.guildId = r.get("guildId") == null ? "" : r.get("guildId");
        role.guildState = "open".equals(action);
        return "{\"resultCode\":\"1000\",\"message\":\"ok\",\"data\":{\"guildId\":" + quote(role.guildId)
                + ",\"guildState\":" + role.guildState + "}}";
    }

    /** topiceType "notice": the notice switch; "topice": a joined group topic. */
    private static synchronized String topic(StubServer.Request r) {
        String missing = missing(r, "userId", "gameCode", "topiceType", "topiceName");
        if (missing != null) return error("1001", missing + " is missing");
        PushUser user = userOf(r);
        String type = r.get("topiceType");
        if ("notice".equals(type)) {
            String state = r.get("topiceState");
            if (!"true".equals(state) && !"false".equals(state)) return error("1002", "topiceState must be true or false");
            user.notice = Boolean.valueOf(state);
            user.noticeTopic = r.get("topiceName");
        } else if ("topice".equals(type)) {
            user.topics.add(r.get("topiceName"));
        } else {
            return error("1002", "unknown topiceType " + type);
        }
        if (!empty(r.get("language"))) user.language = r.get("language");
        return "{\"resultCode\":\"1000\",\"message\":\"ok\",\"data\":{\"notice\":" + user.notice
                + ",\"topices\":" + array(user.topics) + "}}";
    }

    private static synchronized String language(StubServer.Request r) {
        String missing = missing(r, "userId", "gameCode", "language");
        if (missing != null) return error("1001", missing + " is missing");
        PushUser user = userOf(r);
        user.language = r.get("language");
        return "{\"resultCode\":\"1000\",\"message\":\"ok\",\"data\":{\"language\":" + quote(user.language) + "}}";
    }

    /** action add/remove of a device token. */
    private static synchronized String device(StubServer.Request r) {
        String missing = missing(r, "userId", "gameCode", "deviceToken", "action");
        if (missing != null) return error("1001", missing + " is missing");
        PushUser user = userOf(r);
        String action = r.get("action");
        if ("add".equals(action)) {
            // a device belongs to one account of the game at a time
            for (Map.Entry<String, PushUser> e : sUsers.entrySet()) {
                if (e.getKey().startsWith(r.get("gameCode") + "\u0001")) e.getValue().tokens.remove(r.get("deviceToken"));
            }
            user.tokens.add(r.get("deviceToken"));
        } else if ("remove".equals(action)) {
            user.tokens.remove(r.get("deviceToken"));
        } else {
            return error("1002", "action must be add or remove");
        }
        return "{\"resultCode\":\"1000\",\"message\":\"ok\",\"tokens\":" + array(user.tokens) + "}";
    }

    private static PushUser userOf(StubServer.Request r) {
        String key = userKey(r.get("gameCode"), r.get("userId"));
        PushUser user = sUsers.get(key);
        if (user == null) {
            user = new PushUser();
            sUsers.put(key, user);
        }
        return user;
    }

    private static String userKey(String gameCode, String userId) {
        return gameCode + "\u0001" + userId;
    }

    private static String roleKey(String gameCode, String userId, String serverCode, String roleId) {
        return gameCode + "\u0001" + userId + "\u0001" + serverCode + "\u0001" + roleId;
    }

    private static String missing(StubServer.Request r, String... names) {
        for (String name : names) {
            if (empty(r.get(name))) return name;
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String error(String code, String message) {
        return "{\"resultCode\":" + quote(code) + ",\"message\":" + quote(message) + "}";
    }

    private static String array(Set<String> values) {
        List<String> quoted = new ArrayList<String>();
        for (String v : values) quoted.add(quote(v));
        return "[" + String.join(",", quoted) + "]";
    }

    private static String quote(String s) {
        if (s == null) return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
