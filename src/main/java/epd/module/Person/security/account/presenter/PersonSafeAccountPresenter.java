/*
 * Drives the account-binding screen for a user who is signed in through a third-party login. It
 * fetches the area-code list, requests a phone verification code, checks whether a login name is
 * free, and binds a new account to the current login. Each request shows the view's loading state
 * first and stops it in the callback, then updates the view or shows a toast. Base URLs come from
 * the PlatformContext URL map. The member cached by start() is shared by loadAreas and bindAccount
 * and is replaced after a successful bind, so start() must run before those two.
 */
package epd.module.Person.security.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.EfunToast;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.event.bean.BindAccountEventEntity;
import epd.event.util.PlatformEventUtil;
import epd.module.Person.security.account.PersonSafeAccountContract;
import epd.module.Person.security.phone.bean.PersonSafeAreaBean;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter half of PersonSafeAccountContract. All server replies are routed back into the view
 * through mView.
 */
public class PersonSafeAccountPresenter implements PersonSafeAccountContract.Presenter {

    private Context mContext;
    private PersonSafeAccountContract.View mView;
    /**
     * A single Gson instance is reused to parse both the area list and the refreshed member.
     */
    private Gson mGson;
    /**
     * Stays null until start() runs; afterwards it is only replaced inside the bind-success
     * refresh callback.
     */
    private Member mMember;

    public PersonSafeAccountPresenter(Context mContext, PersonSafeAccountContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        mGson = new Gson();
    }

    @Override
    public void start() {
        // Takes a snapshot, so later changes to the platform member are not seen here unless
        // bindAccount refreshes it.
        mMember = PlatformContext.getMember();
    }

