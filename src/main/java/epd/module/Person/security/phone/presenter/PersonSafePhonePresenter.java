/*
 * Drives the phone-binding screen by sending signed requests and turning each response into calls
 * on the view. Requests go through EpdRequestClient to pages under the platform's preferred base
 * URL, and their parameters come from the cached member and PlatformContext. start must run first,
 * because it caches the member that later calls read uid, sign, timestamp and language from, and
 * it also fetches the bind-phone gift state. A response code of "1000" counts as success, and each
 * call shows the loading indicator before sending and stops it in its callbacks. A successful bind
 * refreshes the gift state, reloads member info and then uploads a phone-confirmed event.
 */
package epd.module.Person.security.phone.presenter;

import android.content.Context;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunToast;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.event.bean.ValidateAccountEventEntity;
import epd.event.util.PlatformEventUtil;
import epd.module.Person.security.phone.PersonSafePhoneContract;
import epd.module.Person.security.phone.bean.PersonSafeAreaBean;
import epd.module.Person.security.phone.bean.PersonSafeBindPhoneBean;
import epd.module.Person.security.phone.bean.PersonSafeBindPhoneGiftBean;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonSafePhonePresenter implements PersonSafePhoneContract.Presenter {
    private PersonSafePhoneContract.View mView;
    private Context mContext;
    private Gson mGson;
    /**
     * Member snapshot taken in start and read by every request except loadAreas' platform field.
     * It is null until start runs. A new member stored in PlatformContext after a bind does not
     * replace it.
     */
    private Member mMember;


    /**
     * Keeps the context for requests and toasts and the view for results. The member is not read
     * here, so construction does no work that needs a logged-in member.
     */
    public PersonSafePhonePresenter(Context context, PersonSafePhoneContract.View view) {
        this.mContext = context;
        this.mView = view;
        this.mGson = new Gson();
    }

    @Override
    public void start() {
        // The member must be cached before getBindPhoneGiftContent, which reads its uid, sign and
        // timestamp at once.
        mMember = PlatformContext.getMember();
        getBindPhoneGiftContent();
    }

    /**
     * 获取区号选择数据
     */
    @Override
    public void loadAreas() {
        mView.showLoading();
        // Sends only language and platform, without the uid, sign and timestamp the other calls
        // carry. The full URL is the preferred base URL followed by the page name.
        EpdRequestBean requestBean = new EpdRequestBean.Builder()
                .url((PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl")) + "utils_getAreaCodeSelectData.shtml")
                .params("language", mMember.getLanguage())//语言
                .params("platform", PlatformContext.getArea())//区域
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Gson parses the body straight into the bean. A body that is not JSON,
                        // parses to null or has no "code" leaves the area list unchanged.
                        PersonSafeAreaBean bean = null;
                        try {
                            bean = mGson.fromJson(response, PersonSafeAreaBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        // "1000" is the success code. The view ignores a null result list, so a
                        // success without a result also keeps the old areas.
                        if (bean != null && "1000".equals(bean.getCode())) {
                            mView.setAreaModuleBeen(bean.getResult());
                        }

                        mView.stopLoading();
                    }

                    @Override
                    public void onError() {
                        // On a failed request only the indicator is cleared. No toast is shown and
                        // the area list stays as it was.
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                }).build();

        EpdRequestClient.newCall(requestBean, mContext, EpdRequestClient.EnumRequest.GET).execute();

    }

    @Override
    public void acquireValidateCode(final String areaCode, final String phoneNumber, final TextView view) {
        mView.showLoading();

        // 获取验证码
        HashMap<String, String> params = new HashMap<>();
        // Parameters are signed with the cached member's sign and timestamp. gameCode is sent
        // empty here, while the bind call sends the member's game code.
        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("platform", PlatformContext.getArea());
        params.put("phone", phoneNumber);
        params.put("areaCode", areaCode);
        params.put("fromType", PlatformContext.getFromType());
        params.put("version", PlatformContext.getVERSION());
        params.put("packageVersion", mMember.getPackageVersion());
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("language", mMember.getLanguage());
        params.put("gameCode", "");

        EpdRequestBean requestBean = new EpdRequestBean.Builder()
                .url((PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl")) + "user_sendVcodeToPhone.shtml")
                .params(params)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns "" for a missing code, so a body without one takes
                            // the failure path instead of throwing. For example, area 86 and phone
                            // 5551234 are shown as "86-5551234".
                            if (jsonObject.optString("code").equals("1000")) {
                                // 发送成功则显示对应的区号与手机号码
                                mView.showReceiveNumber(areaCode + "-" + phoneNumber);
                            }

                            // The server message is toasted for success and failure alike. A body
                            // that is not JSON skips this toast but still reaches stopLoading.
                            EfunToast.showS(mContext, jsonObject.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mView.stopLoading();
                    }

                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                }).build();

        EpdRequestClient.newCall(requestBean, mContext, EpdRequestClient.EnumRequest.GET).execute();

    }

    @Override
    public void sendValidateCode(final String areaCode, String validateCode, final String phoneNumber) {
        mView.showLoading();

        HashMap<String, String> params = new HashMap<>();

        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("phone", phoneNumber);
        params.put("vcode", validateCode);
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("platform", PlatformContext.getArea());
        params.put("language", mMember.getLanguage());
        params.put("gameCode", mMember.getGameCode());
        params.put("areaCode", areaCode);
        params.put("telecomOperator", "");

        // Unlike the other calls, this bind request is sent as POST.
        EpdRequestBean requestBean =new EpdRequestBean.Builder()
                .url((PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl")) + "user_bindPhone.shtml")
                .params(params)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Stopping the indicator first means the early return for a null bean
                        // cannot leave it spinning.
                        mView.stopLoading();
                        // A body that is not JSON or parses to null ends here, as in loadAreas.
                        PersonSafeBindPhoneBean bean = null;
                        try {
                            bean = mGson.fromJson(response, PersonSafeBindPhoneBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (bean == null) {
                            return;
                        }
                        if ("1000".equals(bean.getCode())) {
                            // The phone shown as verified is the one the server returns; without a
                            // result it is the one the user typed, as the event reports it.
                            mView.hideHandlerArea(bean.getResult() != null ? bean.getResult().getPhone() : areaCode + "-" + phoneNumber);
                            getBindPhoneGiftContent();//隐藏处理界面并刷新绑定礼包信息
                            // Reloads member info from the server. Only after that succeeds is the
                            // parsed Member stored in PlatformContext and the event uploaded, so
                            // the event follows a successful reload.
                            PlatformContext.initMemberInfo(mContext, new EpdRequestCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    Member newMember = mGson.fromJson(response, Member.class);
                                    PlatformContext.setMember(newMember);
                                    // The event reports the account as the typed area code and
                                    // phone joined by "-", whatever phone the server returned.
                                    onValidatePhoneEvent(areaCode + "-" + phoneNumber);
                                }

                                @Override
                                public void onError() {
                                    mView.stopLoading();
                                    EfunLogUtil.logI("返回值为null");
                                }
                            });
                        }
                        // Toasts the server message for both success and failure codes. This is
                        // reached only when the body parsed to a bean.
                        EfunToast.showS(mContext, bean.getMessage());
                        mView.stopLoading();
                    }

                    @Override
                    public void onError() {
                        EfunLogUtil.logI("返回值为null");
                        mView.stopLoading();
                    }
                }).build();

        EpdRequestClient.newCall(requestBean, mContext, EpdRequestClient.EnumRequest.POST).execute();
    }

    /**
     * Queries the bind state and the bind-phone gift. It is called from start and again after a
     * successful bind, so the gift view reflects the new state.
     */
    @Override
    public void getBindPhoneGiftContent() {
        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("language", mMember.getLanguage());
        params.put("platform", PlatformContext.getArea());
        // The category and goodsType pair identifies the bind-phone gift. getBindPhoneGift sends
        // the same pair when claiming it.
        params.put("category", "reward_gift");
        params.put("goodsType", "bindPhone");
        params.put("gameCode", PlatformContext.getGameCode());

        EpdRequestBean requestBean =new EpdRequestBean.Builder()
                .url((PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl")) + "memberdetails_phoneBindState.shtml")
                .params(params)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        mView.stopLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            // On "1000" the same body is parsed a second time by Gson into the
                            // gift bean for the view. Any other code, including a missing one,
                            // only toasts the message.
                            if (code.equals("1000")) {
                                PersonSafeBindPhoneGiftBean bean = mGson.fromJson(response, PersonSafeBindPhoneGiftBean.class);
                                mView.showBindPhoneGift(bean);
                            } else {
                                EfunToast.showS(mContext, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mView.stopLoading();
                    }

                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                }).build();

        EpdRequestClient.newCall(requestBean, mContext, EpdRequestClient.EnumRequest.GET).execute();
    }

    /**
     * Claims the bind-phone gift with the same signed parameters as the gift query, sent to the
     * claim page instead.
     */
    @Override
    public void getBindPhoneGift() {
        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("platform", PlatformContext.getArea());
        params.put("category", "reward_gift");
        params.put("goodsType", "bindPhone");
        params.put("gameCode", PlatformContext.getGameCode());
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("language", mMember.getLanguage());

        EpdRequestBean requestBean =new EpdRequestBean.Builder()
                .url((PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl")) + "gift_getGift.shtml")
                .params(params)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        mView.stopLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On success the view marks the gift as claimed. The message is
                            // toasted in either case.
                            if ("1000".equals(jsonObject.optString("code"))) {
                                // 领取成功
                                mView.onGetReward();
                            }

                            EfunToast.showS(mContext, jsonObject.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mView.stopLoading();
                    }

                    @Override
                    public void onError() {
                        mView.stopLoading();
                        EfunLogUtil.logI("返回值为null");
                    }
                }).build();

        EpdRequestClient.newCall(requestBean, mContext, EpdRequestClient.EnumRequest.GET).execute();
    }

    /**
     * 触发验证手机事件
     */
    private void onValidatePhoneEvent(String account) {
        // Base event info is filled from the context before the account is set, so the uploaded
        // "confirmMobileSuc" event carries both.
        ValidateAccountEventEntity entity = new ValidateAccountEventEntity();

        PlatformEventUtil.fillBaseEventInfo(mContext, entity);

        entity.setAccount(account);

        PlatformEventUtil.uploadPlatformEvent(mContext, "confirmMobileSuc", entity);
    }
}
