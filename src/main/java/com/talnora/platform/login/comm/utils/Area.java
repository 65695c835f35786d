package com.talnora.platform.login.comm.utils;

/**
 * Where the phone verification is done; each area has its calling code.
 */
public enum Area {
    /**
     * Codes without a leading "+", e.g. "886" for TW.
     */
    AE("971"),
    ID("62"),
    TW("886"),
    HK("852"),
    KR("82"),
    JP("81"),
    GB("44");

    private final String callingCode;

    Area(String callingCode) {
        this.callingCode = callingCode;
    }

    public String getCallingCode() {
        return callingCode;
    }
}
