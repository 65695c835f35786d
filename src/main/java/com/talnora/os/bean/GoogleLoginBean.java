/*
 * Data carrier for eight Google-prefixed strings, following the same pattern as FacebookLoginBean:
 * Login, Order and Register groups, each with a plain getter and setter. Values pass through
 * untouched, and unassigned fields stay null. Because no method checks its input, callers must
 * decide which fields are required before reading them.
 */
package com.talnora.os.bean;

/**
 * Google登录信息
 *
 */
public class GoogleLoginBean {
    /**
     * Like the other beans, the Login and Register groups here are set separately and never
     * cross-filled.
     */
    private String GoogleLogin;
    private String GoogleLoginAppplatfrom;
    private String GoogleLoginPackageName;
    private String GoogleLoginVersion;
    /**
     * Stored verbatim as a string; callers must parse it themselves.
     */
    private String GoogleOrder;
    private String GoogleRegisterAppplatfrom;
    private String GoogleRegisterPackageName;
    private String GoogleRegisterVersion;

    public String getGoogleLogin() {
        return GoogleLogin;
    }

    public void setGoogleLogin(String googleLogin) {
        GoogleLogin = googleLogin;
    }

    public String getGoogleLoginAppplatfrom() {
        return GoogleLoginAppplatfrom;
    }

    public void setGoogleLoginAppplatfrom(String googleLoginAppplatfrom) {
        GoogleLoginAppplatfrom = googleLoginAppplatfrom;
    }

    public String getGoogleLoginPackageName() {
        return GoogleLoginPackageName;
    }

    public void setGoogleLoginPackageName(String googleLoginPackageName) {
        GoogleLoginPackageName = googleLoginPackageName;
    }

    public String getGoogleLoginVersion() {
        return GoogleLoginVersion;
    }

    public void setGoogleLoginVersion(String googleLoginVersion) {
        GoogleLoginVersion = googleLoginVersion;
    }

    public String getGoogleOrder() {
        return GoogleOrder;
    }

    public void setGoogleOrder(String googleOrder) {
        GoogleOrder = googleOrder;
    }

    public String getGoogleRegisterAppplatfrom() {
        return GoogleRegisterAppplatfrom;
    }

    public void setGoogleRegisterAppplatfrom(String googleRegisterAppplatfrom) {
        GoogleRegisterAppplatfrom = googleRegisterAppplatfrom;
    }

    public String getGoogleRegisterPackageName() {
        return GoogleRegisterPackageName;
    }

    public void setGoogleRegisterPackageName(String googleRegisterPackageName) {
        GoogleRegisterPackageName = googleRegisterPackageName;
    }

    public String getGoogleRegisterVersion() {
        return GoogleRegisterVersion;
    }

    public void setGoogleRegisterVersion(String googleRegisterVersion) {
        GoogleRegisterVersion = googleRegisterVersion;
    }
}
