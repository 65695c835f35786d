/*
 * Turns login-page requests into asynchronous server commands, then turns each reply into a
 * finished login, a page change or a toast. sdkRequest records the request and marks which
 * permission flow is active; for device login it first asks for storage permission.
 * repeatSdkRequest refreshes the shared URL, attribution and language fields, then dispatches on
 * the request type to one private helper per operation. Each helper builds a command, copies those
 * fields into it, attaches a callback that parses the reply into LoginParameters, and runs it
 * asynchronously. Successful logins all end in onFinishLogin, which stores the session and
 * notifies both the login listener and sdkNotifyChange.
 */
package com.talnora.os.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.control.Controls;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.fragment.BaseFragment;
import com.talnora.os.ui.fragment.BindAccountFragment;
import com.talnora.os.ui.fragment.EfunIndexFragment;
import com.talnora.os.ui.fragment.IndexFragment;
import com.talnora.os.utils.EfunHelper;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.EfunBindCmd;
import com.talnora.platform.login.comm.execute.EfunChangePasswordCmd;
import com.talnora.platform.login.comm.execute.EfunForgetPasswordCmd;
import com.talnora.platform.login.comm.execute.EfunGetVerCodeCmd;
import com.talnora.platform.login.comm.execute.EfunGetVerificationCodeByPhoneCmd;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.platform.login.comm.execute.EfunUserLoginCmd;
import com.talnora.platform.login.comm.execute.EfunUserRegisterCmd;

/**
 * Holds the state of the current request in fields shared by every helper. repeatSdkRequest must
 * fill the language and URL fields before a helper builds its command, because each helper copies
 * them into that command.
 */
public class SdkListener extends SdkManager {
    /**
     * This is a public, non-final static, so any code can change it. After a successful login,
     * role selection is shown only when this value equals Controls.getUserSwitchEnable(); with the
     * default of 1, the server setting must also be 1.
     */
    public static int USERSWITCHENABLE = 1;

    /**
     * paramLanguage is the value from Controls as given and is passed to commands. language is its
     * lower-case form, used as the prefix of resource names: "EN" becomes "en", so the lookup key
     * is "en_progress_msg". Both are reassigned on every repeatSdkRequest call.
     */
    private String paramLanguage, language;
    /**
     * The preferred and spare URLs start empty and are replaced only when a UrlBean is found. If
     * none is found, the values from an earlier request, or the empty strings, are sent to the
     * command.
     */
    private String preferredUrl = "";// 配置的首選地址
    private String sparedUrl = "";// 配置的備用地址
    /**
     * The advertiser name and partner name are read from local storage only while they are empty.
     * Once a non-empty value is loaded, it is kept for the life of this instance and sent with
     * every login, registration and bind command.
     */
    private String advertisersName;
    private String partnerName;

    /**
     * 介面登入請求入口
     */
    @Override
    public void sdkRequest(Context tempContext, Request tempRequest) {
        // The context and request are stored in inherited fields before anything else runs. Later
        // callbacks read tempRequest when the reply arrives (efunLogin checks its type;
        // requestVercodeBitmap calls its callback), so they see whichever request was stored last.
        this.tempContext = tempContext;
        this.tempRequest = tempRequest;
        int requestType = tempRequest.getRequestType();
        // This static marker on PageContainer is reset on every request: type 1 sets 30, type 9
        // sets 31, and any other type sets 0. A value from an earlier request therefore never
        // carries over.
        switch (requestType) {
            case 1:
                PageContainer.request_permission_function = 30;
                break;
            case 9:// mac遊客轉帳號
                PageContainer.request_permission_function = 31;
                break;
            default:
                PageContainer.request_permission_function = 0;
                break;
        }
        EfunLogUtil.logI("requestType=" + requestType);
        // Only device login (type 1) waits for storage permission, using request code 21. When the
        // permission call returns false, this method ends without dispatching, and the login
        // happens only when repeatSdkRequest is later called for this request.
        if (requestType == 1) {
            // The context must be an Activity. Otherwise this cast throws ClassCastException
            // before any permission request is made.
            if (PermissionUtil.requestPermissions_STORAGE((Activity) tempContext, 21)) {// 請求storage權限
                repeatSdkRequest(tempContext, tempRequest);
            }
        } else {
            repeatSdkRequest(tempContext, tempRequest);
        }
    }

