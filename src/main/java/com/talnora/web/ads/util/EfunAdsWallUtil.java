/*
 * Helpers for the ad wall. getNoticeInformation first checks a once-per-day limit for the ad wall,
 * then asks the switch service for the "notice" settings and turns the returned game, pay, sns,
 * consult and service addresses into a list. Each address passes through constructUrl, which
 * appends the logged-in user's id, sign and timestamp plus the game code and language. The day
 * limit reads a timestamp that saveLastDailyTime stores in the "Efun.db" simple store. Screen
 * helpers compute a text size from the physical diagonal, set immersive fullscreen flags and
 * report the real screen pixels.
 */
package com.talnora.web.ads.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.SwitchNoticeBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.web.ads.EfunAdsWallEntrance;
import com.talnora.web.ads.callback.EfunAdsWallUniControlCallback;

import java.util.ArrayList;

public class EfunAdsWallUtil {

    private static final String TAG = EfunAdsWallUtil.class.getName();
    
    /**
     * 根据屏幕对角线尺寸（英寸）获取字体大小
     * @param context 上下文
     * @param tvSize 每英寸对应的字体大小
     * @return
     */
    public static int setTextSize(Context context, float tvSize){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float width = dm.widthPixels;
        float height = dm.heightPixels;
        float density = dm.density;
        // Diagonal pixels divided by density*160 gives the diagonal in inches, which is scaled by
        // tvSize and truncated. For example, 1080x1920 at density 3 gives
        // sqrt(1080²+1920²)≈2202.9, divided by 480 is about 4.59 inches, and times 10 gives 45.
        return (int) (Math.sqrt(height * height + width * width) / (density * 160.0F) * tvSize);
    }

    /**
     * 输入框获得焦点后，阻止顶部的虚拟按键显示
     * 源数据 View.SYSTEM_UI_FLAG_LAYOUT_STABLE
     * 源数据 View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
     * 源数据 View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
     * 源数据 View.SYSTEM_UI_FLAG_FULLSCREEN
     * 源数据 View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
     * 源数据 View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
     */
    public static void closeSoftwarKeyboard(Activity context) {
        // Hides the status and navigation bars while laying content out as if they were absent;
        // IMMERSIVE_STICKY lets a swipe show the bars only briefly before they hide again.
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        context.getWindow().getDecorView().setSystemUiVisibility(flag);
        Log.d("efun", "closeSoftwarKeyboard()20161026");
    }

    /** 保存每天显示最后一次日期的key */
    private static final String LAST_DAILY_TIME = "LAST_DAILY_TIME";

    /**
     * 判断广告墙是否限制每日一次
     * @param act
     * @return
     */
    private static boolean isDailyLimit(Activity act){

        long value = getLastDailyTime(act);

        // True only when the stored timestamp falls on the current day in the device time zone.
        boolean isValue = DateUtils.isToday(value);

        return isValue;
    }

    /**
     * 保存每日第一次显示广告墙的时间戳
     * @param act
     * @param millis 当前时间戳
     */
    public static void saveLastDailyTime(Activity act, long millis){
        // Shares the key LAST_DAILY_TIME with getLastDailyTime, so both must use the same store
        // name and key.
        EfunDatabase.saveSimpleInfo(act, "Efun.db", LAST_DAILY_TIME, millis);
    }

    /**
     * 查询每日第一次显示广告墙的时间戳
     * @param act
     * @return
     */
    private static long getLastDailyTime(Activity act){
        return EfunDatabase.getSimpleLong(act, "Efun.db", LAST_DAILY_TIME);
    }


