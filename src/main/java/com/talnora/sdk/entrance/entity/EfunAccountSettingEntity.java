/*
 * Carries an account setting request: the role photo, server name, role name and role level shown
 * on the page, plus the callback for what the user does there. Only the server name, role name and
 * role level go up to EfunBaseEntity; its other slots get null.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunAccountSettingCallback;

/**
 * Account setting request: the role shown on the page and the callback for what the user did
 * there.
 */
public class EfunAccountSettingEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    /** 角色头像 */
    private transient Bitmap rolePhoto;
    /**
     * Transient like the photo, so neither the Bitmap nor the callback survives serialization, and
     * both read back as null after the entity is deserialized.
     */
    private transient EfunAccountSettingCallback efunAccountSettingCallback;

    public EfunAccountSettingEntity(Bitmap rolePhoto, String serverName, String roleName, String roleLevel,
                                    EfunAccountSettingCallback efunAccountSettingCallback) {
        // The three null arguments are base-entity fields that this request does not fill.
        super(null, null, serverName, null, roleName, roleLevel);
        this.rolePhoto = rolePhoto;
        this.efunAccountSettingCallback = efunAccountSettingCallback;
    }

    public Bitmap getRolePhoto() {
        return rolePhoto;
    }

    public void setRolePhoto(Bitmap rolePhoto) {
        this.rolePhoto = rolePhoto;
    }

    public EfunAccountSettingCallback getEfunAccountSettingCallback() {
        return efunAccountSettingCallback;
    }

    public void setEfunAccountSettingCallback(EfunAccountSettingCallback efunAccountSettingCallback) {
        this.efunAccountSettingCallback = efunAccountSettingCallback;
    }
}
