/*
 * Drives the personal-info page of a security screen: it fetches dropdown lists and the member's
 * profile, sends profile edits, and checks and claims a reward gift. Calling start() caches the
 * current member and begins a chain of requests: area list, then job list, then game-type list,
 * then member info, then the reward check. Each list's success callback sends the next request
 * before parsing its own response, so one onError ends the chain. Results go to the view
 * interface, and a saved edit also updates the shared platform member and uploads an analytics
 * event.
 */
package epd.module.Person.security.info.presenter;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunToast;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.event.bean.InfoCompleteEventEntity;
import epd.event.util.PlatformEventUtil;
import epd.module.Person.security.info.PersonSafeInfoContract;
import epd.module.Person.security.info.bean.MemberInfo;
import epd.module.Person.security.info.bean.PullDownDataBean;
import epd.module.Person.security.phone.bean.PersonSafeBindPhoneGiftBean;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************************
 ** 安全中心-->个人信息 页面的逻辑处理实现
 **
 **************************************************************************/
public class PersonSafeInfoPresenter implements PersonSafeInfoContract.Presenter
{
    //上下文
    private Context mContext;

    /**
     * Member snapshot taken in start(). Every request reads uid, sign, timestamp, language or
     * packageVersion from it, so start() must run before any load, update or reward method, or
     * those calls dereference null.
     */
    private Member mMember;

    //View接口
    private PersonSafeInfoContract.View mView;

    //GSON解析器,用到了谷歌推出的GSON解析类库
    private Gson mGson;


    /**
     * Only stores the collaborators; nothing is requested until start() is called.
     */
    public PersonSafeInfoPresenter(Context context, PersonSafeInfoContract.View view)
    {
        this.mContext = context;
        this.mView = view;
        // One Gson instance parses every JSON response in this presenter.
        mGson = new Gson();

    }


    /**
     * 开始初始化加载数据
     */
    @Override
    public void start()
    {
        // Must come before loadAddressList, because the request parameters are built from this
        // member.
        mMember = PlatformContext.getMember();

        // Starts the request chain. The loading indicator shown here stays up until loadMemberInfo
        // succeeds or some request in the chain fails.
        loadAddressList();
    }


