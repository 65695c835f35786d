package com.talnora.stubserver;

/**
 * Stand-in for the login window's server side: the bind page the SDK opens (bindPhone.html, which binds
 * the phone given with the user id), the check of a user's bound phone (phone_checkBindPhone.shtml) and
 * the user agreement page (policy/all/<language>/efun.html). The phones are the login server's
 * (LoginEndpoints): a phone registered with the account, or one bound through the page.
 */
public class LoginWindowEndpoints {

    public static void register(StubServer s) {
        s.route("phone_checkBindPhone.shtml", req -> {
            String uid = req.get("uid");
            if (uid == null || uid.isEmpty()) {
                return "{\"code\":\"1001\",\"message\":\"uid is empty\"}";
            }
            String phone = LoginEndpoints.phoneOf(uid);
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
            if (!LoginEndpoints.bindPhone(uid, phone)) {
                return "<html><body>Phone " + escape(phone) + " can't be bound to user " + escape(uid)
                        + ": unknown user, or the phone is another user's</body></html>";
            }
            return "<html><body>Phone " + escape(phone) + " bound to user " + escape(uid) + "</body></html>";
        });
        // GET policy/all/<en_US | zh_CH>/efun.html: the user agreement (UseragreementFragment)
        for (String language : new String[] {"en_US", "zh_CH"}) {
            s.route("policy/all/" + language + "/efun.html", req -> agreement(language));
        }
    }

    private static String agreement(String language) {
        if ("zh_CH".equals(language)) {
            return "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body><h3>用户协议</h3>"
                    + "<p>注册或使用帐号即表示您同意本协议。</p><p>请妥善保管帐号和密码，勿将帐号转让或出售他人。</p>"
                    + "<p>储值记入储值的帐号。帐号资料仅用于提供游戏服务。</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>User Agreement</title></head><body><h3>User Agreement</h3>"
                + "<p>By registering or using an account you agree to these terms.</p>"
                + "<p>Keep your account and password to yourself; do not hand over or sell your account.</p>"
                + "<p>Top-ups go to the account that made them. Account data is used only to run the game.</p>"
                + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