    /**
     * This is the dispatcher. It refreshes the shared fields, then reads positional strings from
     * request.getContentValues() according to the request type. Each case reads fixed indexes, so
     * the caller must supply at least that many entries. Types with no case (for example 12, 17 to
     * 20, and 27 to 29) do nothing.
     */
    @Override
    public void repeatSdkRequest(Context context, Request request) {
        // The URLs are fetched again on every request, so a changed URL configuration takes effect
        // at the next request without rebuilding this object.
        UrlBean urlBean = EfunDynamicUrl.getUrlBean(context);// url
        if (urlBean != null) {
            preferredUrl = urlBean.getEfunLoginPreferredUrl();
            sparedUrl = urlBean.getEfunLoginSpareUrl();
        }
        if (TextUtils.isEmpty(advertisersName))
            advertisersName = EfunDatabase.getSimpleString(context, "Efun.db", "ADS_ADVERTISERS_NAME");
        if (TextUtils.isEmpty(partnerName))
            partnerName = EfunDatabase.getSimpleString(context, "Efun.db", "ADS_PARTNER_NAME");
        // getAssignLanguage must not return null, because toLowerCase is called on its result on
        // the next line.
        paramLanguage = Controls.instance().getAssignLanguage();
        language = paramLanguage.toLowerCase();
        // Each case treats this array as ordered fields. For example, phone login reads 3 entries,
        // and the account-bind types 11, 14, 15 and 16 read 5, with the third-party id at index 4.
        String[] contentValues = request.getContentValues();
        switch (request.getRequestType()) {
            // Device login sends no user input. The id comes from the local MAC address, read in
            // loginWithMac.
            case 1:// mac登入
                loginWithMac(context);
                break;
            case 2:// Google登入
                // For Google, Facebook, Twitter and VK, index 0 is the third-party account id,
                // passed on untrimmed.
                loginWithGoolge(context, contentValues[0]);
                break;
            case 3:// facebook登入
                loginWithFacebook(context, contentValues[0]);
                break;
            case 4:// Twitter登入
                loginWithTwitter(context, contentValues[0]);
                break;
            case 5: // VK登入
                loginWithVK(context, contentValues[0]);
                break;
            case 6:// Efun账号登入
                // The account name is trimmed and the password is not, so leading or trailing
                // spaces in a password are sent as typed.
                loginWithEfun(context, contentValues[0].trim(), contentValues[1]);
                break;
            case 7:// Efun手机号登入
                String areaCode = contentValues[0].trim();
                String phone = contentValues[1].trim();
                // The area code and number are trimmed and joined with "-": " 86 " and "12345 "
                // become "86-12345". This is the same login-name format used by phone
                // registration, phone password retrieval and the phone bind case.
                String phoneNumber = areaCode + "-" + phone;
                String password = contentValues[2];
                loginWithPhone(context, phoneNumber, password);
                break;
            case 8: //找回密码
                // Index 0 is the account name, which is trimmed. Index 1 is the email, which is
                // sent as entered.
                String userNameLogin = contentValues[0].trim();
                String email = contentValues[1];
                retrievePassword(context, userNameLogin, email);
                break;
            case 9: //綁定 mac 账号
                String userNameMac = contentValues[0].trim();
                String passwordMac = contentValues[1];
                String passwordRepeatMac = contentValues[2];
                String emailMac = contentValues[3];
                // Binding a device account uses the local MAC address as the platform id. The four
                // user fields are name, password, repeated password and email.
                String macAddress = EfunLocalUtil.getLocalMacAddress(context);
                bindAccount(context, "mac", macAddress, userNameMac, passwordMac, passwordRepeatMac, emailMac);
                break;
            case 10: //efun 账号注册
                // Registration reads name, password, repeated password and email at indexes 0 to
                // 3. Only the name is trimmed.
                String userNameRegister = contentValues[0].trim();
                String passwordRegister = contentValues[1];
                String passwordRepeatRegister = contentValues[2];
                String emailRegister = contentValues[3];
                register(context, userNameRegister, passwordRegister, passwordRepeatRegister, emailRegister);
                break;
            case 11: //綁定 FB 账号
                String userNameFb = contentValues[0].trim();
                String passwordFb = contentValues[1];
                String passwordRepeatFb = contentValues[2];
                String emailFb = contentValues[3];
                // For the third-party bind cases, index 4 carries the id of the account being
                // bound.
                String facebookId = contentValues[4];
                bindAccount(context, "fb", facebookId, userNameFb, passwordFb, passwordRepeatFb, emailFb);
                break;
            case 13: // 手机号注册
                // Unlike phone login, these values are not trimmed. The input order is also
                // different from the call: the verification code is at index 2 and the password at
                // index 3, but phoneRegister takes the password before the code.
                String areaCodeRegister = contentValues[0];
                String phoneRegisterNumber = contentValues[1];
                String verificationCodeRegister = contentValues[2];
                String passwordPhoneRegister = contentValues[3];
                phoneRegister(context, areaCodeRegister + "-" + phoneRegisterNumber, passwordPhoneRegister, verificationCodeRegister, advertisersName, partnerName, "android");
                break;
            case 14: //綁定 google 账号
                String userNameGoogle = contentValues[0].trim();
                String passwordGoogle = contentValues[1];
                String passwordRepeatGoogle = contentValues[2];
                String emailGoogle = contentValues[3];
                // The facebookId variable declared in case 11 is in scope across the whole switch
                // block. Here it is assigned and reused to carry the Google id. Cases 15 and 16 do
                // the same for Twitter and VK.
                facebookId = contentValues[4];
                bindAccount(context, "google", facebookId, userNameGoogle, passwordGoogle, passwordRepeatGoogle, emailGoogle);
                break;
            case 15: //綁定 Twitter 账号
                String userNameTwitter = contentValues[0].trim();
                String passwordTwitter = contentValues[1];
                String passwordRepeatTwitter = contentValues[2];
                String emailTwitter = contentValues[3];
                facebookId = contentValues[4];
                bindAccount(context, "twitter", facebookId, userNameTwitter, passwordTwitter, passwordRepeatTwitter, emailTwitter);
                break;
            case 16: //綁定 VK 账号
                String userNameVk = contentValues[0].trim();
                String passwordVk = contentValues[1];
                String passwordRepeatVk = contentValues[2];
                String emailVk = contentValues[3];
                facebookId = contentValues[4];
                bindAccount(context, "vk", facebookId, userNameVk, passwordVk, passwordRepeatVk, emailVk);
                break;
            case 22: // 手机账号绑定 efun 账号 (手机号 = 区号-号码)
                // The phone id is rebuilt from the stored country code and number in the same
                // "code-number" form used by phone login. The four user fields come from indexes 0
                // to 3 of the request.
                String phoneId = EfunDatabase.getSimpleString(context, "Efun.db", "phone_country_code") + "-" + EfunDatabase.getSimpleString(context, "Efun.db", "phone_number");
                bindAccount(context, "phone", phoneId, contentValues[0].trim(), contentValues[1], contentValues[2], contentValues[3]);
                break;
            case 21: //重置密码
                String userNameReset = contentValues[0].trim();
                String passwordOld = contentValues[1];
                String newPassword = contentValues[2];
                // Types 21 and 25 both end in efunResetPassword; resetPassword only forwards its
                // arguments.
                resetPassword(context, userNameReset, passwordOld, newPassword);
                break;
            case 23: // 获取验证码
                // This fetches a new verification image. It needs no request values, and its
                // callback refreshes the page through tempRequest.
                requestVercodeBitmap(context);
                break;
            case 24: // 手机号码找回密码
                String areaCodeRetrieve = contentValues[0].trim();
                String phoneRetrieve = contentValues[1].trim();
                String phoneNumberRetrieve = areaCodeRetrieve + "-" + phoneRetrieve;
                String passwordRetrieve = contentValues[2];
                // Index 2 is the new password to set for the phone account identified by
                // "code-number".
                efunPhoneRetrievePassword(context, phoneNumberRetrieve, passwordRetrieve);
                break;
            case 25: // 重置密码
                String userNameEfunReset = contentValues[0].trim();
                String passwordOldEfunReset = contentValues[1];
                String newPasswordEfunReset = contentValues[2];
                efunResetPassword(context, userNameEfunReset, passwordOldEfunReset, newPasswordEfunReset);
                break;
            case 26:// 手机获取验证码
                // Both parts are trimmed before joining, the same as phone login, so the code
                // request and the later login use the same phone string.
                String phoneNumber1 = contentValues[0].trim() + "-" + contentValues[1].trim();
                efunPhoneGetVerificationCode(context, phoneNumber1);
                break;
            // No command is sent for this type. A LoginParameters carrying only code "1101" is
            // passed to the listener, but only if one is set. sdkNotifyChange gets null here,
            // whereas onFinishLogin passes it the server's result code.
            case 30: {
                LoginParameters loginParameters = new LoginParameters();
                loginParameters.setCode("1101");
                sdkNotifyChange(null);
                if (getEfunLoginListener() != null) {
                    getEfunLoginListener().onFinishLoginProcess(loginParameters);
                }
            }
            break;
        }
    }

