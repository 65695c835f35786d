/*
 * Runs the server side of the email binding screens and tells the view what to show next. Each of
 * the three request methods shows loading, posts a form of account fields to a path under the
 * preferred platform URL, and on response stops loading and acts only when the JSON "code" is
 * "1000". start() must run first, because the requests read uid, sign, timestamp and language from
 * the Member it caches. The order is: acquireValidateCode sends a code, validateOldMail checks a
 * code for the bound address, and sendValidateCode binds the new address, reports an event and
 * refreshes the Member.
 */
package epd.module.Person.security.mail.presenter;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunToast;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.event.bean.ValidateAccountEventEntity;
import epd.event.util.PlatformEventUtil;
import epd.module.Person.security.mail.PersonSafeMailContract;
import epd.module.Person.security.mail.bean.PersonSafeBindMailBean;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonSafeMailPresenter implements PersonSafeMailContract.Presenter {

    private Context mContext;
    /**
     * Cached by start() and replaced after a successful bind, so later requests use the refreshed
     * member's fields.
     */
    private Member mMember;

    private PersonSafeMailContract.View mView;
    /**
     * Shared parser for the bind response and for the refreshed member returned by initMemberInfo.
     */
    private Gson mGson;

    public PersonSafeMailPresenter(Context context, PersonSafeMailContract.View view) {
        this.mContext = context;
        this.mView = view;
        mGson = new Gson();
    }

    @Override
    public void start() {
        // Until this runs mMember is null, and any request method would throw a
        // NullPointerException on mMember.getUid().
        mMember = PlatformContext.getMember();
    }

    @Override
    public void acquireValidateCode(final String email, final int bindType) {
        // bindType 0 is the first-bind form; any other value is the change-address flow, which
        // sends a code to the currently bound address.
        mView.showLoading();

        Map<String, String> datas = new HashMap<>();
        datas.put("uid", String.valueOf(mMember.getUid()));
        datas.put("platform", PlatformContext.getArea());
        datas.put("email", email);
        datas.put("sign", mMember.getSign());
        datas.put("timestamp", mMember.getTimestamp());
        datas.put("language", mMember.getLanguage());

        EpdRequestClient.newCall(new EpdRequestBean
                .Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "user_sendVcodeToEmail.shtml")
                .params(datas)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mView.stopLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optString returns an empty string for a missing "code", so a
                            // malformed but parseable response skips this branch without throwing,
                            // and the message toast below still shows.
                            if (jsonObject.optString("code").equals("1000")) {
                                if (bindType == 0) {
                                    // The notice names the address the caller passed in, for
                                    // example the one typed into the first-bind form.
                                    mView.showReceiveMail(email, bindType);
                                } else {
                                    mView.showReBindSegment();
                                    mView.clearEditText();
                                    // Switches the view to the change segment first, then shows
                                    // the notice with the bound address from mMember rather than
                                    // the email argument.
                                    mView.showReceiveMail(mMember.getEmail(), bindType);
                                }
                            }
                            // Shown for every parsed response, so the server's message reaches the
                            // user on both success and failure codes.
                            EfunToast.showS(mContext, jsonObject.optString("message"));
                        } catch (JSONException e) {
                            // Loading has already stopped, so an unparseable body only prints a
                            // stack trace and leaves the screen as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        // 为空.请求失败
                        mView.stopLoading();
                        // Network failure only clears the loading state and logs; the user gets no
                        // toast.
                        EfunLogUtil.logI("返回值为null");
                    }
                })
                .build(), mContext, EpdRequestClient.EnumRequest.POST)
                .execute();
    }

    @Override
    public void sendValidateCode(String oldMail, final String validateMail, String validateCode) {
        mView.showLoading();

        // oldMail goes out as "email" and the address being bound as "validEmail"; the fragment
        // sends an empty oldMail on a first bind.
        Map<String, String> datas = new HashMap<>();
        datas.put("uid", String.valueOf(mMember.getUid()));
        datas.put("platform", PlatformContext.getArea());
        datas.put("email", oldMail);
        datas.put("validEmail", validateMail);
        datas.put("vcode", validateCode);
        datas.put("sign", mMember.getSign());
        datas.put("timestamp", mMember.getTimestamp());
        datas.put("language", mMember.getLanguage());

        EpdRequestClient.newCall(new EpdRequestBean
                .Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "user_bindEmailByVcode.shtml")
                .params(datas)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mView.stopLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optString("code").equals("1000")) {
                                // The address shown on the completion segment comes from the
                                // parsed server result, not from validateMail.
                                PersonSafeBindMailBean personSafeBindMailBean = mGson.fromJson(result, PersonSafeBindMailBean.class);
                                mView.showBindCompletionSegment(personSafeBindMailBean.getResult().getEmail());
                                mView.clearEditText();

                                // The event is reported with the address the user entered, before
                                // the member refresh below completes.
                                onValidateMailEvent(validateMail);

                                // The refresh is asynchronous: until it returns, both
                                // PlatformContext and mMember still hold the old member, so the
                                // bound state is not yet visible to other readers.
                                PlatformContext.initMemberInfo(mContext, new EpdRequestCallback() {

                                    @Override
                                    public void onSuccess(String result) {
                                        Member member = mGson.fromJson(result, Member.class);
                                        // Updating the global member as well as mMember lets code
                                        // that reads PlatformContext.getMember(), such as the
                                        // fragment's rebind path, see the new email.
                                        PlatformContext.setMember(member);
                                        mMember = member;
                                    }

                                    @Override
                                    public void onError() {
                                        // 为空.请求失败
                                        mView.stopLoading();
                                        EfunLogUtil.logI("返回值为null");
                                    }
                                });
                            }
                            EfunToast.showS(mContext, jsonObject.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        // 为空.请求失败
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                })
                .build(), mContext, EpdRequestClient.EnumRequest.POST)
                .execute();
    }

    @Override
    public void validateOldMail(String validateCode) {
        mView.showLoading();
        // Unlike the other two requests this form carries no sign or timestamp.
        Map<String, String> datas = new HashMap<>();
        datas.put("uid", String.valueOf(mMember.getUid()));
        datas.put("platform", PlatformContext.getArea());
        datas.put("vcode", validateCode);
        datas.put("language", mMember.getLanguage());

        EpdRequestClient.newCall(new EpdRequestBean
                .Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "user_verifyEmail.shtml")
                .params(datas)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mView.stopLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // No message toast is shown here; the view's showBindSegment shows its
                            // own success toast.
                            if (jsonObject.optString("code").equals("1000")) {
                                mView.showBindSegment();
                                mView.clearEditText();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        // 为空.请求失败
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                })
                .build(), mContext, EpdRequestClient.EnumRequest.POST)
                .execute();
    }


    /**
     * 邮箱验证成功事件上报
     */
    private void onValidateMailEvent(String email) {
        // Fills the shared base event fields first, then sets the verified address and uploads it
        // under the "confirmEmailSuc" event name.
        ValidateAccountEventEntity validateMailEntity = new ValidateAccountEventEntity();
        PlatformEventUtil.fillBaseEventInfo(mContext, validateMailEntity);
        validateMailEntity.setAccount(email);
        PlatformEventUtil.uploadPlatformEvent(mContext, "confirmEmailSuc", validateMailEntity);
    }
}