    /**
     * 获取会员个人信息
     */
    @Override
    public void loadMemberInfo()
    {
        HashMap<String, String> params = new HashMap<>();

        // uid, sign and timestamp identify the logged-in session. The profile update, reward check
        // and claim send the same three values.
        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("platform", PlatformContext.getArea());
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("fromType", PlatformContext.getFromType());
        params.put("version", PlatformContext.getVERSION());
        params.put("packageVersion", mMember.getPackageVersion());
        params.put("language", mMember.getLanguage());
        params.put("gameCode", PlatformContext.getGameCode());

        EpdRequestCallback callback = new EpdRequestCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                try
                {

                    // If the body is not valid JSON, the JSONException is caught below and only
                    // stopLoading still runs, so the view gets no member info.
                    JSONObject jsonObject = new JSONObject(result);

                    // optString returns an empty string when "code" is missing, so a response
                    // without a code goes to the else branch and toasts the server message.
                    if (jsonObject.optString("code").equals("1000"))
                    {
                        MemberInfo memberInfo = mGson.fromJson(result, MemberInfo.class);

                        // The view is refreshed first; the reward check that follows only runs for
                        // a code of 1000.
                        mView.setMemberInfo(memberInfo);
                        //是否能够领取奖励
                        getRewardContent();

                    }
                    else
                    {

                        EfunToast.showS(mContext, jsonObject.optString("message"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // Runs after every success callback, whether the code was 1000, another code, or
                // unparseable. This ends the loading started in loadAddressList.
                mView.stopLoading();
            }

            @Override
            public void onError()
            {

                // A failed request only hides the indicator and logs; the user sees no toast.
                mView.stopLoading();
                EfunLogUtil.logI("返回值为null");
            }
        };

        // The URL joins the "efunPlatformPreferredUrl" base from the platform URL map with the
        // endpoint name. Every request in this class is built this way and sent as GET.
        EpdRequestBean params_platformphone = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "memberdetails_get.shtml")
                .params(params)
                .callback(callback)
                .build();
        EpdRequestClient.newCall(params_platformphone, mContext, EpdRequestClient.EnumRequest.GET).execute();

    }


    /**
     * 获取省份和地区列表
     */
    @Override
    public void loadAddressList()
    {
        // The only showLoading of the start-up chain; the last link, loadMemberInfo, hides it.
        mView.showLoading();

        HashMap<String, String> params = new HashMap<>();

        params.put("fromType", PlatformContext.getFromType());
        params.put("platform", PlatformContext.getArea());
        // The "type" value selects which list the shared utils_getSelectData endpoint returns. The
        // job and game-type requests call the same endpoint with "profession" and "gameType".
        params.put("type", "area");
        params.put("version", PlatformContext.getVERSION());
        params.put("packageVersion", mMember.getPackageVersion());
        params.put("language", mMember.getLanguage());
        params.put("gameCode", PlatformContext.getGameCode());

        EpdRequestCallback callback = new EpdRequestCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                // The next list is requested before this response is parsed. For example, if the
                // area response has code 2000, the message is toasted but the job list has already
                // been sent.
                loadJobList();
                try
                {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("code").equals("1000"))
                    {
                        // Area, job and game-type responses all parse into the same
                        // PullDownDataBean type; only the view setter differs.
                        PullDownDataBean pullDownDataBean = mGson.fromJson(result, PullDownDataBean.class);

                        mView.setAreaList(pullDownDataBean);
                    }
                    else
                    {

                        EfunToast.showS(mContext, jsonObject.optString("message"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError()
            {

                // An error here stops the chain: the job list, game-type list, member info and
                // reward check are never requested.
                mView.stopLoading();
                EfunLogUtil.logI("返回值为null");
            }
        };

        EpdRequestBean params_platformphone = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "utils_getSelectData.shtml")
                .params(params)
                .callback(callback)
                .build();
        EpdRequestClient.newCall(params_platformphone, mContext, EpdRequestClient.EnumRequest.GET).execute();

    }

    /**
     * 获取职业列表
     */
    @Override
    public void loadJobList()
    {

        HashMap<String, String> params = new HashMap<>();

        params.put("fromType", PlatformContext.getFromType());
        params.put("platform", PlatformContext.getArea());
        // Second link of the chain, sent only after the area request reaches onSuccess.
        params.put("type", "profession");
        params.put("version", PlatformContext.getVERSION());
        params.put("packageVersion", mMember.getPackageVersion());
        params.put("language", mMember.getLanguage());
        params.put("gameCode", PlatformContext.getGameCode());

        EpdRequestCallback callback = new EpdRequestCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                // Chained the same way: the game-type request goes out before this job response is
                // checked.
                loadGameTypeList();
                try
                {

                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.optString("code").equals("1000"))
                    {
                        PullDownDataBean pullDownDataBean = mGson.fromJson(result, PullDownDataBean.class);

                        mView.setJobList(pullDownDataBean);
                    }
                    else
                    {

                        EfunToast.showS(mContext, jsonObject.optString("message"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError()
            {

                // Ends the chain at the job step, so game types and member info are not loaded.
                mView.stopLoading();
                EfunLogUtil.logI("返回值为null");
            }
        };

        EpdRequestBean params_platformphone = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "utils_getSelectData.shtml")
                .params(params)
                .callback(callback)
                .build();
        EpdRequestClient.newCall(params_platformphone, mContext, EpdRequestClient.EnumRequest.GET).execute();

    }


    /**
     * 获取游戏类型列表
     */
    @Override
    public void loadGameTypeList()
    {

        HashMap<String, String> params = new HashMap<>();

        params.put("fromType", PlatformContext.getFromType());
        params.put("platform", PlatformContext.getArea());
        params.put("type", "gameType");
        params.put("version", PlatformContext.getVERSION());
        params.put("packageVersion", mMember.getPackageVersion());
        params.put("language", mMember.getLanguage());
        params.put("gameCode", PlatformContext.getGameCode());

        EpdRequestCallback callback = new EpdRequestCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                // Last link: the member-info request is what eventually clears the loading
                // indicator shown at the start of the chain.
                loadMemberInfo();
                try
                {

                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.optString("code").equals("1000"))
                    {
                        PullDownDataBean pullDownDataBean = mGson.fromJson(result, PullDownDataBean.class);

                        mView.setGameTypeList(pullDownDataBean);
                    }
                    else
                    {

                        EfunToast.showS(mContext, jsonObject.optString("message"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError()
            {

                // Ends the chain before member info is requested.
                mView.stopLoading();
                EfunLogUtil.logI("返回值为null");
            }
        };

        EpdRequestBean params_platformphone = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "utils_getSelectData.shtml")
                .params(params)
                .callback(callback)
                .build();
        EpdRequestClient.newCall(params_platformphone, mContext, EpdRequestClient.EnumRequest.GET).execute();

    }


    /**
     * 修改会员个人信息
     *
     * @param nickName     用户昵称
     * @param sex          性别
     * @param birth        用户生日
     * @param area         用户所在地区
     * @param job          用户职业
     * @param favoriteGame 常玩类型
     * @param location     居住地
     */
    @Override
    public void updateMemberInfo(String nickName, String sex, String birth, String area, String job, String favoriteGame, String location)
    {
        // Shows loading for the update alone; the success and error callbacks below hide it.
        mView.showLoading();

        HashMap<String, String> params = new HashMap<>();

        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("platform", PlatformContext.getArea());
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("language", mMember.getLanguage());
        // Fields that this page does not edit, such as id, idCard, phone, email, line and wechat,
        // are sent as empty strings.
        params.put("id", "");
        params.put("sex", sex); //用户性别
        params.put("birthday", birth);//生日
        params.put("idCard", "");//身份证号
        params.put("phone", "");//手机号
        params.put("email", "");//邮箱
        params.put("address", location);//家庭住址
        params.put("area", area);//所在地区
        params.put("line", "");
        params.put("wechat", "");//微信号
        params.put("profession", job);//用户职业
        params.put("favoriteGames", favoriteGame);//常玩类型
        params.put("username", nickName);//用户昵称

        EpdRequestCallback callback = new EpdRequestCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(result);

                    // On success the order is: refresh the view from the response, copy some
                    // fields into the shared member, upload the completion event, then re-check
                    // the reward.
                    if (jsonObject.optString("code").equals("1000"))
                    {
                        MemberInfo memberInfo = mGson.fromJson(result, MemberInfo.class);

                        mView.setMemberInfo(memberInfo);

                        // Only sex, nickname, area and address go into the shared member;
                        // birthday, job and favorite games are not stored there.
                        updateMember(sex, nickName, area, location);

                        // The event carries the values the user submitted, not the values in the
                        // server response.
                        onInfoCompleteEvent(nickName, sex, birth, area, job, favoriteGame, location);

                        //是否能够领取奖励
                        getRewardContent();
                    }
                    // Outside the code check, so the server message is toasted for both successful
                    // and failed updates, unlike the load methods, which toast only on failure.
                    EfunToast.showS(mContext, jsonObject.optString("message"));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // Reached for any parsed or unparseable response, so the indicator never stays up
                // after a success callback.
                mView.stopLoading();
            }

            @Override
            public void onError()
            {

                mView.stopLoading();
                EfunLogUtil.logI("返回值为null");
            }
        };

        EpdRequestBean params_platformphone = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "memberdetails_update.shtml")
                .params(params)
                .callback(callback)
                .build();
        EpdRequestClient.newCall(params_platformphone, mContext, EpdRequestClient.EnumRequest.GET).execute();

    }

    /**
     * 判断是否有奖励可以领取
     */
    @Override
    public void getRewardContent()
    {
        // Also called from the member-info and update callbacks, so it shows its own loading
        // indicator each time.
        mView.showLoading();

        HashMap<String, String> params = new HashMap<>();

        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("language", mMember.getLanguage());
        params.put("platform", PlatformContext.getArea());
        // The "reward_gift" category with goodsType "COMPINFO" names the gift. rewardGift sends
        // the same pair, so the check and the claim refer to the same gift.
        params.put("category", "reward_gift");
        params.put("goodsType", "COMPINFO");
        params.put("gameCode", PlatformContext.getGameCode());


        EpdRequestCallback callback = new EpdRequestCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                // Hidden before parsing, so a response that cannot be parsed still leaves no
                // indicator visible.
                mView.stopLoading();
                try
                {
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.optString("code").equals("1000"))
                    {
                        // The gift state is parsed into PersonSafeBindPhoneGiftBean and handed to
                        // the view, which decides how to present it.
                        PersonSafeBindPhoneGiftBean giftBean = mGson.fromJson(result, PersonSafeBindPhoneGiftBean.class);
                        mView.showBindPhoneGift(giftBean);
                    }
                    else
                    {

                        // For a code other than 1000 only the message is shown; showBindPhoneGift
                        // is not called.
                        EfunToast.showS(mContext, jsonObject.optString("message"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                mView.stopLoading();
            }

            @Override
            public void onError()
            {

                // A failed check hides the indicator without telling the view anything about the
                // gift.
                mView.stopLoading();
                EfunLogUtil.logI("返回值为null");
            }
        };

        EpdRequestBean params_platformphone = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "memberdetails_phoneBindState.shtml")
                .params(params)
                .callback(callback)
                .build();
        EpdRequestClient.newCall(params_platformphone, mContext, EpdRequestClient.EnumRequest.GET).execute();

    }


    /**
     * 领取奖励
     */
    @Override
    public void rewardGift()
    {
        // Claims the gift identified by the same category and goodsType pair as getRewardContent.
        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();

        params.put("uid", String.valueOf(mMember.getUid()));
        params.put("platform", PlatformContext.getArea());
        params.put("category", "reward_gift");
        params.put("goodsType", "COMPINFO");
        params.put("gameCode", PlatformContext.getGameCode());
        params.put("sign", mMember.getSign());
        params.put("timestamp", mMember.getTimestamp());
        params.put("language", mMember.getLanguage());

        EpdRequestCallback callback = new EpdRequestCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                mView.stopLoading();
                try
                {
                    // If the body is not JSON, the exception skips both the toast and onGetReward,
                    // and the indicator is still hidden below.
                    JSONObject jsonObject = new JSONObject(result);
                    // The server message is always shown; onGetReward only follows code "1000", so
                    // a failed claim does not show "already received".
                    EfunToast.showS(mContext, jsonObject.optString("message"));

                    //领取请求返回之后调用回调
                    if ("1000".equals(jsonObject.optString("code")))
                        mView.onGetReward();

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                mView.stopLoading();
            }

            @Override
            public void onError()
            {

                mView.stopLoading();
                EfunLogUtil.logI("返回值为null");
            }
        };

        // The claim goes to gift_getGift.shtml, not the phoneBindState endpoint used for the
        // check.
        EpdRequestBean params_platformphone = new EpdRequestBean.Builder()
                .url(PlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "gift_getGift.shtml")
                .params(params)
                .callback(callback)
                .build();
        EpdRequestClient.newCall(params_platformphone, mContext, EpdRequestClient.EnumRequest.GET).execute();

    }

