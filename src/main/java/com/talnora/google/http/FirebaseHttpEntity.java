/*
 * Describes one request to the push server. The builder collects user, role, guild, topic and
 * notice values plus the operation type, and build fills in the device token when none was set.
 * That token comes first from EfunFirebaseInstanceIDService.getToken_2, then from the copy stored
 * in that service's SharedPreferences, so build reads shared storage. The built entity holds every
 * value unchanged; nothing here checks which ones a given operation needs.
 */
package com.talnora.google.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnora.google.EfunFirebaseInstanceIDService;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.base.EfunHttpOperationEnum;

/**
 * One request to the push server. The builder reads the device token from the context unless one is set.
 */
public class FirebaseHttpEntity {

    private String userId;
    private String language;
    private String roleId;
    private String serverCode;
    private String guildId;
    private boolean guildState;
    private String topicName;
    private boolean noticeState;
    /**
     * After a build with a context this is never null: it is the caller's token, the service's
     * current token, or the stored one, or "" when none was ever stored. Without a context, it
     * stays as set and may be null.
     */
    private String token;
    private EfunHttpOperationEnum operationType;
    /**
     * Carried with the entity unchanged; nothing in this class calls it.
     */
    private EfunFirebaseCallback callback;

    private FirebaseHttpEntity(Builder builder) {
        userId = builder.userId;
        language = builder.language;
        roleId = builder.roleId;
        serverCode = builder.serverCode;
        guildId = builder.guildId;
        guildState = builder.guildState;
        topicName = builder.topicName;
        noticeState = builder.noticeState;
        token = builder.token;
        operationType = builder.operationType;
        callback = builder.callback;
    }

    public String getUserId() {
        return userId;
    }

    public String getLanguage() {
        return language;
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

    public String getTopicName() {
        return topicName;
    }

    public boolean getNoticeState() {
        return noticeState;
    }

    public String getToken() {
        return token;
    }

    public EfunHttpOperationEnum getOperationType() {
        return operationType;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    public static class Builder {

        /**
         * Used only by build to look up the token; with a null context the lookup is skipped.
         */
        private Context context;
        private String userId;
        private String language;
        private String roleId;
        private String serverCode;
        private String guildId;
        private boolean guildState;
        private String topicName;
        private boolean noticeState;
        private String token;
        private EfunHttpOperationEnum operationType;
        private EfunFirebaseCallback callback;

        /**
         * userId is given up front but can still be replaced later with setUserId.
         */
        public Builder(Context context, String userId) {
            this.context = context;
            this.userId = userId;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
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

        public Builder setTopicName(String topicName) {
            this.topicName = topicName;
            return this;
        }

        public Builder setNoticeState(boolean noticeState) {
            this.noticeState = noticeState;
            return this;
        }

        /** A token other than the current one, e.g. the one to remove at logout. */
        public Builder setToken(String token) {
            // A non-empty token set here is kept as it is, and build skips the lookup.
            this.token = token;
            return this;
        }

        public Builder setOperationType(EfunHttpOperationEnum operationType) {
            this.operationType = operationType;
            return this;
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public FirebaseHttpEntity build() {
            // Null and "" both count as unset. For example, setToken("") with a context ends with
            // the looked-up device token, not an empty one.
            if ((token == null || "".equals(token)) && context != null) {
                token = readToken(context);
            }
            return new FirebaseHttpEntity(this);
        }

        /** The current token, or the last one stored by the instance id service. */
        private static String readToken(Context context) {
            String _token = null;
            try {
                // Any exception from the service lookup is printed and ignored, which leaves
                // _token null so the stored copy is read next.
                _token = EfunFirebaseInstanceIDService.getToken_2(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (_token == null || "".equals(_token)) {
                // Read from the service's private preferences file under its token key, with "" as
                // the default when nothing is stored.
                SharedPreferences sp = context.getSharedPreferences(EfunFirebaseInstanceIDService.DB_NAME, Context.MODE_PRIVATE);
                _token = sp.getString(EfunFirebaseInstanceIDService.Firebase_Token, "");
            }
            return _token;
        }
    }
}
