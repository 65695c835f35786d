/*
 * Carries the parameters for push-notification requests, built through one static nested builder
 * per request kind: login with store, login with role, language, active group topic, global notice
 * toggle, guild notice toggle, and scheduled local notification. Each builder collects values
 * through chained setters that return the builder. Its build() hands the builder to a matching
 * private constructor, which copies only that builder's values onto the entity. Fields a kind does
 * not use stay at their Java defaults (null, false or 0); role and server values go through the
 * inherited setters rather than local fields.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;

/**
 * Every constructor is private, so instances come only from the nested builders' build() methods;
 * no builder checks its inputs, so an unset userId reaches the base constructor as null.
 */
public class EfunPushEntity extends EfunBaseEntity {
    private String store;
    private EfunLanguageEnum firebaseLanguage;
    private String topicName;
    /**
     * Shared by the global and guild trigger kinds; every other kind leaves it false, so
     * getNoticeState() alone cannot tell which kind produced an entity.
     */
    private boolean noticeState;
    /**
     * Set only by the global and guild trigger builders and held by reference, so the entity and
     * the builder point at the same callback object; null for every other kind.
     */
    private EfunFirebaseCallback callback;
    private String guildId;
    private boolean isQuitGuild;
    private String key;
    private String title;
    private String body;
    /**
     * Set only by the scheduled-local builder and 0 when that builder's setWaitTime was never
     * called.
     */
    private long waitTime;

    private EfunPushEntity(String userId) {
        super(userId);
    }

    private EfunPushEntity(BuildLogin buildLogin) {
        super(buildLogin.userId);
        this.store = buildLogin.store;
    }

    /**
     * Role and server values are stored through the setters inherited from the base class, which
     * run only after super(userId) has finished.
     */
    private EfunPushEntity(BuildLoginRole buildLoginRole) {
        super(buildLoginRole.userId);
        this.setServerCode(buildLoginRole.serverCode);
        this.setRoleId(buildLoginRole.roleId);
    }

    private EfunPushEntity(BuildLanguage buildLanguage) {
        super(buildLanguage.userId);
        this.firebaseLanguage = buildLanguage.firebaseLanguage;
    }

    private EfunPushEntity(BuildActiveGroup buildActiveGroup) {
        super(buildActiveGroup.userId);
        this.setServerCode(buildActiveGroup.serverCode);
        this.setRoleId(buildActiveGroup.roleId);
        this.topicName = buildActiveGroup.topicName;
    }

    private EfunPushEntity(BuildTriggerGlobal buildTriggerGlobal) {
        super(buildTriggerGlobal.userId);
        this.noticeState = buildTriggerGlobal.noticeState;
        this.callback = buildTriggerGlobal.callback;
    }

    /**
     * The guild kind copies the most values, the role and server pair plus guild id, notice state,
     * quit flag and callback; a builder with no setters called yields all of them null or false.
     */
    private EfunPushEntity(BuildPushTriggerGuild build) {
        super(build.userId);
        this.setServerCode(build.serverCode);
        this.setRoleId(build.roleId);
        this.guildId = build.guildId;
        this.noticeState = build.noticeState;
        this.isQuitGuild = build.isQuitGuild;
        this.callback = build.callback;
    }

    private EfunPushEntity(BuildPushScheduleLocal build) {
        super(build.userId);
        this.setServerCode(build.serverCode);
        this.setRoleId(build.roleId);
        this.key = build.key;
        this.title = build.title;
        this.body = build.body;
        this.waitTime = build.waitTime;
    }

    public String getGuildId() {
        return guildId;
    }

    /**
     * Returns false for every kind except a guild trigger built after setQuitGuild(true).
     */
    public boolean getQuitGuild() {
        return isQuitGuild;
    }

    public String getStore() {
        return store;
    }

    public EfunLanguageEnum getFirebaseLanguage() {
        return firebaseLanguage;
    }

    public String getTopicName() {
        return topicName;
    }

    public boolean getNoticeState() {
        return noticeState;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public static class BuildLanguage {
        private String userId;
        private EfunLanguageEnum firebaseLanguage;

        public BuildLanguage setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildLanguage setLanguage(EfunLanguageEnum firebaseLanguage) {
            this.firebaseLanguage = firebaseLanguage;
            return this;
        }

        /**
         * Each call makes a new entity from the builder's current values, so a builder can be
         * reused; setter calls made afterwards do not change entities already built.
         */
        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    public static class BuildLoginRole {
        private String userId;
        private String serverCode;
        private String roleId;

        public BuildLoginRole setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildLoginRole setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildLoginRole setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    public static class BuildActiveGroup {
        private String userId;
        private String serverCode;
        private String roleId;
        private String topicName;

        public BuildActiveGroup setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildActiveGroup setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildActiveGroup setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuildActiveGroup setTopicName(String topicName) {
            this.topicName = topicName;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    public static class BuildTriggerGlobal {
        private String userId;
        private boolean noticeState;
        private EfunFirebaseCallback callback;

        public BuildTriggerGlobal setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildTriggerGlobal setNoticeState(boolean noticeState) {
            this.noticeState = noticeState;
            return this;
        }

        public BuildTriggerGlobal setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    public static class BuildPushTriggerGuild {
        private String userId;
        private String serverCode;
        private String roleId;
        private String guildId;
        private boolean noticeState;
        /**
         * The explicit false matches the Java default, so a guild entity is a join unless
         * setQuitGuild(true) is called.
         */
        private boolean isQuitGuild = false;
        private EfunFirebaseCallback callback;

        public BuildPushTriggerGuild setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildPushTriggerGuild setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildPushTriggerGuild setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuildPushTriggerGuild setGuildId(String guildId) {
            this.guildId = guildId;
            return this;
        }

        public BuildPushTriggerGuild setNoticeState(boolean noticeState) {
            this.noticeState = noticeState;
            return this;
        }

        public BuildPushTriggerGuild setQuitGuild(boolean quitGuild) {
            isQuitGuild = quitGuild;
            return this;
        }

        public BuildPushTriggerGuild setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    public static class BuildPushScheduleLocal {
        private String userId;
        private String serverCode;
        private String roleId;
        private String key;
        private String title;
        private String body;
        private long waitTime;

        /**
         * Setters may be called in any order and none is required before build(); unset text
         * fields arrive as null and an unset waitTime as 0.
         */
        public BuildPushScheduleLocal setKey(String key) {
            this.key = key;
            return this;
        }

        public BuildPushScheduleLocal setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuildPushScheduleLocal setBody(String body) {
            this.body = body;
            return this;
        }

        public BuildPushScheduleLocal setWaitTime(long waitTime) {
            this.waitTime = waitTime;
            return this;
        }

        public BuildPushScheduleLocal setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildPushScheduleLocal setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildPushScheduleLocal setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    /**
     * The only builder that fills the store field; it sets no role or server values.
     */
    public static class BuildLogin {
        private String userId;
        private String store;

        public BuildLogin setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildLogin setStore(String store) {
            this.store = store;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }
}
