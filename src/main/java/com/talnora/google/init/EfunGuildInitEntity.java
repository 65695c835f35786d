/*
 * Immutable push entity for a role login, sent to read that role's guild. It holds user, role,
 * server and language, plus the callback stored in the EfunFirebaseBean field, all copied from its
 * Builder in the private constructor.
 */
package com.talnora.google.init;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * The role login sent to the push server to read the role's guild.
 */
public class EfunGuildInitEntity extends EfunFirebaseBean {

    private String userId;
    private String roleId;
    private String serverCode;
    /**
     * Held exactly as given; nothing here checks or normalises its form.
     */
    private String language;

    private EfunGuildInitEntity(Builder builder) {
        userId = builder.userId;
        roleId = builder.roleId;
        serverCode = builder.serverCode;
        language = builder.language;
        callback = builder.callback;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * No value is required: build never checks its fields, so any left unset reach the entity as
     * null, and the callback may be null too.
     */
    public static class Builder {

        private String userId;
        private String roleId;
        private String serverCode;
        private String language;
        private EfunFirebaseCallback callback;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setServerCode(String serverCode) {
            this.serverCode = serverCode;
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

        /**
         * Each call creates a new entity from the builder's current values; later setter calls
         * don't change entities already built.
         */
        public EfunGuildInitEntity build() {
            return new EfunGuildInitEntity(this);
        }
    }
}
