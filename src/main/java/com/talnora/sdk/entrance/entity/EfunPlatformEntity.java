/*
 * Platform request: base identity without server name, a pass-through remark, and an int game
 * state meant to be one of the STATU_ constants, 1 to 8. The six-argument constructor leaves
 * platformStatu at 0, which matches none of them; the seven-argument one chains to it, then sets
 * the state.
 */
package com.talnora.sdk.entrance.entity;

/**
 * Platform (floating button) request: the role, and the game state reported through
 * efunPlatformByStatu.
 */
public class EfunPlatformEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    /** 登录成功 */
    public static final int STATU_LOGIN_SUCCESS = 1;
    /** 登出, 换服 */
    public static final int STATU_LOGOUT_CHANGE_SERVER = 2;
    /** 登出, 换角色 */
    public static final int STATU_LOGOUT_CHANGE_ROLE = 3;
    /** 按Home到后台 */
    public static final int STATU_TO_BACKGROUND = 4;
    /** 从后台回到游戏 */
    public static final int STATU_TO_GAME = 5;
    /** 退出游戏 */
    public static final int STATU_EXIT_GAME = 6;
    /** 换服后登录成功 */
    public static final int STATU_LOGIN_SUCCESS_CHANGE_SERVER = 7;
    /** 换角色后登录成功 */
    public static final int STATU_LOGIN_SUCCESS_CHANGE_ROLE = 8;

    /** 透传参数 */
    private String remark;
    /** 游戏状态 */
    private int platformStatu;

    public EfunPlatformEntity(String userId, String serverCode, String roleId, String roleName,
                              String roleLevel, String remark) {
        super(userId, serverCode, roleId, roleName, roleLevel);
        this.remark = remark;
    }

    public EfunPlatformEntity(int platformStatu, String userId, String serverCode, String roleId,
                              String roleName, String roleLevel, String remark) {
        // Identity and remark are filled first, then the state; passing STATU_TO_BACKGROUND yields
        // platformStatu 4.
        this(userId, serverCode, roleId, roleName, roleLevel, remark);
        this.platformStatu = platformStatu;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPlatformStatu() {
        return platformStatu;
    }

    /**
     * Accepts any int; only 1 to 8 have a named meaning.
     */
    public void setPlatformStatu(int platformStatu) {
        this.platformStatu = platformStatu;
    }
}
