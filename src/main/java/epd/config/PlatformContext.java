/*
 * Holds the platform session state in static fields that every caller shares, and builds the
 * platform HTTP requests from that state. checkAndInitParams copies the host's parameter map into
 * the game, login and role fields. The request methods read those fields back, so it must succeed
 * before any request is sent. The URL prefixes in platUrlMaps are filled through getPlatUrlMaps,
 * and initUrl can swap their values for dynamic ones. initFloatSwitch and initMemberInfo read
 * those prefixes by key, while initPlatformConfigs takes its prefix from a string resource.
 * getConfigUrl searches the switch config that callers store with setConfigInfo.
 */
package epd.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.dalsafen.game.window.model.MenuItem;

import epd.config.bean.ConfigInfo;
import epd.config.bean.Member;
import epd.config.bean.StoreAddress;
import epd.module.Community.video.playutils.FloatVideoPlayer;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.log.PlatformLogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class PlatformContext {
    private static Member member;
    private static String netFlag;
    private static String plateFormOnline;

    private static String serverCode;

    private static String appKey;
    private static String gameCode;
    private static String area;
    private static String language;
    private static String platformType;
    private static String payFrom;
    private static FloatVideoPlayer floatVideoPlayer;

    private static String loginType;
    private static String timestamp;
    private static String sign;
    /**
     * Written by checkAndInitParams from the area code, by setGameIno and by setIsQfun; it picks
     * which platform message checkAndInitParams logs.
     */
    private static boolean isQfun;
    /**
     * 请求平台部分直接接口所需要的参数
     */
    private static String efunLevel;
    private static String creditId;
    private static String roleId;
    private static String uid;
    private static String remark;
    private static final String FROM_TYPE = "app";
    private static final String VERSION = "android";
    /**
     * Sent as "packageVersion" in the member-info and float-switch requests.
     */
    public static final String PACKAGE_VERSION = "3.0.0.9";

    /**
     * 浮标按钮的高度等于屏幕高度的比例 0-1；
     * 默认为（-1）-1:说明页面没传这个参数
     */
    private static float floatBtnHeightRatio = -1;

    /**
     * Stays 0 unless "isRight" is true; then it holds the full screen pixel width, for example
     * 1080 on a 1080-pixel-wide screen.
     */
    private static int floatBtnPxWidth = 0;


    /**
     * The map is final but its contents change: callers fill it, and initUrl clears it and puts
     * the keys back with new values. Requests read "efunGamePreferredUrl" and
     * "efunPlatformPreferredUrl" from it.
     */
    private static final HashMap<String, String> platUrlMaps = new HashMap<>();

    private static StoreAddress storeAddress;

    private static ConfigInfo configInfo;

    /**
     * Returned directly by getFloatItemInfos, so callers add and remove items in this shared list.
     */
    private static final ArrayList<MenuItem> floatItemInfos = new ArrayList<>();


    public static FloatVideoPlayer getFloatVideoPlayer() {
        return floatVideoPlayer;
    }


    public static void setFloatVideoPlayer(FloatVideoPlayer floatVideoPlayer) {
        PlatformContext.floatVideoPlayer = floatVideoPlayer;
    }

    /**
     * 检查参数,并初始化
     *
     * @param mActivity
     * @param paramsMap
     */
    public static boolean checkAndInitParams(Activity mActivity, HashMap<String, Object> paramsMap) {
        // Stays false unless both uid and area are non-empty; only then are the game, login and
        // role fields written.
        boolean result = false;
        String serCode = (String) paramsMap.get("serverCode");
        String appKey = (String) paramsMap.get("appKey");
        String sign = (String) paramsMap.get("sign");
        String loginType = (String) paramsMap.get("loginType");
        String remark = (String) paramsMap.get("remark");
        String timestamp = (String) paramsMap.get("timestamp");
        String newLevel = (String) paramsMap.get("efunLevel");
        String creditId = (String) paramsMap.get("creditId");
        String gameCode = (String) paramsMap.get("gameCode");
        String platformType = (String) paramsMap.get("platformType");
        String roleId = (String) paramsMap.get("roleId");
        String payFrom = (String) paramsMap.get("payFrom");
        String userId = (String) paramsMap.get("uid");
        String language = (String) paramsMap.get("language");
        String area = (String) paramsMap.get("area");
        // Runs before validation, so even a failed init can change isQfun; an empty area keeps the
        // previous value.
        if(!TextUtils.isEmpty(area)){
            isQfun = CommonUtil.isEfunPlatForm(area);
        }

        if (paramsMap.get("iconLocationScal") != null) {
            //设置高度等于屏幕高度比例
            floatBtnHeightRatio = (float) paramsMap.get("iconLocationScal");
            EfunLogUtil.logI("platform", "paramsMap.get(ParamsMapKey.KEY_FLOAT_ICON_LOCATION_SCALE):" + floatBtnHeightRatio);
        }

        if (paramsMap.get("isRight") != null) {
            // A false value leaves floatBtnPxWidth as it was and does not reset it to 0.
            boolean isRight = (boolean) paramsMap.get("isRight");
            //设置右边
            if (isRight)
                floatBtnPxWidth = EfunScreenUtil.getInStance(mActivity).getPxWidth();
        }
        // The platform toast is shown whether or not the rest of the init succeeds.
        if (isQfun) {
            PlatformLogUtil.logI("Nova平台:" + area);
            EfunLogUtil.efunToast(mActivity, "Nova平台:" + area);
        } else {
            PlatformLogUtil.logI("这是Orbit平台:" + area);
            EfunLogUtil.efunToast(mActivity, "这是Orbit平台:" + area);
        }

        // A missing uid or area aborts the init, but a missing serverCode or roleId below only
        // warns and still succeeds.
        if (EfunStringUtil.isEmpty(userId)) {
            EfunLogUtil.efunToast(mActivity, "用户ID为空，初始化平台失败");
            PlatformLogUtil.logI("用户ID为空，初始化平台失败");
        } else if (EfunStringUtil.isEmpty(area)) {
            PlatformLogUtil.logI("区域编码:" + area);
            EfunLogUtil.efunToast(mActivity, "区域编码:" + area);
        } else {
            if (EfunStringUtil.isEmpty(serCode)) {
                PlatformLogUtil.logI("服务器ServerCode为空");
                EfunLogUtil.efunToast(mActivity, "服务器ServerCode为空");
            }

            if (EfunStringUtil.isEmpty(roleId)) {
                PlatformLogUtil.logI("角色ID为空");
                EfunLogUtil.efunToast(mActivity, "角色ID为空");
            }

            // Nulls for optional keys are stored as they are, so the getters may return null after
            // a successful init.
            setGameIno(appKey, gameCode, area, language, platformType, payFrom, isQfun);
            setLoginInfo(loginType, timestamp, sign);

            setRoleInfo(serCode, newLevel, creditId, roleId, userId, remark);

            result = true;

        }
        return result;
    }

    public static boolean initUrl(Context mContext) {
        boolean result = false;
        //取出多平台的前缀值
        Set<String> stringSet = getPlatUrlMaps().keySet();
        // The key and value arrays come from the same unchanged HashMap, so index i of keys pairs
        // with index i of strings.
        String[] keys = stringSet.toArray(new String[getPlatUrlMaps().keySet().size()]);

        Collection<String> collection = getPlatUrlMaps().values();

        String[] strings = collection.toArray(new String[getPlatUrlMaps()
                .values().size()]);

        // Success is judged by the first returned URL alone; the loop then reads uls at each index
        // of strings.
        String[] uls = EfunDynamicUrl.getPlatformDynamicUrls(mContext, keys, strings);
        if (uls[0] != null) {
            // The map is cleared and refilled with the same keys, each now mapped to its new URL.
            getPlatUrlMaps().clear();
            for (int i = 0; i < strings.length; i++) {
                getPlatUrlMaps().put(keys[i], uls[i]);
            }
            result = true;
        }
        return result;
    }

    /**
     * Posts the float-button switch request using the fields set by checkAndInitParams and the
     * setters; the response goes to the callback.
     */
    public static void initFloatSwitch(Context mContext, EpdRequestCallback resItemRequestCallback) {
        HashMap<String, String> initMap = new HashMap<>();
        initMap.put("gameCode", getGameCode());
        initMap.put("flag", "platformButton");
        // versionCode and gameVersion both carry the app's version name.
        initMap.put("versionCode", CommonUtil.getAppVersionName(mContext));
        initMap.put("plateFormOnline", getPlateFormOnline());
        initMap.put("payFrom", getPayFrom());
        initMap.put("roleLevel", getEfunLevel());
        initMap.put("netFlag", getNetFlag());
        initMap.put("isNew", "1");
        initMap.put("userId", getUid());
        initMap.put("packageVersion", getPackageVersion());
        initMap.put("language", getLanguage());
        initMap.put("sign", getSign());
        initMap.put("timestamp", getTimestamp());
        initMap.put("gameVersion", CommonUtil.getAppVersionName(mContext));

        EpdRequestClient.newCall(new EpdRequestBean.
                Builder().url(getPlatUrlMaps().get("efunGamePreferredUrl") + "game_openFloatButton.shtml").params(initMap).callback
                (resItemRequestCallback).build(), mContext, EpdRequestClient.EnumRequest.POST).execute();
    }

    /**
     * Sends a GET with no parameters for the switch config file; the response goes to the
     * callback.
     */
    public static void initPlatformConfigs(Context mContext, EpdRequestCallback resItemRequestCallback) {

        HashMap<String, String> initMap = new HashMap<>();
        // With an area of "xx" this reads the string resource "xx_epd_path_cdn". The file path is
        // then prefix + "pfconfig/" + gameCode + "/" + language + "/switchConfig.json".
        String myUrl = PlatformContext.getPrefixStringByName
                (mContext, "epd_path_cdn", PlatformContext.getArea());
        EpdRequestClient.newCall(new EpdRequestBean.
                Builder().url(myUrl + "pfconfig/" + getGameCode() + "/" + getLanguage() + "/switchConfig.json").params(initMap).callback
                (resItemRequestCallback).build(), mContext, EpdRequestClient.EnumRequest.GET).execute();
    }

    /**
     * Posts the member-info request to the "efunPlatformPreferredUrl" prefix, sending the area
     * code under the "platform" key.
     */
    public static void initMemberInfo(Context mContext, EpdRequestCallback resItemRequestCallback) {
        HashMap<String, String> initMap = new HashMap<>();
        initMap.put("platform", PlatformContext.getArea());
        initMap.put("uid", PlatformContext.getUid());
        initMap.put("sign", getSign());
        initMap.put("timestamp", getTimestamp());
        initMap.put("gameCode", getGameCode());
        initMap.put("fromType", getFromType());
        initMap.put("version", getVERSION());
        initMap.put("packageVersion", getPackageVersion());
        initMap.put("language", getLanguage());
        EpdRequestClient.newCall(new EpdRequestBean.Builder().url(getPlatUrlMaps().
                        get("efunPlatformPreferredUrl") + "member_getMemberInfo.shtml").
                params(initMap).callback(resItemRequestCallback).build(), mContext,
                EpdRequestClient.EnumRequest.POST).execute();
    }


    /**
     * Called only from the success branch of checkAndInitParams.
     */
    private static void setRoleInfo(String serverCode, String efunLevel, String creditId, String roleId, String uid, String remark) {
        PlatformContext.serverCode = serverCode;
        PlatformContext.efunLevel = efunLevel;
        PlatformContext.creditId = creditId;
        PlatformContext.roleId = roleId;
        PlatformContext.uid = uid;
        PlatformContext.remark = remark;
    }

    private static void setGameIno(String appKey, String gameCode, String area, String language, String platformType, String payFrom, boolean isQfun) {
        PlatformContext.appKey = appKey;
        PlatformContext.gameCode = gameCode;
        PlatformContext.area = area;
        PlatformContext.language = language;
        PlatformContext.platformType = platformType;
        PlatformContext.payFrom = payFrom;
        PlatformContext.isQfun = isQfun;
    }

    private static void setLoginInfo(String loginType, String timestamp, String sign) {
        PlatformContext.loginType = loginType;
        PlatformContext.timestamp = timestamp;
        PlatformContext.sign = sign;
    }

    /**
     * 根据源字符串获取给变量的前条名字，并且从本地String文件中取出当前多平台对应的前条内容
     *
     * @param conText 上下文
     * @param name    源字符串
     * @param area    区域
     * @return
     */
    public static String getPrefixStringByName(Context conText,
                                               String name, String area) {
        // Builds the resource name "<area>_<name>" and looks it up among the app's string
        // resources.
        StringBuilder builder = new StringBuilder();
        builder.append(area);
        builder.append("_");
        builder.append(name);
        return EfunResourceUtil.findStringByName(conText, builder.toString());
    }

    public static HashMap<String, String> getPlatUrlMaps() {
        return platUrlMaps;
    }

    /**
     * 根据某个KEY，获取URL
     *
     * @param context
     * @param key
     * @return
     */
    public String getPlatUrlByKey(Context context, String key) {
        // HashMap.get accepts a null key, so the lookup runs before the key check. A key that is
        // present but not in the map returns null rather than throwing.
        String url = getPlatUrlMaps().get(key);
        // A null or empty key throws NullPointerException with the message below.
        if (EfunStringUtil.isEmpty(key))
            throw new NullPointerException("UrlUtils:checkUrl " + "的 key " + "是null");

        return url;
    }

    public static ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public static void setConfigInfo(ConfigInfo configInfo) {
        PlatformContext.configInfo = configInfo;
    }

    public static StoreAddress getStoreAddress() {
        return storeAddress;
    }

    public static void setStoreAddress(StoreAddress storeAddress) {
        PlatformContext.storeAddress = storeAddress;
    }

    /**
     * 拿到开关配置中，某一项的url
     *
     * @param parentId 父ID
     * @param sId      sonID
     * @return
     */
    public static String getConfigUrl(String parentId, String sId) {
        ArrayList<ConfigInfo.EpdresquetBean.SubListBeanX> subList =
                getConfigInfo().getEpdresquet().get(0)
                        .getSubList();
        // It is a two-level search: first the parent id, then the child id within that parent's
        // sublist. It returns the URL of the first matching child that is open. A closed match
        // does not end the search, so a later parent with the same id can still match. If nothing
        // matches, it returns "".
        for (ConfigInfo.EpdresquetBean.SubListBeanX subListBeanX : subList) {
            String configId = subListBeanX.getId();
            if (configId.equals(parentId)) {
                ArrayList<ConfigInfo.EpdresquetBean.SubListBeanX.SubListBean> sublist = subListBeanX.getSubList();
                for (ConfigInfo.EpdresquetBean.SubListBeanX.SubListBean bean : sublist) {
                    if (bean.getId().equals(sId))
                        if (bean.isIsOpen())
                            return bean.getUrl();
                }
            }
        }
        return "";
    }

    public static ArrayList<MenuItem> getFloatItemInfos() {
        return floatItemInfos;
    }

    public static void setMember(Member member) {
        PlatformContext.member = member;
    }

    public static String getServerCode() {
        return serverCode;
    }

    public static String getEfunLevel() {
        return efunLevel;
    }

    public static String getCreditId() {
        return creditId;
    }

    public static String getRoleId() {
        return roleId;
    }

    public static String getUid() {
        return uid;
    }

    public static String getRemark() {
        return remark;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getGameCode() {
        return gameCode;
    }

    public static String getArea() {
        return area;
    }

    public static String getLanguage() {
        return language;
    }

    public static String getPlatformType() {
        return platformType;
    }

    public static String getPayFrom() {
        return payFrom;
    }

    public static String getLoginType() {
        return loginType;
    }

    public static String getTimestamp() {
        return timestamp;
    }

    public static String getSign() {
        return sign;
    }

    public static Member getMember() {
        return member;
    }

    public static String getVERSION() {
        return VERSION;
    }

    public static String getFromType() {
        return FROM_TYPE;
    }

    public static String getPackageVersion() {
        return PACKAGE_VERSION;
    }

    public static String getPlateFormOnline() {
        return plateFormOnline;
    }

    public static void setPlateFormOnline(String plateFormOnline) {
        PlatformContext.plateFormOnline = plateFormOnline;
    }

    public static String getNetFlag() {
        return netFlag;
    }

    public static void setNetFlag(String netFlag) {
        PlatformContext.netFlag = netFlag;
    }

    public static boolean isQfun() {
        return isQfun;
    }

    public static void setIsQfun(boolean isQfun) {
        PlatformContext.isQfun = isQfun;
    }

    public static float getFloatBtnHeightRatio() {
        // -1 means the host never passed a ratio; otherwise the value is a fraction of screen
        // height from 0 to 1.
        return floatBtnHeightRatio;
    }

    public static void setFloatBtnHeightRatio(float floatBtnHeightRatio) {
        PlatformContext.floatBtnHeightRatio = floatBtnHeightRatio;
    }


    public static int getFloatBtnPxWidth() {
        // Either 0 or the screen's pixel width, as set in checkAndInitParams, unless
        // setFloatBtnPxWidth overrides it.
        return floatBtnPxWidth;
    }

    public static void setFloatBtnPxWidth(int floatBtnPxWidth) {
        PlatformContext.floatBtnPxWidth = floatBtnPxWidth;
    }
}
