package com.talnora.platform.login.comm.bean;

import java.io.Serializable;

/**
 * Result of a login as the login server answers it: code and message, and on success the
 * user id, sign and timestamp.
 */
public class LoginParameters implements Serializable {
    private static final long serialVersionUID = 1L;

    /** "1000" success, "1006" success of a new account, "1101" closed by the user */
    private String code;
    private String message;
    /**
     * It is boxed, so it stays null until set, and unboxing it then throws.
     */
    private Long userId;
    private String sign;
    /**
     * Primitive, so it reads 0 until set.
     */
    private long timestamp;
    /** how the user logged in: efun, mac, fb, google, twitter, vk, phone */
    private String loginType;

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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @Override
    public String toString() {
        // The sign is left out, so logging this text never shows it.
        return "code=" + code + ", message=" + message + ", userId=" + userId + ", timestamp=" + timestamp
                + ", loginType=" + loginType;
    }
}
