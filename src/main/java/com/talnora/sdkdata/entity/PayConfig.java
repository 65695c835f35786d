/*
 * Code and message pair for a pay configuration result; the no-argument constructor leaves both
 * null for the setters, while the other sets both at once.
 */
package com.talnora.sdkdata.entity;

/**
 * Result of a pay configuration check as reported: code and message.
 */
public class PayConfig {
    private String code;
    private String message;

    public PayConfig() {
    }

    public PayConfig(String code, String message) {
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
