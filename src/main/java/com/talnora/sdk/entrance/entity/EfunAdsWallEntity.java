package com.talnora.sdk.entrance.entity;

import com.talnora.web.ads.inter.EfunAdsWeb;

/**
 * Options for showing the ads wall. The two ratios are fractions of the screen between 0 and 1,
 * and both default to 1, which means full size.
 */
public class EfunAdsWallEntity extends EfunBaseEntity {

  private static final long serialVersionUID = 1L;
  /** ADS 是否在登录前调用 */
  private boolean callBeforeLogin = true;

  /** ADS 横屏下，在登录前，广告墙显示所占比例(0-1) */
  private float width = 1;
  /** ADS 竖屏下，在登录后，广告墙显示所占比例 (0-1) */
  private float height = 1;
  /** ADS 广告墙关闭时回调 */
  private EfunAdsWeb.CloseCallBack closeCallBack;

  /**
   * Protected so that instances are normally made through the static factories, which normalise
   * the language argument.
   */
  protected EfunAdsWallEntity(
      boolean callBeforeLogin,
      float width,
      float height,
      String language,
      EfunAdsWeb.CloseCallBack closeCallBack) {
    // Passes null to the base constructor; the language is then set through setLanguage instead.
    super(null);
    this.callBeforeLogin = callBeforeLogin;
    this.closeCallBack = closeCallBack;
    this.width = width;
    this.height = height;
    setLanguage(language);
  }

  /**
   * 横屏下登录前广告墙窗口的 width比例(可选，默认1)
   *
   * @deprecated { 使用 {@link #setScreenRatio(float, float)}替代 }
   */
  @Deprecated
  public float getBeforeLoginRatio() {
    // Reads the same field as getScreenRatio()[0], so the deprecated and current accessors always
    // agree.
    return this.width;
  }

  /**
   * 横屏下登录前广告墙窗口的 width比例(可选，默认1)
   *
   * @deprecated { 使用 {@link #setScreenRatio(float, float)}替代 }
   */
  @Deprecated
  public void setBeforeLoginRatio(float ratio) {
    this.width = ratio;
  }

  /**
   * 竖屏下登录后广告墙窗口的 height比例(可选，默认1)
   *
   * @deprecated { 使用 {@link #setScreenRatio(float, float)}替代 }
   */
  @Deprecated
  public float getAfterLoginRatio() {
    return this.height;
  }

  /**
   * 竖屏下登录后广告墙窗口的 height比例(可选，默认1)
   *
   * @deprecated { 使用 {@link #setScreenRatio(float, float)}替代 }
   */
  @Deprecated
  public void setAfterLoginRatio(float ratio) {
    // Shares the height field with setScreenRatio, so whichever setter runs last decides the
    // value.
    this.height = ratio;
  }

  /**
   * 横竖屏下登录前广告墙窗口的比例(可选，默认0-1)
   *
   * @param width 横屏下登录前广告墙窗口的width比例
   * @param height 竖屏下登录后广告墙窗口的height比例
   */
  public void setScreenRatio(float width, float height) {
    this.width = width;
    this.height = height;
  }

  /**
   * 获取横竖屏下登录前广告墙窗口的比例
   *
   * @return 数组 float[0] width比例 float[1] height比例
   */
  public float[] getScreenRatio() {
    // Returns a new array on each call, so writing into it does not change the entity.
    return new float[] {width, height};
  }

  /**
   * 获取EfunAdsWallEntity(语言跟随系统)
   *
   * @param callBeforeLogin 是否在登录前调用
   * @param width 横屏下登录前广告墙窗口的width比例
   * @param height 竖屏下登录后广告墙窗口的height比例
   * @param closeCallBack 广告墙关闭回调
   * @return EfunAdsWallEntity实体 语言跟随系统
   */
  public static EfunAdsWallEntity getAdsWallDefault(
      boolean callBeforeLogin,
      float width,
      float height,
      EfunAdsWeb.CloseCallBack closeCallBack) {
    // An empty language string here means the wall follows the system language.
    return new EfunAdsWallEntity(callBeforeLogin, width, height, "", closeCallBack);
  }

  /**
   * 获取EfunAdsWallEntity 需要指定的语言
   *
   * @param callBeforeLogin 是否在登录前调用
   * @param width 横屏下登录前广告墙窗口的width比例
   * @param height 竖屏下登录后广告墙窗口的height比例
   * @param language 指定语言(默认传空字符串，表示跟随系统)
   * @param closeCallBack 广告墙关闭回调
   * @return 指定广告墙展示语言
   */
  public static EfunAdsWallEntity getAdsWallOfLanguage(
      boolean callBeforeLogin,
      float width,
      float height,
      String language,
      EfunAdsWeb.CloseCallBack closeCallBack) {
    // Turns a null language into "" so that null gets the same follow-the-system handling.
    return new EfunAdsWallEntity(
        callBeforeLogin, width, height, language == null ? "" : language, closeCallBack);
  }

  public EfunAdsWeb.CloseCallBack getCloseCallBack() {
    return closeCallBack;
  }

  public void setCloseCallBack(EfunAdsWeb.CloseCallBack closeCallBack) {
    this.closeCallBack = closeCallBack;
  }

  public boolean isCallBeforeLogin() {
    return callBeforeLogin;
  }

  public void setCallBeforeLogin(boolean callBeforeLogin) {
    this.callBeforeLogin = callBeforeLogin;
  }
}
