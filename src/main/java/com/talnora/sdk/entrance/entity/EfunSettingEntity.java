/*
 * Holds role details for the system-settings screen: a role photo Bitmap, display values and a
 * settings callback. One constructor takes only the callback. The other also sends server name,
 * role name and role level to the base constructor, with nulls for user id, server code and role
 * id, and keeps the photo and callback in this class.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.platform.login.comm.callback.EfunSystemSettingCallback;

/**
 *
 *  Setting parameters
 *
 */

public final class EfunSettingEntity extends EfunBaseEntity{
	private static final long serialVersionUID = 1L;
    /**
     * <p>描述：图片</p>
     */
    private Bitmap rolePhoto;
    /**
     * <p>描述：区服</p>
     */
    private String serverName;
    private String roleName;
    private String roleLevel;
    private EfunSystemSettingCallback efunSettingCallBack;
    /**
     * Passes a null user id to the base class; rolePhoto stays null until setRolePhoto is called.
     */
    public EfunSettingEntity(EfunSystemSettingCallback efunSettingCallBack){
      super(null);
      this.efunSettingCallBack = efunSettingCallBack;
    }
    public EfunSettingEntity(Bitmap rolePhoto, String serverName,
                             String roleName, String roleLevel,EfunSystemSettingCallback efunSettingCallBack) {
        super(null, null, serverName,
                null, roleName,roleLevel);
        this.rolePhoto = rolePhoto;
        this.efunSettingCallBack = efunSettingCallBack;
    }

    public Bitmap getRolePhoto() {
        return rolePhoto;
    }

    public void setRolePhoto(Bitmap rolePhoto) {
        this.rolePhoto = rolePhoto;
    }
	/**
	 * Returns the callback given at construction or by the setter; null if null was passed.
	 */
	public EfunSystemSettingCallback getEfunSettingCallBack() {
		return efunSettingCallBack;
	}
	public void setEfunSettingCallBack(EfunSystemSettingCallback efunSettingCallBack) {
		this.efunSettingCallBack = efunSettingCallBack;
	}

}