    @Override
    public void loadAreas() {
        mView.showLoading();

        EpdRequestBean.Builder request = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "utils_getAreaCodeSelectData.shtml")
                .params("language", mMember.getLanguage())
                .params("platform", PlatformContext.getArea())
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // If the reply is not valid JSON, resultBean stays null and the area list
                        // is simply left unset.
                        PersonSafeAreaBean resultBean = null;
                        try {
                            resultBean = mGson.fromJson(result, PersonSafeAreaBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Only code "1000" fills the view; any other code is ignored without a
                        // message.
                        if (resultBean != null && "1000".equals(resultBean.getCode())) {
                            mView.setAreaModuleBeen(resultBean.getResult());
                        }
                        // Runs on every success path, including parse failures, so the loading
                        // indicator cannot stay stuck.
                        mView.stopLoading();
                    }

                    @Override
                    public void onError() {
                        // A transport failure only stops loading and logs; the view gets no error.
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                });
        EpdRequestClient.newCall(request.build(), mContext, EpdRequestClient.EnumRequest.GET).execute();
    }

    /**
     * 绑定账号
     *
     * @param loginName 账号名
     * @param loginPwd  密码
     * @param phone     手机号
     * @param phoneCode 绑定手机获取的验证码
     */
    @Override
    public void bindAccount(final String loginName, final String loginPwd, final String phone, final String phoneCode) {

        mView.showLoading();
        // Joins game code, login type and the literal android, e.g. game g1 with login type fb
        // gives "g1,fb,android". The same string is both hashed and sent as the params field.
        String params = PlatformContext.getGameCode() + "," + PlatformContext.getLoginType() + ",android";
        // MD5 over app key, timestamp, current account name, new name, password, game code and
        // params in this fixed order; changing the order or any piece changes the signature.
        String signature = EfunStringUtil.toMd5(PlatformContext.getAppKey() + PlatformContext.getTimestamp() + mMember.getAccountName() + loginName + loginPwd + PlatformContext.getGameCode() + params, true);

        HashMap<String, String> param = new HashMap<>();
        param.put("signature", signature);
        param.put("timestamp", PlatformContext.getTimestamp());
        // The current account name identifies the third-party login that the new account is
        // attached to.
        param.put("thirdId", mMember.getAccountName());
        param.put("loginName", loginName);
        param.put("loginPwd", loginPwd);
        param.put("gameCode", PlatformContext.getGameCode());
        // Email and partner are always sent empty; the phone and code fields may also be empty
        // when this is reached from checkLoginName.
        param.put("email", "");
        param.put("phone", phone);
        param.put("code", phoneCode);
        param.put("appPlatform", "e00001");
        param.put("partner", "");
        param.put("params", params);

        EpdRequestBean.Builder request = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunLoginPreferredUrl") + "third_accountBind.shtml")
                .params(param)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mView.stopLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optString yields an empty string for a missing code, so this
                            // comparison cannot throw; any code other than "1000" ends with
                            // loading stopped and no message.
                            if (jsonObject.optString("code").equals("1000")) {
                                EfunToast.showS(mContext, EfunResourceUtil.findStringByName(mContext, "epd_person_safe_account_remember_pwd"));
                                // The segment is labelled with the login name, or with the phone
                                // when the name is empty, as in a phone-only bind.
                                mView.switchToMemberSegment(TextUtils.isEmpty(loginName) ? phone : loginName);

                                // 发送绑定账号事件到服务器
                                onBindAccountEvent(PlatformContext.getLoginType(), TextUtils.isEmpty(phone) ? "efun" : "phone");

                                // 重新请求“会员中心”的数据
                                PlatformContext.initMemberInfo(mContext, new EpdRequestCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        // Both the platform member and the cached mMember are
                                        // replaced, so later calls sign with the refreshed account
                                        // name.
                                        Member member = mGson.fromJson(result, Member.class);
                                        PlatformContext.setMember(member);
                                        mMember = member;
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // Malformed JSON lands here after loading has already stopped, so the
                            // user sees nothing.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                });
        EpdRequestClient.newCall(request.build(), mContext, EpdRequestClient.EnumRequest.POST).execute();
    }

    /**
     * 获取手机验证码
     *
     * @param phone 手机号
     */
    @Override
    public void loadVCode(final String phone) {
        mView.showLoading();
        HashMap<String, String> param = new HashMap<>();
        param.put("language", PlatformContext.getLanguage());
        // Signed over app key, timestamp, game code and phone in this order.
        param.put("signature", EfunStringUtil.toMd5(PlatformContext.getAppKey() + PlatformContext.getTimestamp() + PlatformContext.getGameCode() + phone, true));
        param.put("timestamp", PlatformContext.getTimestamp());
        param.put("phone", phone);
        param.put("gameCode", PlatformContext.getGameCode());

        EpdRequestBean.Builder request = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunLoginPreferredUrl") + "assist_loadCode.shtml")
                .params(param)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mView.stopLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // 发送验证码成功进入第二页面
                            if (jsonObject.optString("code").equals("1000")) {
                                // The second page opens only on code "1000", after which
                                // bindAccount is expected to receive this phone and the received
                                // code.
                                mView.switchToPhoneBindSegment();
                            }

                            // The server message is shown whatever the code, so failures are
                            // reported to the user as well.
                            EfunToast.showS(mContext, jsonObject.optString("message"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                });
        EpdRequestClient.newCall(request.build(), mContext, EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    public void checkLoginName(final String loginName, final String loginPwd) {
        mView.showLoading();

        HashMap<String, String> param = new HashMap<>();
        param.put("language", PlatformContext.getLanguage());
        // Same signing scheme as loadVCode, with the login name in place of the phone.
        param.put("signature", EfunStringUtil.toMd5(PlatformContext.getAppKey() + PlatformContext.getTimestamp() + PlatformContext.getGameCode() + loginName, true));
        param.put("timestamp", PlatformContext.getTimestamp());
        param.put("loginName", loginName);
        param.put("gameCode", PlatformContext.getGameCode());

        EpdRequestBean.Builder request = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunLoginPreferredUrl") + "standard_checkLoginName.shtml")
                .params(param)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mView.stopLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // 用户没注册
                            if ("1001".equals(jsonObject.optString("code"))) {
                                // A free name goes straight to binding with empty phone and code;
                                // that call shows loading again right after the stop above.
                                bindAccount(loginName, loginPwd, "", "");
                            } else {
                                // Every other code, including "1000", is treated as an existing
                                // name.
                                EfunToast.showS(mContext, EfunResourceUtil.findStringByName(mContext, "epd_person_safe_account_member_registered"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed; neither the bind nor the toast
                            // happens.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                });
        EpdRequestClient.newCall(request.build(), mContext, EpdRequestClient.EnumRequest.GET).execute();
    }

    /**
     * 绑定账号事件上传
     *
     * @param accountA 当前登录类型
     * @param accountB 绑定账号类型
     */
    private void onBindAccountEvent(String accountA, String accountB) {
        BindAccountEventEntity data = new BindAccountEventEntity();
        // 填补基础事件信息
        PlatformEventUtil.fillBaseEventInfo(mContext, data);

        data.setAccountA(accountA);
        data.setAccountB(accountB);
        // The event name must stay bindAccountSuc for the upload to be recorded under the
        // bind-success event.
        PlatformEventUtil.uploadPlatformEvent(mContext, "bindAccountSuc", data);
    }
}
