// Stand-in for the SDK-data check server (com.talnora.sdkdata.entrance.SDKDataManager): hands out action
// keys ("myTest/actionkey") and keeps every call the SDK records under its key ("myTest/save/"), in memory.
package com.talnora.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SdkDataEndpoints {

    /** Identity fields a role check (isVerify4Role) shows, as the SDK names them. */
    private static final List<String> ROLE_FIELDS = Arrays.asList("userId", "serverCode", "roleId", "roleName", "roleLevel");
    /** Fields that must be filled and match the role that logged in (platformLoginSuccess*) under the same key. */
    private static final List<String> SAME_ROLE_FIELDS = Arrays.asList("userId", "serverCode", "roleId");

    /** One saved call, as the SDK sent it, with the answer it got. */
    public static class Saved {
        public String actionKey;
        public String enMethod;
        public String cnMethod;
        public String type;
        public String role;
        public String gameCode;
        public String msg;
        public boolean isVerify4Role;
        public boolean isVerifyConfig;
        public String verifyConfigCode;
        /** params[0]: "name,label" to the value as text. */
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public String body;
        public String answerCode;
        public String answerMessage;

        /** Value of the parameter whose name (before the comma) is {@code name}, or null. */
        public String param(String name) {
            String key = keyOf(name);
            return key == null ? null : params.get(key);
        }

        /** Label of the parameter {@code name} (after the comma), or null. */
        public String label(String name) {
            String key = keyOf(name);
            return key == null ? null : key.substring(key.indexOf(',') + 1);
        }

        private String keyOf(String name) {
            for (String key : params.keySet()) {
                int comma = key.indexOf(',');
                if ((comma < 0 ? key : key.substring(0, comma)).equals(name)) return key;
            }
            return null;
        }

        @Override
        public String toString() {
            return enMethod + "(" + cnMethod + ") " + type + " -> " + answerCode;
        }
    }

    private static final Set<String> sKeys = new LinkedHashSet<String>();
    private static final List<Saved> sSaved = new ArrayList<Saved>();
    /** Action key to the role fields of its last login success. */
    private static final Map<String, Map<String, String>> sLoggedIn = new LinkedHashMap<String, Map<String, String>>();
    private static int sSeq;

    public static void register(StubServer s) {
        s.route("myTest/actionkey", SdkDataEndpoints::actionKey);
        s.route("myTest/save/", SdkDataEndpoints::save);
    }

    /** Every call saved so far, oldest first (for tests). */
    public static synchronized List<Saved> saved() {
        return new ArrayList<Saved>(sSaved);
    }

    /** The saved calls of one method (enMethod), oldest first (for tests). */
    public static synchronized List<Saved> saved(String enMethod) {
        List<Saved> list = new ArrayList<Saved>();
        for (Saved saved : sSaved) {
            if (enMethod.equals(saved.enMethod)) list.add(saved);
        }
        return list;
    }

    /** The action keys handed out, oldest first (for tests). */
    public static synchronized List<String> actionKeys() {
        return new ArrayList<String>(sKeys);
    }

    public static synchronized void reset() {
        sKeys.clear();
        sSaved.clear();
        sLoggedIn.clear();
    }

    /** A new action key, as plain text (the SDK takes the whole body as the key). */
    private static synchronized String actionKey(StubServer.Request r) {
        sSeq++;
        String key = String.format("AK%04d%04X", sSeq, (int) (Math.random() * 0x10000));
        sKeys.add(key);
        return key;
    }

    /**
     * Saves one call. Unknown key: 1004 (toast). Config check: 1000 with its result. Role check: user,
     * server and role id must be filled and match the role that logged in under the key: 1001, else
     * 1002, with roleInfo. Other "main" calls: 1000 "recorded"; other "other" calls: 1000, nothing to show.
     */
    private static synchronized String save(StubServer.Request r) {
        Object parsed;
        try {
            parsed = new Json(r.body).value();
        } catch (RuntimeException e) {
            return answer("1004", "Bad request: " + e.getMessage(), "", null);
        }
        if (!(parsed instanceof Map)) return answer("1004", "Bad request: not a JSON object", "", null);
        Map<?, ?> jo = (Map<?, ?>) parsed;
        Saved saved = new Saved();
        saved.body = r.body;
        saved.actionKey = text(jo.get("actionKey"));
        saved.enMethod = text(jo.get("enMethod"));
        saved.cnMethod = text(jo.get("cnMethod"));
        saved.type = text(jo.get("type"));
        saved.role = text(jo.get("role"));
        saved.gameCode = text(jo.get("gameCode"));
        saved.msg = text(jo.get("msg"));
        saved.isVerify4Role = Boolean.TRUE.equals(jo.get("isVerify4Role"));
        saved.isVerifyConfig = Boolean.TRUE.equals(jo.get("isVerifyConfig"));
        saved.verifyConfigCode = text(jo.get("verifyConfigCode"));
        Object params = jo.get("params");
        if (params instanceof List && !((List<?>) params).isEmpty() && ((List<?>) params).get(0) instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) ((List<?>) params).get(0)).entrySet()) {
                saved.params.put(String.valueOf(e.getKey()), text(e.getValue()));
            }
        }
        String name = saved.cnMethod.isEmpty() ? saved.enMethod : saved.cnMethod;

        if (!sKeys.contains(saved.actionKey)) {
            return answer("1004", "Unknown action_key: " + saved.actionKey, "", null);
        }
        if (saved.enMethod.isEmpty()) {
            return answer("1004", "enMethod is missing", "", null);
        }
        String code;
        String message;
        String roleInfo = "";
        if (saved.isVerifyConfig) {
            code = "1000";
            message = name + ": " + ("1000".equals(saved.verifyConfigCode) ? "passed" : "failed (" + saved.verifyConfigCode + ")")
                    + ", saved";
        } else if (saved.isVerify4Role) {
            StringBuilder info = new StringBuilder();
            List<String> wrong = new ArrayList<String>();
            Map<String, String> loggedIn = sLoggedIn.get(saved.actionKey);
            boolean isLogin = saved.enMethod.startsWith("platformLoginSuccess");
            for (String field : ROLE_FIELDS) {
                String value = saved.param(field);
                if (value == null) continue;
                info.append(saved.label(field)).append(": ").append(value);
                if (value.isEmpty() && SAME_ROLE_FIELDS.contains(field)) {
                    wrong.add(field + " is empty");
                    info.append(" (empty)");
                } else if (!value.isEmpty() && !isLogin && loggedIn != null && SAME_ROLE_FIELDS.contains(field)
                        && loggedIn.get(field) != null && !loggedIn.get(field).equals(value)) {
                    wrong.add(field + " is not the logged-in " + loggedIn.get(field));
                    info.append(" (logged in: ").append(loggedIn.get(field)).append(")");
                }
                info.append('\n');
            }
            if (isLogin && wrong.isEmpty()) {
                Map<String, String> role = new LinkedHashMap<String, String>();
                for (String field : SAME_ROLE_FIELDS) role.put(field, saved.param(field));
                sLoggedIn.put(saved.actionKey, role);
            }
            if (info.length() == 0) info.append("No role fields sent\n");
            roleInfo = info.toString().trim();
            code = wrong.isEmpty() ? "1001" : "1002";
            message = wrong.isEmpty() ? "Role check passed" : "Role check failed: " + String.join("; ", wrong);
        } else {
            code = "1000";
            message = "main".equals(saved.type) ? name + ": recorded" : "";
        }
        saved.answerCode = code;
        saved.answerMessage = message;
        sSaved.add(saved);
        return answer(code, message, roleInfo, saved.actionKey);
    }

    /** {"code","message","roleInfo","list"}: list holds the methods saved so far under the key. */
    private static String answer(String code, String message, String roleInfo, String key) {
        StringBuilder list = new StringBuilder("[");
        if (key != null) {
            Set<String> methods = new LinkedHashSet<String>();
            for (Saved saved : sSaved) {
                if (key.equals(saved.actionKey)) methods.add(saved.enMethod);
            }
            for (String method : methods) {
                if (list.length() > 1) list.append(',');
                list.append(quote(method));
            }
        }
        list.append(']');
        return "{\"code\":" + quote(code) + ",\"message\":" + quote(message) + ",\"roleInfo\":" + quote(roleInfo)
                + ",\"list\":" + list + "}";
    }

    private static String text(Object value) {
        return value == null ? "" : value instanceof Double && ((Double) value) == Math.rint((Double) value)
                ? String.valueOf(((Double) value).longValue()) : String.valueOf(value);
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        return b.append('"').toString();
    }

    /** A small JSON reader (objects to maps, arrays to lists, numbers to Double); plain JDK only. */
    private static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s == null ? "" : s;
        }

        Object value() {
            skip();
            if (i >= s.length()) throw new IllegalArgumentException("empty body");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                i++;
                skip();
                if (peek('}')) return map;
                do {
                    skip();
                    String key = string();
                    skip();
                    expect(':');
                    map.put(key, value());
                    skip();
                } while (peek(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<Object>();
                i++;
                skip();
                if (peek(']')) return list;
                do {
                    list.add(value());
                    skip();
                } while (peek(','));
                expect(']');
                return list;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw new IllegalArgumentException("unexpected '" + c + "' at " + i);
            return Double.valueOf(s.substring(start, i));
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (i < s.length() && s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\' && i < s.length()) {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': b.append('\n'); break;
                        case 'r': b.append('\r'); break;
                        case 't': b.append('\t'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
            expect('"');
            return b.toString();
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) throw new IllegalArgumentException("expected '" + c + "' at " + i);
        }
    }
}
