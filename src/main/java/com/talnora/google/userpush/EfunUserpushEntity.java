/*
 * Holds the user id whose device token is registered, plus the inherited callback. The private
 * constructor copies both from the nested Builder, and an unset value stays null.
 */
package com.talnora.google.userpush;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * The user whose device token is registered with the push server.
 */
public class EfunUserpushEntity extends EfunFirebaseBean {

    private String userId;

    private EfunUserpushEntity(Builder builder) {
        userId = builder.userId;
        callback = builder.callback;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {

        private String userId;
        private EfunFirebaseCallback callback;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call returns a new entity built from the builder's current userId and callback.
         */
        public EfunUserpushEntity build() {
            return new EfunUserpushEntity(this);
        }
    }
}
