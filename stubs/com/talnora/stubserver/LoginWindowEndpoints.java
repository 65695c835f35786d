package com.talnora.stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the login window's phone-binding server side: the bind page the SDK opens
 * (bindPhone.html, which binds the phone given with the user id) and the check of a user's bound
 * phone (phone_checkBindPhone.shtml). State in memory: user id → bound phone.
 */
public class LoginWindowEndpoints {

    private static final Map<String, String> sBoundPhones = new HashMap<String, String>();

    public static void register(StubServer s) {
        s.route("phone_checkBindPhone.shtml", req -> {
            String uid = req.get("uid");
            if (uid == null || uid.isEmpty()) {
                return "{\"code\":\"1001\",\"message\":\"uid is empty\"}";
            }
            String phone;
            synchronized (sBoundPhones) {
                phone = sBoundPhones.get(uid);
            }
            return "{\"code\":\"1000\",\"message\":\"ok\",\"state\":\""
                    + (phone != null ? "ALRESDY_BIND" : "NOT_BIND") + "\"}";
        });
        s.route("bindPhone.html", req -> {
            String uid = req.get("uid");
            String phone = req.get("phone");
            if (uid == null || uid.isEmpty()) {
                return "<html><body>Missing uid</body></html>";
            }
            if (phone == null || phone.isEmpty()) {
                return "<html><body>Bind a phone to user " + escape(uid)
                        + ": open this page with &amp;phone=&lt;number&gt;</body></html>";
            }
            bindPhone(uid, phone);
            return "<html><body>Phone " + escape(phone) + " bound to user " + escape(uid) + "</body></html>";
        });
    }

    /** Binds a phone to a user, as the bind page does. */
    public static void bindPhone(String uid, String phone) {
        synchronized (sBoundPhones) {
            sBoundPhones.put(uid, phone);
        }
    }

    public static void reset() {
        synchronized (sBoundPhones) {
            sBoundPhones.clear();
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
