/*
 * User center request: base identity with server name and role level left null, a VIP level, and a
 * logout listener that is transient and so lost on serialization.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;

/**
 * User center request: the role shown in the center, and the listener told when the user logs
 * out from it.
 */
public class EfunUserCenterEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    /** VIP等级 */
    private String vipLevel;
    private transient EfunLogoutListener callback;

    public EfunUserCenterEntity(String userId, String serverCode, String roleId, String roleName,
                                String vipLevel, EfunLogoutListener callback) {
        // Role level goes in as null; the VIP level is kept in this class's own field instead.
        super(userId, serverCode, roleId, roleName, null);
        this.vipLevel = vipLevel;
        this.callback = callback;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public EfunLogoutListener getCallback() {
        return callback;
    }

    public void setCallback(EfunLogoutListener callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        // Appends vipLevel to the base text; the listener is not printed.
        return super.toString() + ", vipLevel=" + vipLevel;
    }
}