    /**
     * 响应式获取系统公告页地址
     * @param activity  上下文
     * @param callback  回调
     */
    public static void getNoticeInformation(final Activity activity, final EfunAdsWallEntrance.AdsWallType type, final EfunAdsWallUniControlCallback callback){

        // The daily limit applies only to ADVERTISE_WALL; a system notice is fetched every time.
        // When the limit applies, the switch service is not queried at all.
        if (type == EfunAdsWallEntrance.AdsWallType.ADVERTISE_WALL && isDailyLimit(activity)){//广告墙为每日限制每日一次检测
            EfunLogUtil.logI(TAG, "AdsWallType.ADVERTISE_WALL：用户选择当天不再显示广告告墙");
            if (callback != null){
                callback.onUniControlReturn(false, null);
            }
        }else {
            //查询聚合SDK内的系统公告地址
            EfunSwitchHelper.switchInitByTypeNames(activity, "notice", new OnEfunSwitchCallBack() {
                @Override
                public void switchCallBack(SwitchParameters swit) {
                    SwitchNoticeBean switchNoticeBean = swit.getSwitchNoticeBean();
                    // Code "1000" marks the switch as on; calling equals on the literal makes a
                    // null code count as off rather than throw.
                    if (switchNoticeBean != null && "1000".equals(switchNoticeBean.getCode())){

                        EfunLogUtil.logI(TAG, "广告墙统一开关: " +  switchNoticeBean.toString());

                        ArrayList<String> showUrlList = new ArrayList<>();

                        switch (type){
                            case SYSTEM_NOTICE:
                                //获取游戏的系统公告地址
                                String gameUrl = switchNoticeBean.getGameUrl();
                                if (!TextUtils.isEmpty(gameUrl)){
                                    // A notice shows only the single game URL; without one the
                                    // result is a failure.
                                    gameUrl = constructUrl(activity, gameUrl);
                                    showUrlList.add(gameUrl);
                                    if (callback != null){
                                        //显示系统公告
                                        callback.onUniControlReturn(true, showUrlList);
                                    }
                                }else {
                                    if (callback != null){
                                        callback.onUniControlReturn(false, null);
                                    }
                                }
                                break;
                            case ADVERTISE_WALL:
                                //获取充值地址，获取社区地址，...
                                String payUrl = switchNoticeBean.getPayUrl();
                                // The list is built in the order pay, sns, consult, service, with
                                // empty entries skipped. For example, if only pay and service are
                                // set, the list holds two URLs in that order.
                                if (!TextUtils.isEmpty(payUrl)){
                                    payUrl = constructUrl(activity, payUrl);
                                    showUrlList.add(payUrl);
                                }
                                String snsUrl = switchNoticeBean.getSnsUrl();
                                if (!TextUtils.isEmpty(snsUrl)){
                                    snsUrl = constructUrl(activity, snsUrl);
                                    showUrlList.add(snsUrl);
                                }
                                String consultUrl = switchNoticeBean.getConsultUrl();
                                if (!TextUtils.isEmpty(consultUrl)){
                                    consultUrl = constructUrl(activity, consultUrl);
                                    showUrlList.add(consultUrl);
                                }
                                String serviceUrl = switchNoticeBean.getServiceUrl();
                                if (!TextUtils.isEmpty(serviceUrl)){
                                    serviceUrl = constructUrl(activity, serviceUrl);
                                    showUrlList.add(serviceUrl);
                                }

                                // Success needs at least one non-empty address out of the four.
                                if (showUrlList.size() > 0){
                                    if (callback != null){
                                        callback.onUniControlReturn(true, showUrlList);
                                    }
                                }else {
                                    if (callback != null){
                                        callback.onUniControlReturn(false, null);
                                    }
                                }
                                break;
                            // Only reached for a type other than the two handled above.
                            default:
                                EfunLogUtil.logI(TAG, "没有匹配的广告墙类型");
                                if (callback != null){
                                    callback.onUniControlReturn(false, null);
                                }
                                break;
                        }

                    }else {
                        // Also covers a missing notice bean; the callback then gets false with a
                        // null list, as on every failure path.
                        EfunLogUtil.logI(TAG, "广告墙统一开关没有开启");
                        if (callback != null){
                            callback.onUniControlReturn(false, null);
                        }
                    }
                }
            });
        }

    }

    /**
     * 对广告链接拼接参数
     * @param activity
     * @param showUrl  广告墙地址
     * @return
     */
    private static String constructUrl(Activity activity, String showUrl){

        // the parameters follow a "?", or a "&" when the URL already has a query
        if (!showUrl.contains("?")){
            showUrl = showUrl + "?";
        } else if (!showUrl.endsWith("?") && !showUrl.endsWith("&")){
            showUrl = showUrl + "&";
        }

        // Empty defaults are sent when no login result can be parsed, so the parameters are still
        // present but blank.
        String sign = "";
        String timestamp = "";
        String userId = "";


        String loginResponse = EfunLoginHelper.fetchLoginReponse(activity);
        LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(loginResponse);
        if (loginParameters != null){
            sign = loginParameters.getSign();
            // Concatenating with "" turns the numeric values into strings for the query.
            timestamp = loginParameters.getTimestamp()+"";
            userId = loginParameters.getUserId()+"";
        }
        // Values are appended without URL encoding, in a fixed order: userid, sign, timestamp,
        // gameCode, language.
        String lastImp = showUrl +
                "userid="+userId+
                "&sign="+sign+
                "&timestamp="+timestamp+
                "&gameCode="+EfunResConfiguration.getGameCode(activity)+
                "&language="+EfunResConfiguration.getSDKLanguage(activity);

        // 日志中隐藏签名
        EfunLogUtil.logI(TAG, "截取后:"+lastImp.replace("&sign="+sign+"&", "&sign=***&"));

        return lastImp;
    }

    /**
     * 获取屏幕物理尺寸像素
     * @param context
     * @return
     */
    public static int[] getScreenPhysicalPixel(Context context){
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        // getRealSize exists from API 17 and includes the system bar areas; the older getSize path
        // reports only the usable area, so the result can be smaller on old devices.
        if (Build.VERSION.SDK_INT > 16) {
            wm.getDefaultDisplay().getRealSize(outSize);
        } else {
            wm.getDefaultDisplay().getSize(outSize);
        }
        // Returned as {width, height} in pixels for the current orientation.
        return new int[]{outSize.x, outSize.y};
    }

}
