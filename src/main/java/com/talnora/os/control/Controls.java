/*
 * Holds login-screen state shared across the app in one lazily created object: instance() builds
 * it on first use and returns the same one afterwards, so every setter call writes state that
 * later getter calls anywhere see. Most members are plain get/set pairs with no checks, so values
 * such as the Activity, Context, WindowManager, Facebook proxy and Twitter button stay referenced
 * from the static field until overwritten. Apart from instance(), only getVerifyArea does more
 * than return its field, showing a toast when the area was never set.
 */
package com.talnora.os.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;
import android.widget.Toast;

import com.talnora.google.GoogleSignIn;
import com.talnora.os.bean.LanguageBean;
import com.talnora.os.ui.view.base.EfunTwitterButton;
import com.talnora.platform.login.comm.utils.Area;
import com.facebook.d.a_2;

public class Controls {

    /**
     * Values for isShowPhoneLoginFromServer. An int field starts at 0, which equals
     * NOT_RESPONSE_FROM_SERVER, so before setShowPhoneLoginFromServer is called the getter reports
     * that no server answer arrived.
     */
    public static final int NOT_RESPONSE_FROM_SERVER = 0;
    public static final int SHOW_PHONE_FROM_SERVER = 1;
    public static final int NOT_SHOW_PHONE_FROM_SERVER = 2;

    private static Controls control;
    private Activity activity;
    private a_2 efunFacebookProxy;
    private LanguageBean mLanguageBean;
    private String verCode;
    private Bitmap verCodeBitmap;
    private boolean isRefresh;

    /**
     * Holds one of the three constants above rather than a boolean, despite its name; the getter
     * isShowPhoneLoginFromServer returns this int, so callers compare it with those constants.
     */
    private int isShowPhoneLoginFromServer;
    //service share
    private boolean isServiceShare;

    private Area verifyArea;
    private boolean isObtainFacebookUser;// 判断fackbook用户是是否获取到具体是信息
    private boolean isObtainTwitter;// 判断twitter用户是是否获取到具体是信息
    private int platformLoginType;
    private String assignLanguage = "";

    private boolean leftOfEditText;
    /**
     * The setter stores the caller's array itself, not a copy, so later writes to that array by
     * the caller show up through the getter; null is also stored as given.
     */
    private String[] thirdLoginBtnGone;// valus[0] 是否隐藏google登录，控件存在不隐藏,文字隐藏  ; values[1],是否隐藏facebookw 登录; vlues[2],是否隐藏twitter登录
    private String[] values;
    private String[] twvalues;
    private String[] macvalues;
    private boolean isTextViewColor = false;//twitter登录按钮的字体颜色
    /**
     * An int, not a boolean; it reads 0 until setUserSwitchEnable is called.
     */
    private int userSwitchEnable;// 是否开启第三方登录时的账号转移
    private boolean isShowGoogleRecommend = false;
    private EfunTwitterButton twitterLoginButton;
    /**
     * Starts true, unlike every other boolean flag in this class, which starts false.
     */
    private boolean isTwitterfirst = true;
    private String[] googleVlues;
    private GoogleSignIn googleSignIn;

    /**
     * The WindowManager and both heights are only stored; nothing here measures the screen or
     * picks between landscapeHeight and portraitHeight by isPortrait.
     */
    private WindowManager windowManager;
    private Context context;
    private int landscapeHeight;// 横屏时的高度
    private int portraitHeight;// 竖屏屏时的高度
    private boolean isPortrait;// 是否是竖屏

    /**
     * A boxed Integer that stays null until setStatus is called; assigning getStatus() to an int
     * before then unboxes null and throws NullPointerException.
     */
    private Integer status;

