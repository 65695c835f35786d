/*
 * Holds one user's new language for the push modules. The private constructor takes userId,
 * language and callback from the nested Builder, so a caller must set them before build(). A value
 * that was never set stays null.
 */
package com.talnora.google.language;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * A language change of a user.
 */
public class EfunLanguageEntity extends EfunFirebaseBean {

    private String userId;
    private String language;

    private EfunLanguageEntity(Builder builder) {
        userId = builder.userId;
        language = builder.language;
        // callback is the field inherited from EfunFirebaseBean.
        callback = builder.callback;
    }

    public String getUserId() {
        return userId;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * The setters chain, and build() may run more than once; each call gives a separate entity.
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

        public EfunLanguageEntity build() {
            return new EfunLanguageEntity(this);
        }
    }
}
