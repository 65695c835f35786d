package com.talnora.sdk.entrance.entity;

import java.io.Serializable;

/**
 * Root of every SDK entity. Serializable, so entities can travel in Intents.
 */
public class EfunEntity implements Serializable {
    /**
     * Keep this at 1L across field changes so stored or passed copies still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** 当前用户ID */
    private String userId;

    public EfunEntity(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
