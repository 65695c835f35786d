/*
 * Carries the user id and language that go to the push server's login init. The entity is built
 * only through the nested Builder: the private constructor copies the builder's userId, language
 * and callback, and any setter left uncalled leaves that value null.
 */
package com.talnora.google.init;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * The account login sent to the push server's init.
 */
public class EfunLoginInitEntity extends EfunFirebaseBean {

    private String userId;
    private String language;

    private EfunLoginInitEntity(Builder builder) {
        userId = builder.userId;
        language = builder.language;
        // callback is not declared here; the constructor fills the field inherited from
        // EfunFirebaseBean.
        callback = builder.callback;
    }

    public String getUserId() {
        return userId;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Each setter returns the builder so calls chain, and each build() call makes a new entity
     * from the current values.
     */
    public static class Builder {

        private String userId;
        private String language;
        private EfunFirebaseCallback callback;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public EfunLoginInitEntity build() {
            return new EfunLoginInitEntity(this);
        }
    }
}
