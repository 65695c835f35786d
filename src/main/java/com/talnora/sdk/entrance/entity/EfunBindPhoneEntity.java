package com.talnora.sdk.entrance.entity;

import android.support.annotation.NonNull;

import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
import com.talnora.sdk.callback.EfunBindCallback;

/**
 * Request for a phone binding or check. bindPhoneType selects the operation, and the callback
 * field to use depends on which constructor built the entity.
 */
public class EfunBindPhoneEntity extends EfunBaseEntity {
    /**绑定手机操作*/
    public static final int BIND_PHONE_TYPE_BIND = 1;
    /**检测手机是否绑定了平台方手机号码*/
    public static final int BIND_PHONE_TYPE_CHECK = 2;
    /**
     * Defaults to binding; only the legacy two-argument callback constructor switches it to
     * checking.
     */
    private int bindPhoneType = BIND_PHONE_TYPE_BIND;
    /**
     * Transient, so the legacy callback is dropped whenever the entity is serialized.
     */
    @Deprecated
    private transient OnEfunBindPhoneStateCallback onEfunBindPhoneStateCallback;
    private EfunBindCallback efunBindCallback;


    /**
     * @param bindPhoneType 绑定类型
     * @param roleId  可选
     * @param serverCode  可选
     * @param efunBindCallback 回调
     */
    public EfunBindPhoneEntity(int bindPhoneType, String roleId, String serverCode, EfunBindCallback efunBindCallback) {
        super(null);
        this.bindPhoneType = bindPhoneType;
        setRoleId(roleId);
        setServerCode(serverCode);

        this.efunBindCallback = efunBindCallback;
    }

    /**
     * 检测类型的旧构造函数，推荐使用 EfunBindPhoneEntity(int bindPhoneType, String roleId, String serverCode, EfunBindCallback efunBindCallback)构造函数
     * @param roleId  可选
     * @param onEfunBindPhoneStateCallback 回调
     */
    public EfunBindPhoneEntity(String roleId, @NonNull OnEfunBindPhoneStateCallback onEfunBindPhoneStateCallback) {
        // Unlike the other constructors, this one hands roleId to the base constructor and does
        // not call setServerCode, so serverCode is left unset.
        super(roleId);
        // Forces check mode. In this path efunBindCallback stays null, and only the legacy
        // callback is filled in.
        this.bindPhoneType = BIND_PHONE_TYPE_CHECK;
        this.onEfunBindPhoneStateCallback = onEfunBindPhoneStateCallback;
    }



    /**
     * @param roleId   接入商user_id(roleId)必填，用于检测手机用户是否真正绑定了账号
     * @param serverCode 服务器代号
     */
    public EfunBindPhoneEntity(String roleId, String serverCode) {
        // Builds a bind request without any callback, so efunBindCallback stays null until
        // setEfunBindCallback is called.
        super(null);
        this.bindPhoneType = BIND_PHONE_TYPE_BIND;
        setRoleId(roleId);
        setServerCode(serverCode);
    }




    /**
     * 绑定手机操作类型
     *
     * @return bindPhoneType
     */
    public int getBindPhoneType() {
        return this.bindPhoneType;
    }
    /**
     * 绑定手机操作类型
     *
     * @param bindPhoneType bindPhoneType
     * @see #BIND_PHONE_TYPE_BIND
     * @see #BIND_PHONE_TYPE_CHECK
     */
    public void setBindPhoneType(int bindPhoneType) {
        this.bindPhoneType = bindPhoneType;
    }

    /**
     * 旧回调，推荐使用 {@link EfunBindPhoneEntity#getEfunBindCallback()}
     *
     * @return onEfunBindPhoneStateCallback
     */
    public OnEfunBindPhoneStateCallback getOnEfunBindPhoneStateCallback() {
        return this.onEfunBindPhoneStateCallback;
    }

    /**
     * 旧回调，推荐使用 {@link EfunBindPhoneEntity#setEfunBindCallback(EfunBindCallback)}
     *
     * @param onEfunBindPhoneStateCallback onEfunBindPhoneStateCallback
     */
    public void setOnEfunBindPhoneStateCallback(OnEfunBindPhoneStateCallback onEfunBindPhoneStateCallback) {
        this.onEfunBindPhoneStateCallback = onEfunBindPhoneStateCallback;
    }


    /**
     * @return efunBindCallback
     */
    public EfunBindCallback getEfunBindCallback() {
        return this.efunBindCallback;
    }

    /**
     * @param efunBindCallback efunBindCallback
     */
    public void setEfunBindCallback(EfunBindCallback efunBindCallback) {
        this.efunBindCallback = efunBindCallback;
    }

}
