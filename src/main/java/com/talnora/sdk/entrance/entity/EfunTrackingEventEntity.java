/*
 * Describes an analytics event: its name, an optional Bundle of extra data, the user, server and
 * role it belongs to, and a bitmask of tracking channels to report to. Channels are single-bit
 * constants combined with OR, and TRACK_CHANNEL_ALL joins every one except the default bit.
 * TrackingEventBuilder collects values through chained setters, and its build() passes itself to a
 * private constructor that copies them. The builder starts with all channels, while the deprecated
 * constructors leave the entity at the default channel value.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

/**
 * 事件记录参数
 */

public class EfunTrackingEventEntity extends EfunBaseEntity {

    /**
     * @Note: reserve
     */
    @Deprecated
    public static final int TRACK_CHANNEL_DEFAULT = 1;
    /**
     * @Note: 使用Firebase的Tracking SDK
     */
    public static final int TRACK_CHANNEL_FIREBASE = 2;
    /**
     * @Note: 使用Facebook的Tracking SDK
     */
    public static final int TRACK_CHANNEL_FACEBOOK = 4;
    /**
     * @Note: 使用AppsFlyer的Tracking SDK
     */
    public static final int TRACK_CHANNEL_APPSFLYER = 8;
    /**
     * @Note: 使用Adjust的Tracking SDK
     */
    public static final int TRACK_CHANNEL_ADJUST = 16;
    /**
     * @Note: 使用MadHouse的Tracking SDK
     */
    public static final int TRACK_CHANNEL_MADHOUSE = 32;
    /**
     * @Note: 使用Efun服务器的Tracking SDK
     */
    public static final int TRACK_CHANNEL_EFUN = 64;
    /**
     * @Note: 全部上报平台
     */
    public static final int TRACK_CHANNEL_ALL = TRACK_CHANNEL_FIREBASE | TRACK_CHANNEL_FACEBOOK | TRACK_CHANNEL_APPSFLYER | TRACK_CHANNEL_ADJUST | TRACK_CHANNEL_MADHOUSE | TRACK_CHANNEL_EFUN;

    private static final long serialVersionUID = 1L;
    /**
     * <p>
     * 描述：事件名称
     * </p>
     */
    private String eventName = "";
    /**
     * Kept at 1 by both deprecated constructors; only the builder constructor or
     * setTrackingChannel changes it.
     */
    private int trackingChannel = TRACK_CHANNEL_DEFAULT;
    private Bundle bundle;

    /**
     * @deprecated Use methods in TrackingEventBuilder instead.
     */
    @Deprecated
    public EfunTrackingEventEntity(String event) {
        // Passes a null user id, so an event made this way carries no role or server data and a
        // null bundle.
        super(null);
        this.eventName = event;
    }

    /**
     * @deprecated Use methods in TrackingEventBuilder instead.
     */
    @Deprecated
    public EfunTrackingEventEntity(String userId, String serverCode, String serverName,
                                   String roleId, String roleName, String roleLevel, String eventName, Bundle bundle) {
        // roleLevel is passed on to the base class with the rest.
        super(userId, serverCode, serverName,
                roleId, roleName, roleLevel);
        this.eventName = eventName;
        this.bundle = bundle;
    }

    private EfunTrackingEventEntity(TrackingEventBuilder builder) {
        super(builder.userId, builder.serverCode, builder.serverName,
                builder.roleId, builder.roleName, builder.roleLevel);
        this.eventName = builder.eventName;
        this.trackingChannel = builder.trackingChannel;
        this.bundle = builder.bundle;
    }

    public String getEvent() {
        return eventName;
    }

    public int getTrackingChannel() {
        return trackingChannel;
    }

    /**
     * Replaces the whole mask; to report to several channels, pass constants joined with |.
     */
    public void setTrackingChannel(int trackingChannel) {
        this.trackingChannel = trackingChannel;
    }

    public void setEvent(String event) {
        this.eventName = event;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public static class TrackingEventBuilder {

        private String userId;
        private String serverCode;
        private String roleId;
        private String serverName;
        private String roleName;
        private String roleLevel;
        private String eventName = "";
        private Bundle bundle;
        /**
         * Starts at 126, so an event built without channel calls reports to every listed channel.
         */
        private int trackingChannel = TRACK_CHANNEL_ALL;

        public TrackingEventBuilder(String eventName) {
            this.eventName = eventName;
        }

        public TrackingEventBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * @param roleLevel
         * @return
         * @deprecated Use setRoleInfo(String roleId, String roleName, String roleLevel) instead.
         */
        @Deprecated
        public TrackingEventBuilder setRoleLevel(String roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        /**
         * @param roleId
         * @param roleName
         * @return
         * @deprecated Use setRoleInfo(String roleId, String roleName, String roleLevel) instead.
         */
        @Deprecated
        public TrackingEventBuilder setRoleInfo(String roleId, String roleName) {
            this.roleId = roleId;
            this.roleName = roleName;
            return this;
        }

        public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            return this;
        }

        public TrackingEventBuilder setServerInfo(String serverCode, String serverName) {
            this.serverCode = serverCode;
            this.serverName = serverName;
            return this;
        }

        public TrackingEventBuilder setExtraData(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public TrackingEventBuilder setTrackingChannel(int trackingChannel) {
            this.trackingChannel = trackingChannel;
            return this;
        }

        /**
         * While the mask still holds the default bit 1, the given channels replace it; otherwise
         * they are OR-ed in. Example: after setTrackingChannel(TRACK_CHANNEL_DEFAULT) the mask is
         * 1, adding TRACK_CHANNEL_FACEBOOK (4) gives 4, then adding TRACK_CHANNEL_APPSFLYER (8)
         * gives 4|8 = 12. From the starting 126, adding any listed channel leaves 126.
         */
        public TrackingEventBuilder addTrackingChannel(int trackingChannel) {
            if ((this.trackingChannel & TRACK_CHANNEL_DEFAULT) == TRACK_CHANNEL_DEFAULT) {
                this.trackingChannel = trackingChannel;
            } else {
                this.trackingChannel |= trackingChannel;
            }
            return this;
        }

        /**
         * Copies the builder's current values into a new entity; the Bundle is shared by
         * reference, so later changes to that Bundle show in every entity built with it.
         */
        public EfunTrackingEventEntity build() {
            return new EfunTrackingEventEntity(this);
        }
    }
}
