package com.talnora.ads.bean;

import java.io.Serializable;

/**
 * One logged event as uploaded (as JSON) and cached (serialized) by EfunEvent; data is an
 * optional payload of the event.
 */
public class EfunEventEntity<T extends Serializable> implements Serializable {
    /**
     * A fixed id keeps cached entities readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String sign;
    private String gameCode;
    private String sessionId;
    private String eventName;
    private String eventContent;
    /**
     * T is Serializable so that serializing the entity for the cache also covers the payload.
     */
    private T data;
    private long timestamp;

    /** A plain event: name, content and game code; user and sign are filled in when logged. */
    public EfunEventEntity(String eventName, String userId, String eventContent, String gameCode) {
        this.eventName = eventName;
        this.userId = userId;
        this.eventContent = eventContent;
        this.gameCode = gameCode;
        // The time is taken when the entity is built, not when it is sent or logged.
        this.timestamp = System.currentTimeMillis();
    }

    /** An event with a payload. */
    public EfunEventEntity(String userId, String sign, String eventName, String eventContent, T data) {
        // This constructor leaves gameCode null. sessionId stays null in both constructors until
        // it is set.
        this(eventName, userId, eventContent, null);
        this.sign = sign;
        this.data = data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventContent() {
        return eventContent;
    }

    public T getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
