/*
 * Immutable push entity for a user's global notice switch and the store channel that goes with it,
 * built only through its Builder, which also sets the callback field inherited from
 * EfunFirebaseBean.
 */
package com.talnora.google.groupswitch;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * The global notice switch of a user, with the store channel whose topic goes with it.
 */
public class EfunGroupswitchEntity extends EfunFirebaseBean {

    private String userId;
    /**
     * False unless setSwitchOnOrOff(true) was called, so an entity cannot tell an unset switch
     * from an explicit off.
     */
    private boolean switchOnOrOff;
    private String channelStore;

    private EfunGroupswitchEntity(Builder builder) {
        userId = builder.userId;
        switchOnOrOff = builder.switchOnOrOff;
        channelStore = builder.channelStore;
        callback = builder.callback;
    }

    public String getUserId() {
        return userId;
    }

    public boolean getSwitch() {
        return switchOnOrOff;
    }

    public String getChannelStore() {
        return channelStore;
    }

    /**
     * Setters chain and may be called in any order or repeatedly, the last value winning; build
     * copies the current values, so one builder can produce several entities.
     */
    public static class Builder {

        private String userId;
        private boolean switchOnOrOff;
        private String channelStore;
        private EfunFirebaseCallback callback;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setSwitchOnOrOff(boolean switchOnOrOff) {
            this.switchOnOrOff = switchOnOrOff;
            return this;
        }

        public Builder setChannelStore(String channelStore) {
            this.channelStore = channelStore;
            return this;
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public EfunGroupswitchEntity build() {
            return new EfunGroupswitchEntity(this);
        }
    }
}