    /**
     * No clause text is provided; callers always get null.
     */
    @Override
    public String sdkClauseContent(Context context) {
        return null;
    }

    /**
     * Asks the server to send a verification code to "code-number". Every non-empty reply code
     * shows the server's message; "1000" only adds a log line, and no local state changes.
     */
    private void efunPhoneGetVerificationCode(final Context mContext, String phoneNumber) {
        EfunGetVerificationCodeByPhoneCmd efunGetVerificationCodeByPhoneCmd = new EfunGetVerificationCodeByPhoneCmd(mContext, phoneNumber);
        // If language is non-empty, the language-prefixed progress resource is used; otherwise the
        // unprefixed key "progress_msg" is. Every command helper except requestVercodeBitmap
        // builds its message this way.
        efunGetVerificationCodeByPhoneCmd.setCommandMsg(!TextUtils.isEmpty(language) ? EfunResourceUtil.findStringByName(mContext, language + "_progress_msg") : EfunResourceUtil
                .findStringByName(mContext, "progress_msg"));
        efunGetVerificationCodeByPhoneCmd.setLanguage(paramLanguage);
        efunGetVerificationCodeByPhoneCmd.setPreferredUrl(preferredUrl);
        efunGetVerificationCodeByPhoneCmd.setSparedUrl(sparedUrl);
        efunGetVerificationCodeByPhoneCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand paramEfunCommand) {
                try {
                    LoginParameters loginParameters = EfunHelper.StrToLoginParameters(paramEfunCommand.getResponse());
                    // This check rejects only a null result and an empty code. A null code passes,
                    // and then reaches the toast with the server message.
                    if (loginParameters != null && !("").equals(loginParameters.getCode())) {
                        String result = loginParameters.getCode();
                        String resultMsg = loginParameters.getMessage();
                        Toast.makeText(mContext, resultMsg, Toast.LENGTH_SHORT).show();
                        if ("1000".equals(result)) {
                            EfunLogUtil.logI("獲取驗證碼成功");
                        }
                    } else {
                        showToastSysError(mContext);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunGetVerificationCodeByPhoneCmd);
    }

    /**
     * Phone login and account login run the same command. efunLogin later tells them apart by the
     * type of the stored request: type 7 is recorded as "phone".
     */
    private void loginWithPhone(Context context, String phoneNumber, String password) {
        efunLogin(context, phoneNumber, password, advertisersName, partnerName);
    }

    private void loginWithEfun(Context context, String name, String password) {
        efunLogin(context, name, password, advertisersName, partnerName);
    }

    /**
     * All five third-party logins go through the same command. They differ only in the id and in
     * the type string: "mac", "fb", "vk", "twitter" or "google".
     */
    private void loginWithMac(Context context) {
        String macAddress = EfunLocalUtil.getLocalMacAddress(context);
        efunThirdPlatformLoginOrReg(context, macAddress, advertisersName, partnerName, "android", "mac");
    }

    private void loginWithFacebook(Context context, String facebookId) {
        efunThirdPlatformLoginOrReg(context, facebookId, advertisersName, partnerName, "android", "fb");
    }

    private void loginWithVK(Context context, String vkid) {
        efunThirdPlatformLoginOrReg(context, vkid, advertisersName, partnerName, "android", "vk");
    }

    private void loginWithTwitter(Context context, String twitterid) {
        efunThirdPlatformLoginOrReg(context, twitterid, advertisersName, partnerName, "android", "twitter");
    }

    private void loginWithGoolge(Context context, String googleId) {
        efunThirdPlatformLoginOrReg(context, googleId, advertisersName, partnerName, "android", "google");
    }

    /**
     * The cached attribution names and the platform string "android" are added here. efunRegister
     * also takes the current verification code from Controls.
     */
    private void register(Context context, String newUserName, String password, String passwordRepeat, String email) {
        efunRegister(context, newUserName, password, email, advertisersName, partnerName, "android");
    }

    private void resetPassword(final Context context, String userName, String oldPassword, String newPassword) {
        efunResetPassword(context, userName, oldPassword, newPassword);
    }

    private void retrievePassword(Context context, String name, String email) {
        efunRetrievePassword(context, name, email);
    }

    /**
     * The arguments are reordered for efunBindMacOrAccount: platform id first, the type string
     * after the email, and the cached attribution names last.
     */
    private void bindAccount(Context context, final String thirdPlate, String platformID, String newPlateBindAccount, String password, String passwordRepeat, String email) {
        efunBindMacOrAccount(context, platformID, newPlateBindAccount, password, email, thirdPlate, "android", advertisersName, partnerName);
    }

    /**
     * Shows the network time-out message in the current language, falling back to the unprefixed
     * key. If an automatic login was in progress, the flag is cleared first, then the fallback
     * index page is added, so a failed automatic login does not retry.
     */
    private void showToastSysError(Context context) {
        // The context must be a PageContainer for this page change to work; otherwise the cast
        // throws, and the exception is printed by the calling callback's catch.
        Toast.makeText(context,
                !TextUtils.isEmpty(language) ? EfunResourceUtil.findStringByName(context, language + "_notify_internet_time_out") : EfunResourceUtil.findStringByName(context, "notify_internet_time_out"),
                Toast.LENGTH_SHORT).show();
        if (EfunLoginUtil.getInstance().isAutoLogin()) {
            EfunLoginUtil.getInstance().setAutoLogin(false);
            ((PageContainer) context).addFragment(getFragmentAfterLoginFail(context), "INDEX");
        }
    }

    /**
     * 绑定 设备/account
     *
     * @param mContext
     * @param platformID
     * @param newPlateBindAccount
     * @param password
     * @param email
     * @param thirdPlate
     * @param platform
     * @param advertisersName
     * @param partnersName
     */
    private void efunBindMacOrAccount(final Context mContext, String platformID, final String newPlateBindAccount, final String password, String email, String thirdPlate,
                                      String platform, String advertisersName, String partnersName) {
        // Both the platform id and the new account name are passed through EfunHelper.getUserName
        // before being sent. On success, the untransformed name is what gets saved locally.
        EfunBindCmd efunBindCmd = new EfunBindCmd(mContext, EfunHelper.getUserName(mContext, platformID), EfunHelper.getUserName(mContext, newPlateBindAccount), password, email, thirdPlate, platform, advertisersName,
                partnersName);
        efunBindCmd.setCommandMsg(!TextUtils.isEmpty(language) ? EfunResourceUtil.findStringByName(mContext, language + "_progress_msg") : EfunResourceUtil
                .findStringByName(mContext, "progress_msg"));
        efunBindCmd.setLanguage(paramLanguage);
        efunBindCmd.setPreferredUrl(preferredUrl);
        efunBindCmd.setSparedUrl(sparedUrl);
        efunBindCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efuncmd) {
                try {
                    LoginParameters loginParameters = EfunHelper.StrToLoginParameters(efuncmd.getResponse());
                    if (loginParameters != null && !("").equals(loginParameters.getCode())) {
                        String result = loginParameters.getCode();
                        String resultmsg = loginParameters.getMessage();
                        // On "1000", the bound account's name and password are saved locally as
                        // the login credentials, and listeners are notified. The long toast with
                        // the server message is shown for every non-empty code, success included.
                        if ("1000".equals(result)) {
                            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "LOGIN_USERNAME", newPlateBindAccount);
                            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "LOGIN_PASSWORD", password);
                            sdkNotifyChange(result);
                        }
                        Toast.makeText(mContext, resultmsg, Toast.LENGTH_LONG).show();
                    } else {
                        showToastSysError(mContext);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunBindCmd);
    }

