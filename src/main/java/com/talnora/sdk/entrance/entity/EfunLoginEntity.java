/*
 * Carries the options for one login: the listener that receives the result, whether new users see
 * a welcome notice, whether a direct login was started by the user, and a free-form login-type
 * label.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

public final class EfunLoginEntity extends EfunEntity {
  private static final long serialVersionUID = 1L;
  private OnEfunLoginListener efunLoginCallback;
  /**
   * Defaults to true, so the welcome dialog shows unless setShowNotice(false) is called.
   */
  private boolean isShowNotice = true;
  /**
   * Per the constructor doc, true marks a user-initiated direct login and false an automatic one;
   * the one-argument constructor passes false.
   */
  private boolean isAutoLogin = false;
  /**
   * Stays null until setAutoLoginType is called, and nothing here checks its value.
   */
  private String autoLoginType;

  /**
   * @param isAutoLogin 直接登录类型时是否是用户主动进行登录行为，为true代表真实用户触发登录行为；为false代表自动登录(默认为false，即自动登录)
   * @param callback 登录返回回调
   */
  public EfunLoginEntity(boolean isAutoLogin, OnEfunLoginListener callback) {
    super(null);
    this.isAutoLogin = isAutoLogin;
    this.efunLoginCallback = callback;
  }

  /**
   * efun 登录参数实体
   *
   * @param callback 登录返回回调
   */
  public EfunLoginEntity(OnEfunLoginListener callback) {
    this(false, callback);
  }

  public OnEfunLoginListener getEfunLoginCallback() {
    return efunLoginCallback;
  }

  /**
   * 游戏登录返回时机接口
   *
   * @param callback OnEfunLoginListener 客户端接口回调
   */
  public void setEfunLoginCallback(OnEfunLoginListener callback) {
    this.efunLoginCallback = callback;
  }

  public boolean getShowNotice() {
    return isShowNotice;
  }

  /**
   * 新用户登录是否显示'欢迎来到游戏'弹框
   *
   * @param value true 显示(默认);false 不显示
   */
  public void setShowNotice(boolean value) {
    isShowNotice = value;
  }

  public boolean getAutoLogin() {
    return isAutoLogin;
  }

  /**
   * 用户是否主动点击了直接登录的按钮(只对直接登录方式有效)
   *
   * @param autoLogin boolean 为true代表真实用户触发登录行为；为false代表自动登录(默认为false，即自动登录)
   */
  public void setAutoLogin(boolean autoLogin) {
    isAutoLogin = autoLogin;
  }

  /**
   * 用于接入游戏区分登录类型
   */
  public String getAutoLoginType() {
    return autoLoginType;
  }

  /**
   * 用于接入游戏区分登录类型
   *
   * @param autoLoginType 登录类型
   */
  public void setAutoLoginType(String autoLoginType) {
    this.autoLoginType = autoLoginType;
  }
}
