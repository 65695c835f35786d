/*
 * Stores eight strings whose names carry the Facebook prefix, laid out like the Efun beans: four
 * Login fields, one Order field and three Register fields. Each field has a direct getter and
 * setter that store and return the reference unchanged. No defaults are set, so a field never
 * assigned reads as null. The class keeps no link to the Facebook SDK calls in EfunAdsEntrance; it
 * is only a data carrier.
 */
package com.talnora.os.bean;

/**
 * Facebook登录信息
 *
 */
public class FacebookLoginBean {
    /**
     * All fields are independent; nothing here derives one from another or keeps them consistent.
     */
    private String FacebookLogin;
    private String FacebookLoginAppplatfrom;
    private String FacebookLoginPackageName;
    private String FacebookLoginVersion;
    /**
     * Order value kept as a string, with no ordering or comparison logic attached.
     */
    private String FacebookOrder;
    private String FacebookRegisterAppplatfrom;
    private String FacebookRegisterPackageName;
    private String FacebookRegisterVersion;

    public String getFacebookLogin() {
        return FacebookLogin;
    }

    public void setFacebookLogin(String facebookLogin) {
        FacebookLogin = facebookLogin;
    }

    public String getFacebookLoginAppplatfrom() {
        return FacebookLoginAppplatfrom;
    }

    public void setFacebookLoginAppplatfrom(String facebookLoginAppplatfrom) {
        FacebookLoginAppplatfrom = facebookLoginAppplatfrom;
    }

    public String getFacebookLoginPackageName() {
        return FacebookLoginPackageName;
    }

    public void setFacebookLoginPackageName(String facebookLoginPackageName) {
        FacebookLoginPackageName = facebookLoginPackageName;
    }

    public String getFacebookLoginVersion() {
        return FacebookLoginVersion;
    }

    public void setFacebookLoginVersion(String facebookLoginVersion) {
        FacebookLoginVersion = facebookLoginVersion;
    }

    public String getFacebookOrder() {
        return FacebookOrder;
    }

    public void setFacebookOrder(String facebookOrder) {
        FacebookOrder = facebookOrder;
    }

    public String getFacebookRegisterAppplatfrom() {
        return FacebookRegisterAppplatfrom;
    }

    public void setFacebookRegisterAppplatfrom(String facebookRegisterAppplatfrom) {
        FacebookRegisterAppplatfrom = facebookRegisterAppplatfrom;
    }

    public String getFacebookRegisterPackageName() {
        return FacebookRegisterPackageName;
    }

    public void setFacebookRegisterPackageName(String facebookRegisterPackageName) {
        FacebookRegisterPackageName = facebookRegisterPackageName;
    }

    public String getFacebookRegisterVersion() {
        return FacebookRegisterVersion;
    }

    public void setFacebookRegisterVersion(String facebookRegisterVersion) {
        FacebookRegisterVersion = facebookRegisterVersion;
    }
}
