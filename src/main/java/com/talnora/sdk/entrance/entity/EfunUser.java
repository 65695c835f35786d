/*
 * User record with an ID, a sign string and a long timestamp; sign and timestamp can be set only
 * through the constructor, as they have getters but no setters.
 */
package com.talnora.sdk.entrance.entity;

/**
 * The logged-in user as the last login stored it.
 */
public class EfunUser extends EfunEntity {
    private static final long serialVersionUID = 1L;

    private String sign;
    private long timestamp;

    public EfunUser(String userId, String sign, long timestamp) {
        super(userId);
        this.sign = sign;
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
