/*
 * Immutable push entity describing a role's guild on a server and whether its guild messages are
 * wanted. The private constructor copies every value, including the callback, from its Builder.
 */
package com.talnora.google.guildpush;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * A role's guild and whether its guild messages are wanted.
 */
public class EfunGuildEntity extends EfunFirebaseBean {

    private String userId;
    private String roleId;
    private String serverCode;
    private String guildId;
    /**
     * False unless setGuildState(true) was called, so the entity cannot tell an unset state from
     * an explicit false.
     */
    private boolean guildState;

    private EfunGuildEntity(Builder builder) {
        userId = builder.userId;
        roleId = builder.roleId;
        serverCode = builder.serverCode;
        guildId = builder.guildId;
        guildState = builder.guildState;
        // callback is the protected field of EfunFirebaseBean; leaving it unset in the builder
        // gives a null callback, which getCallback returns as it is.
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

    public String getGuildId() {
        return guildId;
    }

    public boolean getGuildState() {
        return guildState;
    }

    /**
     * Nothing is validated at build time, so ids left unset stay null in the entity; each build
     * call makes a new entity from the current values.
     */
    public static class Builder {

        private String userId;
        private String roleId;
        private String serverCode;
        private String guildId;
        private boolean guildState;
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

        public Builder setGuildId(String guildId) {
            this.guildId = guildId;
            return this;
        }

        public Builder setGuildState(boolean guildState) {
            this.guildState = guildState;
            return this;
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public EfunGuildEntity build() {
            return new EfunGuildEntity(this);
        }
    }
}