    /**
     * 更改密码
     *
     * @param mContext
     * @param account
     * @param oldPassword
     * @param newPassword
     */
    private void efunResetPassword(final Context mContext, String account, String oldPassword, String newPassword) {
        // Sends a password change for the account after normalising its name through getUserName.
        // Only "1000" notifies listeners, after the toast; it does not log the user in again.
        EfunChangePasswordCmd efunChangePasswordCmd = new EfunChangePasswordCmd(mContext, EfunHelper.getUserName(mContext, account), oldPassword, newPassword);
        efunChangePasswordCmd.setCommandMsg(!TextUtils.isEmpty(language) ? EfunResourceUtil.findStringByName(mContext, language + "_progress_msg") : EfunResourceUtil
                .findStringByName(mContext, "progress_msg"));
        efunChangePasswordCmd.setLanguage(paramLanguage);
        efunChangePasswordCmd.setPreferredUrl(preferredUrl);
        efunChangePasswordCmd.setSparedUrl(sparedUrl);
        efunChangePasswordCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efuncmd) {
                try {
                    LoginParameters loginParameters = EfunHelper.StrToLoginParameters(efuncmd.getResponse());
                    if (loginParameters != null && !("").equals(loginParameters.getCode())) {
                        String result = loginParameters.getCode();
                        String resultmsg = loginParameters.getMessage();
                        Toast.makeText(mContext, resultmsg, Toast.LENGTH_SHORT).show();
                        if ("1000".equals(result)) {
                            sdkNotifyChange(result);
                        }
                    } else {
                        showToastSysError(mContext);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunChangePasswordCmd);
    }

    /**
     * 登录
     *
     * @param mContext
     * @param loginName
     * @param loginPwd
     * @param advertisersName
     * @param pName
     */
    private void efunLogin(final Context mContext, final String loginName, final String loginPwd, String advertisersName, String pName) {
        // Runs the name-and-password login used by both account login and phone login. The name is
        // normalised for the request, but loginName is passed on unchanged to onFinishLogin, which
        // normalises it again.
        EfunUserLoginCmd efunLoginCmd = new EfunUserLoginCmd(mContext, EfunHelper.getUserName(mContext, loginName), loginPwd, advertisersName, pName);
        efunLoginCmd.setCommandMsg(!TextUtils.isEmpty(language) ? EfunResourceUtil.findStringByName(mContext, language + "_progress_msg") : EfunResourceUtil
                .findStringByName(mContext, "progress_msg"));
        efunLoginCmd.setLanguage(paramLanguage);
        efunLoginCmd.setPreferredUrl(preferredUrl);
        efunLoginCmd.setSparedUrl(sparedUrl);
        // 完成登录后回调
        efunLoginCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efuncmd) {
                try {
                    LoginParameters loginParameters = EfunHelper.StrToLoginParameters(efuncmd.getResponse());
                    // Unlike the other callbacks here, this one explicitly rejects a null code, so
                    // a reply without a code shows the time-out toast.
                    if (loginParameters != null && loginParameters.getCode() != null && !("").equals(loginParameters.getCode())) {
                        String result = loginParameters.getCode();
                        String resultmsg = loginParameters.getMessage();
                        if ("1000".equals(result)) {
                            // Role selection is shown before onFinishLogin runs, and only when the
                            // stored switch value matches the server's and a role name exists for
                            // this user id.
                            if (USERSWITCHENABLE == Controls.instance().getUserSwitchEnable()) {
                                String userId = "" + loginParameters.getUserId();
                                String roleName = EfunLoginPlatform.getInstance().getShowRole(mContext, userId);
                                if (!TextUtils.isEmpty(roleName)) {
                                    // 显示选择
                                    EfunLoginPlatform.getInstance().setRoleName(roleName);
                                    EfunLoginPlatform.getInstance().showRoleView();
                                }
                            }
                            // The login type is decided from tempRequest when the reply arrives.
                            // Type 7 saves "phone", and any other type saves the other literal.
                            if (tempRequest.getRequestType() == 7) {
                                onFinishLogin(mContext, loginParameters, result, loginName, "phone");
                            } else {
                                onFinishLogin(mContext, loginParameters, result, loginName, "efun");
                            }
                        } else {
                            // A non-"1000" code shows the server message. If this was an automatic
                            // login, the flag is cleared and the fallback index page is added, the
                            // same as in showToastSysError.
                            Toast.makeText(mContext, resultmsg, Toast.LENGTH_LONG).show();
                            // 登入失敗，如果是自動登入則顯示登入頁
                            if (EfunLoginUtil.getInstance().isAutoLogin()) {
                                EfunLoginUtil.getInstance().setAutoLogin(false);
                                ((PageContainer) mContext).addFragment(getFragmentAfterLoginFail(mContext), "INDEX");
                            }
                        }
                    } else {
                        showToastSysError(mContext);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunLoginCmd);
    }

    /**
     * Chooses the index page to show after a failed login, based on a server flag. With 0, the
     * local resource efun_show_phone_login decides: it is trimmed and compared ignoring case, so "
     * y " gives IndexFragment and any other value gives EfunIndexFragment. With 1, IndexFragment
     * is used; with 2 or any other value, EfunIndexFragment. A new fragment is returned each call.
     */
    public Fragment getFragmentAfterLoginFail(Context context) {
        BaseFragment fragment;
        switch (Controls.instance().isShowPhoneLoginFromServer()) {
            case 0:
                // The resource lookup must return a non-null string, because trim is called on it.
                String showPhoneLogin = EfunResourceUtil.findStringByName(context, "efun_show_phone_login").trim();
                if (showPhoneLogin.equalsIgnoreCase("Y")) {
                    fragment = new IndexFragment();
                } else {
                    fragment = new EfunIndexFragment();
                }
                break;
            case 1:
                fragment = new IndexFragment();
                break;
            case 2:
            default:
                fragment = new EfunIndexFragment();
                break;
        }
        return fragment;
    }

    /**
     * 第三方 登录/注册
     *
     * @param mContext
     * @param thirdPlateId
     * @param apId
     * @param pid
     * @param platform
     * @param thirdPlate
     */
    private void efunThirdPlatformLoginOrReg(final Context mContext, final String thirdPlateId, String apId, String pid, String platform, final String thirdPlate) {
        // Logs in or registers with a third-party or device id. Business ids stored locally are
        // sent along with the request. Device logins ("mac") and other platforms get separate
        // reply handling, because a device login may lead to binding.
        String businessIds = EfunDatabase.getSimpleString(mContext, "Efun.db", "EFUN_APP_BUSINESS_IDS");
        EfunThirdPlatLoginOrRegCmd2 efunThirdPlatLoginOrRegCmd = new EfunThirdPlatLoginOrRegCmd2(mContext, thirdPlateId, apId, pid, platform, thirdPlate, businessIds);
        efunThirdPlatLoginOrRegCmd.setCommandMsg(!TextUtils.isEmpty(language) ? EfunResourceUtil.findStringByName(mContext, language + "_progress_msg") : EfunResourceUtil
                .findStringByName(mContext, "progress_msg"));
        efunThirdPlatLoginOrRegCmd.setLanguage(paramLanguage);
        efunThirdPlatLoginOrRegCmd.setPreferredUrl(preferredUrl);
        efunThirdPlatLoginOrRegCmd.setSparedUrl(sparedUrl);
        efunThirdPlatLoginOrRegCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand paramEfunCommand) {
                try {
                    final LoginParameters loginParameters = EfunHelper.StrToLoginParameters(paramEfunCommand.getResponse());
                    // Only the "mac" type can end in the bind dialog or the bind page. Every other
                    // type follows the simpler branch further down.
                    if (thirdPlate.equals("mac")) {
                        // TextUtils.isEmpty covers both a null and an empty code, so either one
                        // shows the time-out toast and stops here.
                        if (loginParameters == null || TextUtils.isEmpty(loginParameters.getCode())) {
                            showToastSysError(mContext);
                            return;
                        }
                        final String resultMac = loginParameters.getCode();
                        String resultMsg = loginParameters.getMessage();
                        // "1000" and "1006" are treated the same. "1010" sets the Controls flag
                        // for returning to device login, then opens the bind page without
                        // finishing the login. Any other code shows the message and handles a
                        // failed automatic login.
                        if ("1000".equals(resultMac) || "1006".equals(resultMac)) {
                            // 登入成功
                            if (Controls.instance().getStatus() == 1) {
                                // 彈出dialog，提示是否綁定帳號
                                String localUser = EfunResourceUtil.findStringByName(mContext, language + "_button_mac");
                                // These dialog labels use only the language-prefixed resource
                                // names, with no fallback to unprefixed keys, unlike the progress
                                // message.
                                String bindAccount = EfunResourceUtil.findStringByName(mContext, language + "_button_bind_mac_btn");
                                String msg = EfunResourceUtil.findStringByName(mContext, language + "_toast_bind_account");
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                // When Controls reports status 1, a dialog that cannot be
                                // dismissed by back or an outside tap makes the user choose. The
                                // login completes only through the neutral button. In this path,
                                // role selection is not offered.
                                builder.setCancelable(false);
                                builder.setMessage(msg);
                                builder.setNeutralButton(localUser, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The captured result and id finish the login here, after
                                        // the user chooses to keep the device account.
                                        onFinishLogin(mContext, loginParameters, resultMac, thirdPlateId, thirdPlate);
                                    }
                                }).setPositiveButton(bindAccount, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Choosing to bind opens the bind page instead.
                                        // onFinishLogin is not called, so no session is stored on
                                        // this path.
                                        dialog.dismiss();
                                        ((PageContainer) mContext).addFragment(new BindAccountFragment(), "BIND");
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            } else {
                                // When no dialog is needed, the device login finishes like any
                                // other platform, with role selection shown first if it applies.
                                if (USERSWITCHENABLE == Controls.instance().getUserSwitchEnable()) {
                                    String userId = "" + loginParameters.getUserId();
                                    String roleName = EfunLoginPlatform.getInstance().getShowRole(mContext, userId);
                                    if (!TextUtils.isEmpty(roleName)) {
                                        // 显示选择
                                        EfunLoginPlatform.getInstance().setRoleName(roleName);
                                        EfunLoginPlatform.getInstance().showRoleView();
                                    }
                                }
                                onFinishLogin(mContext, loginParameters, resultMac, thirdPlateId, thirdPlate);
                            }
                        } else if ("1010".equals(resultMac)) {
                            // 没有绑定过mac，需要绑定
                            Controls.instance().setMacLoginBackLogin(true);
                            ((PageContainer) mContext).addFragment(new BindAccountFragment(), "BIND");
                        } else {
                            Toast.makeText(mContext, resultMsg, Toast.LENGTH_LONG).show();
                            // 登入失敗，如果是自動登入則顯示登入頁
                            if (EfunLoginUtil.getInstance().isAutoLogin()) {
                                EfunLoginUtil.getInstance().setAutoLogin(false);
                                ((PageContainer) mContext).addFragment(getFragmentAfterLoginFail(mContext), "INDEX");
                            }
                        }
                    } else {
                        // Other platforms have no binding step. "1000" and "1006" finish the
                        // login; any other code shows the message and handles a failed automatic
                        // login.
                        if (loginParameters == null || TextUtils.isEmpty(loginParameters.getCode())) {
                            showToastSysError(mContext);
                            return;
                        }
                        String result = loginParameters.getCode();
                        String resultMsg = loginParameters.getMessage();
                        if ("1000".equals(result) || "1006".equals(result)) {
                            if (USERSWITCHENABLE == Controls.instance().getUserSwitchEnable()) {
                                String userId = "" + loginParameters.getUserId();
                                String roleName = EfunLoginPlatform.getInstance().getShowRole(mContext, userId);
                                if (!TextUtils.isEmpty(roleName)) {
                                    // 显示选择
                                    EfunLoginPlatform.getInstance().setRoleName(roleName);
                                    EfunLoginPlatform.getInstance().showRoleView();
                                }
                            }
                            // The third-party id becomes the stored user name, and the platform
                            // string becomes the login type.
                            onFinishLogin(mContext, loginParameters, result, thirdPlateId, thirdPlate);
                        } else {
                            Toast.makeText(mContext, resultMsg, Toast.LENGTH_LONG).show();
                            // 登入失敗，如果是自動登入則顯示登入頁
                            if (EfunLoginUtil.getInstance().isAutoLogin()) {
                                EfunLoginUtil.getInstance().setAutoLogin(false);
                                ((PageContainer) mContext).addFragment(getFragmentAfterLoginFail(mContext), "INDEX");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunThirdPlatLoginOrRegCmd);
    }

    /**
     * 找回密码
     *
     * @param mContext
     * @param name
     * @param email
     */
    private void efunRetrievePassword(final Context mContext, String name, String email) {
        // Requests password recovery by account name and email. On "1000", listeners are notified
        // before the toast; no login happens.
        EfunForgetPasswordCmd efunForgetPasswordCmd = new EfunForgetPasswordCmd(mContext, EfunHelper.getUserName(mContext, name), email);
        efunForgetPasswordCmd.setCommandMsg(!TextUtils.isEmpty(language) ? EfunResourceUtil.findStringByName(mContext, language + "_progress_msg") : EfunResourceUtil
                .findStringByName(mContext, "progress_msg"));
        efunForgetPasswordCmd.setLanguage(paramLanguage);
        efunForgetPasswordCmd.setPreferredUrl(preferredUrl);
        efunForgetPasswordCmd.setSparedUrl(sparedUrl);
        efunForgetPasswordCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efuncmd) {
                try {
                    LoginParameters loginParameters = EfunHelper.StrToLoginParameters(efuncmd.getResponse());
                    if (loginParameters != null && !("").equals(loginParameters.getCode())) {
                        String result = loginParameters.getCode();
                        String resultMsg = loginParameters.getMessage();
                        if ("1000".equals(result)) {
                            sdkNotifyChange(result);
                        }
                        Toast.makeText(mContext, resultMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        showToastSysError(mContext);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunForgetPasswordCmd);
    }

    /**
     * 手机号找回密码
     *
     * @param mContext
     * @param phoneNumber
     * @param newPassword
     */
    private void efunPhoneRetrievePassword(final Context mContext, String phoneNumber, String newPassword) {
        // The same recovery command is used with an empty name and email, carrying the phone
        // string and the new password instead.
        EfunForgetPasswordCmd efunForgetPasswordCmd = new EfunForgetPasswordCmd(mContext, "", "", phoneNumber, newPassword);
        efunForgetPasswordCmd.setCommandMsg(!TextUtils.isEmpty(language) ? EfunResourceUtil.findStringByName(mContext, language + "_progress_msg") : EfunResourceUtil
                .findStringByName(mContext, "progress_msg"));
        efunForgetPasswordCmd.setLanguage(paramLanguage);
        efunForgetPasswordCmd.setPreferredUrl(preferredUrl);
        efunForgetPasswordCmd.setSparedUrl(sparedUrl);
        efunForgetPasswordCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efuncmd) {
                try {
                    LoginParameters loginParameters = EfunHelper.StrToLoginParameters(efuncmd.getResponse());
                    if (loginParameters != null && !("").equals(loginParameters.getCode())) {
                        String result = loginParameters.getCode();
                        String resultMsg = loginParameters.getMessage();
                        Toast.makeText(mContext, resultMsg, Toast.LENGTH_SHORT).show();
                        if ("1000".equals(result)) {
                            sdkNotifyChange(result);
                        }
                    } else {
                        showToastSysError(mContext);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunForgetPasswordCmd);
    }

    /**
     * 注册
     *
     * @param mContext
     * @param newUserName
     * @param newPassword
     * @param email
     * @param advertisersName
     * @param pName
     * @param platform
     */
    private void efunRegister(final Context mContext, final String newUserName, String newPassword, String email, String advertisersName, String pName, String platform) {
        // The verification code is taken from Controls when the command is built, so it must
        // already hold the code the user entered for the current image.
        EfunUserRegisterCmd efunRegCmd = new EfunUserRegisterCmd(mContext, newUserName, newPassword, email, advertisersName, pName, platform, Controls.instance().getVerCode());
        efunRegCmd.setCommandMsg(!TextUtils.isEmpty(language) ? EfunResourceUtil.findStringByName(mContext, language + "_progress_msg") : EfunResourceUtil
                .findStringByName(mContext, "progress_msg"));
        efunRegCmd.setLanguage(paramLanguage);
        efunRegCmd.setPreferredUrl(preferredUrl);
        efunRegCmd.setSparedUrl(sparedUrl);
        efunRegCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efuncmd) {
                try {
                    LoginParameters loginParameters = EfunHelper.StrToLoginParameters(efuncmd.getResponse());
                    if (loginParameters != null && !("").equals(loginParameters.getCode())) {
                        String result = loginParameters.getCode();
                        String resultMsg = loginParameters.getMessage();
                        if ("1000".equals(result)) {
                            if (USERSWITCHENABLE == Controls.instance().getUserSwitchEnable()) {
                                String userId = "" + loginParameters.getUserId();
                                String roleName = EfunLoginPlatform.getInstance().getShowRole(mContext, userId);
                                if (!TextUtils.isEmpty(roleName)) {
                                    // 显示选择
                                    EfunLoginPlatform.getInstance().setRoleName(roleName);
                                    EfunLoginPlatform.getInstance().showRoleView();
                                }
                            }
                            // A successful registration logs the user straight in, using the
                            // unnormalised new name and login type "efun".
                            onFinishLogin(mContext, loginParameters, result, newUserName, "efun");
                        } else if ("1022".equals(result)) {
                            // For reply code "1022", the message is shown only when the refresh
                            // flag was set, and the flag is then cleared. A new verification image
                            // is requested every time, so repeated "1022" replies refresh the
                            // image silently.
                            if (Controls.instance().isRefresh()) {
                                Controls.instance().setRefresh(false);
                                Toast.makeText(mContext, resultMsg, Toast.LENGTH_SHORT).show();
                            }
                            requestVercodeBitmap(mContext);
                        } else {
                            Toast.makeText(mContext, resultMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showToastSysError(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunRegCmd);
    }

    /**
     * 手机号注册
     *
     * @param mContext
     * @param phoneNumber
     * @param password
     * @param verificationCode
     * @param advertisersName
     * @param partnersName
     * @param platform
     */
    private void phoneRegister(final Context mContext, final String phoneNumber, String password, String verificationCode, String advertisersName, String partnersName, String platform) {
        // Registers by phone with an empty name and email. The phone string and the verification
        // code go in the extra constructor arguments; this command does not use the code from
        // Controls.
        EfunUserRegisterCmd efunRegCmd = new EfunUserRegisterCmd(mContext, "", password, "", advertisersName, partnersName, platform, phoneNumber, verificationCode);
        efunRegCmd.setCommandMsg(!TextUtils.isEmpty(language) ? EfunResourceUtil.findStringByName(mContext, language + "_progress_msg") : EfunResourceUtil
                .findStringByName(mContext, "progress_msg"));
        efunRegCmd.setLanguage(paramLanguage);
        efunRegCmd.setPreferredUrl(preferredUrl);
        efunRegCmd.setSparedUrl(sparedUrl);
        efunRegCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efuncmd) {
                try {
                    LoginParameters loginParameters = EfunHelper.StrToLoginParameters(efuncmd.getResponse());
                    if (loginParameters != null && !("").equals(loginParameters.getCode())) {
                        String result = loginParameters.getCode();
                        String resultMsg = loginParameters.getMessage();
                        if ("1000".equals(result)) {
                            if (USERSWITCHENABLE == Controls.instance().getUserSwitchEnable()) {
                                String userId = "" + loginParameters.getUserId();
                                String roleName = EfunLoginPlatform.getInstance().getShowRole(mContext, userId);
                                if (!TextUtils.isEmpty(roleName)) {
                                    // 显示选择
                                    EfunLoginPlatform.getInstance().setRoleName(roleName);
                                    EfunLoginPlatform.getInstance().showRoleView();
                                }
                            }
                            // On success the "code-number" string becomes the stored user name,
                            // with login type "phone".
                            onFinishLogin(mContext, loginParameters, result, phoneNumber, "phone");
                        } else {
                            Toast.makeText(mContext, resultMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showToastSysError(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunRegCmd);
    }

    /**
     * Fetches a new verification image. Unlike the other helpers, it sets no progress message,
     * language or URLs, and it runs through the overload that takes a plain Context, with no cast
     * to Activity.
     */
    private void requestVercodeBitmap(final Context context) {
        EfunGetVerCodeCmd cmd = new EfunGetVerCodeCmd(context);
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efuncmd) {

                // The raw bytes are used instead of a parsed reply. A null array throws on the
                // length check inside the try below and is only printed; an empty array is
                // skipped.
                byte[] responseBodyBytes = efuncmd.getRawResponseData();

                try {
                    if (responseBodyBytes.length > 0) {
                        // BitmapFactory returns null for bytes it cannot decode, and that null is
                        // still stored in Controls before the page is told to redraw.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(responseBodyBytes, 0, responseBodyBytes.length);
                        Controls.instance().setVerCodeBitmap(bitmap);
                        // The callback comes from tempRequest, the request stored most recently,
                        // which may not be the request that asked for the image. On the
                        // registration "1022" path, it is the registration request.
                        if (tempRequest.getRequestCallBack() != null) {
                            // 通知重新刷新頁面
                            tempRequest.getRequestCallBack().inValidate(true);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        });

        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }

    /**
     * Finishes every successful login in a fixed order: save the login type, normalise the user
     * name, store the session values, set login status 1, call the listener, then sdkNotifyChange.
     */
    private void onFinishLogin(Context mContext, LoginParameters loginParameters, String result, String username, String loginType) {
        EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "LOGIN_TYPE_KEY", loginType);

        // Callers pass raw names, and the name is normalised here once, before it is stored with
        // the session.
        username = EfunHelper.getUserName(mContext, username);
        // Concatenating with "" turns the timestamp and user id into strings whatever their type,
        // and that is the form setLoginParams receives.
        String userTime = "" + loginParameters.getTimestamp();
        String sign = loginParameters.getSign();
        String userId = "" + loginParameters.getUserId();
        EfunLoginPlatform.getInstance().setLoginParams(mContext, userId, username, userTime, sign, loginType);
        EfunLoginUtil.getInstance().setLoginStatus(mContext, 1);
        // Unlike request type 30, there is no null check here, so a login listener must be set
        // before any login can complete.
        getEfunLoginListener().onFinishLoginProcess(loginParameters);
        sdkNotifyChange(result);
    }
}