    /**
     * Reads PlatformContext.getMember() on each line, so it writes into whatever member is current
     * there, not into the mMember field.
     */
    public void updateMember(String sex, String nickName, String area, String location)
    {

        PlatformContext.getMember().setSex(sex);//用户性别

        PlatformContext.getMember().setUsername(nickName);

        PlatformContext.getMember().setArea(area);

        PlatformContext.getMember().setAddress(location);//家庭住址
    }

    /**
     * Builds the profile-completion analytics event from the seven values passed to
     * updateMemberInfo.
     */
    private void onInfoCompleteEvent(String nickName, String sex, String birth, String area, String job, String favoriteGame, String location)
    {
        InfoCompleteEventEntity infoCompleteEventEntity = new InfoCompleteEventEntity();
        // Base event data from fillBaseEventInfo is added first; the profile fields are then set
        // on the same entity.
        PlatformEventUtil.fillBaseEventInfo(mContext, infoCompleteEventEntity);

        infoCompleteEventEntity.setNickname(nickName);
        infoCompleteEventEntity.setSex(sex);
        infoCompleteEventEntity.setBirthday(birth);
        infoCompleteEventEntity.setArea(area);
        infoCompleteEventEntity.setJob(job);
        infoCompleteEventEntity.setFavorite(favoriteGame);
        infoCompleteEventEntity.setAddress(location);

        // Uploaded under the event name "filloutPersonData" after every successful update, even if
        // the values did not change.
        PlatformEventUtil.uploadPlatformEvent(mContext, "filloutPersonData", infoCompleteEventEntity);
    }
}
