/*
 * Logout request holding only a logout listener; the user ID and every identity field stay null
 * because the constructor hands the base a null ID.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;

/**
 * Logout request; the listener is told once the logout is done.
 */
public class EfunLogoutEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Transient, so a serialized copy of this entity comes back without its listener.
     */
    private transient EfunLogoutListener efunLogoutCallBack;

    public EfunLogoutEntity(EfunLogoutListener efunLogoutCallBack) {
        super(null);
        this.efunLogoutCallBack = efunLogoutCallBack;
    }

    public EfunLogoutListener getEfunLogoutCallBack() {
        return efunLogoutCallBack;
    }

    public void setEfunLogoutCallBack(EfunLogoutListener efunLogoutCallBack) {
        this.efunLogoutCallBack = efunLogoutCallBack;
    }
}