    private boolean macLoginBackLogin = false;

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String code) {
        verCode = code;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        this.isRefresh = refresh;
    }

    public Bitmap getVerCodeBitmap() {
        return verCodeBitmap;
    }

    public void setVerCodeBitmap(Bitmap bitmap) {
        this.verCodeBitmap = bitmap;
    }

    public int isShowPhoneLoginFromServer() {
        return isShowPhoneLoginFromServer;
    }

    public void setShowPhoneLoginFromServer(int isShowPhoneLoginFromServer) {
        this.isShowPhoneLoginFromServer = isShowPhoneLoginFromServer;
    }

    /**
     * The first call creates the object and stores it in the static field; each later call returns
     * that same object, and there is no reset short of overwriting fields one by one through the
     * setters.
     */
    public static Controls instance() {
        if (null == control) {
            control = new Controls();
        }
        return control;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The Activity and the Context below are separate fields; setting one does not update the
     * other.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    //是否從plantformloginActivity跳出來
    private boolean backPageContainerActivtiy = false;

    public boolean isBackPageContainerActivtiy() {
        return backPageContainerActivtiy;
    }

    public void setBackPageContainerActivtiy(boolean backPageContainerActivtiy) {
        this.backPageContainerActivtiy = backPageContainerActivtiy;
    }

    public a_2 getEfunFacebookProxy() {
        return efunFacebookProxy;
    }

    public void setEfunFacebookProxy(a_2 efunFacebookProxy) {
        this.efunFacebookProxy = efunFacebookProxy;
    }

    public LanguageBean getLanguageBean() {
        return mLanguageBean;
    }

    public void setLanguageBean(LanguageBean mLanguageBean) {
        this.mLanguageBean = mLanguageBean;
    }

    public boolean isServiceShare() {
        return isServiceShare;
    }

    public void setServiceShare(boolean isServiceShare) {
        this.isServiceShare = isServiceShare;
    }

    /**
     * Returns null when setVerifyArea was never called, after showing a long toast asking for the
     * Area to be set, so callers still need their own null check. Because Toast.makeText runs
     * here, this must be called from a thread with a Looper, normally the main thread, or Android
     * throws.
     */
    public Area getVerifyArea(Context context) {
        if(verifyArea==null){
            Toast.makeText(context,"请设置Area的值",Toast.LENGTH_LONG).show();
        }
        return verifyArea;
    }

    public void setVerifyArea(Area verifyArea) {
        this.verifyArea = verifyArea;
    }

    public boolean isObtainFacebookUser() {
        return isObtainFacebookUser;
    }

    public void setObtainFacebookUser(boolean isObtainFacebookUser) {
        this.isObtainFacebookUser = isObtainFacebookUser;
    }

    public boolean isObtainTwitter() {
        return isObtainTwitter;
    }

    public void setObtainTwitter(boolean isObtainTwitter) {
        this.isObtainTwitter = isObtainTwitter;
    }

    public void setPlatformLoginType(int platformLoginType) {
        this.platformLoginType = platformLoginType;
    }

    public int getPlatformLoginType() {
        return platformLoginType;
    }

    /**
     * Returns an empty string, not null, until setAssignLanguage is called; passing null to the
     * setter replaces that default.
     */
    public String getAssignLanguage() {
        return assignLanguage;
    }

    public void setAssignLanguage(String assignLanguage) {
        this.assignLanguage = assignLanguage;
    }

    public boolean isLeftOfEditText() {
        return leftOfEditText;
    }

    public void setLeftOfEditText(boolean leftOfEditText) {
        this.leftOfEditText = leftOfEditText;
    }

    public String[] getThirdLoginBtnGone() {
        return thirdLoginBtnGone;
    }

    public void setThirdLoginBtnGone(String[] thirdLoginBtnGone) {
        this.thirdLoginBtnGone = thirdLoginBtnGone;
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    public String[] getTwvalues() {
        return twvalues;
    }

    public void setTwvalues(String[] twvalues) {
        this.twvalues = twvalues;
    }

    public String[] getMacvalues() {
        return macvalues;
    }

    public void setMacvalues(String[] macvalues) {
        this.macvalues = macvalues;
    }

    /**
     * Returns the isTextViewColor flag, false by default, which the field comment ties to the
     * Twitter button's text colour.
     */
    public boolean getTextViewColor() {
        return isTextViewColor;
    }

    public void setTextViewColor(boolean isTextViewColor) {
        this.isTextViewColor = isTextViewColor;
    }

    public int getUserSwitchEnable() {
        return userSwitchEnable;
    }

    public void setUserSwitchEnable(int userSwitchEnable) {
        this.userSwitchEnable = userSwitchEnable;
    }

    public boolean getShowGoogleRecommend() {
        return isShowGoogleRecommend;
    }

    public void setShowGoogleRecommend(boolean isShowGoogleRecommend) {
        this.isShowGoogleRecommend = isShowGoogleRecommend;
    }

    public EfunTwitterButton getTwitterLoginButton() {
        return twitterLoginButton;
    }

    public void setTwitterLoginButton(EfunTwitterButton twitterLoginButton) {
        this.twitterLoginButton = twitterLoginButton;
    }

    public boolean isTwitterfirst() {
        return isTwitterfirst;
    }

    public void setTwitterfirst(boolean isTwitterfirst) {
        this.isTwitterfirst = isTwitterfirst;
    }

    public String[] getGoogleVlues() {
        return googleVlues;
    }

    public void setGoogleVlues(String[] googleVlues) {
        this.googleVlues = googleVlues;
    }

    public GoogleSignIn getGoogleSignIn() {
        return googleSignIn;
    }

    public void setGoogleSignIn(GoogleSignIn googleSignIn) {
        this.googleSignIn = googleSignIn;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public int getLandscapeHeight() {
        return landscapeHeight;
    }

    public void setLandscapeHeight(int landscapeHeight) {
        this.landscapeHeight = landscapeHeight;
    }

    public int getPortraitHeight() {
        return portraitHeight;
    }

    public void setPortraitHeight(int portraitHeight) {
        this.portraitHeight = portraitHeight;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void setPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public boolean isMacLoginBackLogin() {
        return macLoginBackLogin;
    }

    public void setMacLoginBackLogin(boolean macLoginBackLogin) {
        this.macLoginBackLogin = macLoginBackLogin;
    }
}
