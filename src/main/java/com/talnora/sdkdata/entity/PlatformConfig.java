package com.talnora.sdkdata.entity;

/**
 * Result of loading the platform configuration (or its CDN file) as reported: code and message.
 */
public class PlatformConfig {
    /**
     * The code is kept as a String. The no-argument constructor leaves both fields null, as in
     * PayConfig.
     */
    private String code;
    private String message;

    public PlatformConfig() {
    }

    public PlatformConfig(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
