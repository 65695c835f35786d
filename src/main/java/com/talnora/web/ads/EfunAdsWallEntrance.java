/*
 * Opens the ad wall or system notice screen. It asks EfunAdsWallUtil.getNoticeInformation for the
 * URLs of the requested wall type. On success it registers the close callback with
 * EfunCloseCallbackManager and then starts KRADSWebView, passing the config and URL list as
 * extras. On failure it invokes the close callback at once, so a non-null caller callback hears
 * back the same way whether or not a page opened.
 */
package com.talnora.web.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.web.ads.bean.EfunAdsWallConfigEntity;
import com.talnora.web.ads.callback.EfunAdsWallUniControlCallback;
import com.talnora.web.ads.core.EfunCloseCallbackManager;
import com.talnora.web.ads.inter.EfunAdsWeb;
import com.talnora.web.ads.util.EfunAdsWallUtil;
import com.talnora.web.ads.view.KRADSWebView;

import java.util.ArrayList;

/**
 * 系统公告页入口
 */
public class EfunAdsWallEntrance {

    //广告墙类型
    public enum AdsWallType {
        SYSTEM_NOTICE,   //系统公告
        ADVERTISE_WALL   //广告墙页面
    }

    private static final String TAG = EfunAdsWallEntrance.class.getName();

    private EfunAdsWallEntrance() {

    }

    /**
     *  开启广告墙入口
     * @param context 上下文
     * @param configEntity   广告墙参数对象
     * @param closeCallBack  广告墙关闭状态回调（若打开广告墙失败，也会调用这个回调）
     */
    public static void efunOpenAdsWall(final Activity context, final EfunAdsWallConfigEntity configEntity, final EfunAdsWeb.CloseCallBack closeCallBack) {

        // Logs a fixed banner at info level on every call, whatever the config holds.
        Log.i("efun",
                "***********************广告墙版本号:5.0.8"
                +"************************** \n"
                +"添加CustomTabsIntent的异常处理，修复gamecode参数拼接问题 \n"
                +"url链接添加拼接语言参数，添加广告墙体宽高比例实现 \n"
                +"修复gamecode为gameCode \n"
                +"兼容旧入口"

        );

        if(configEntity != null){
            EfunLogUtil.logI(TAG, "EfunAdsWallConfigEntity : "+configEntity.toString());
        }
        //获取系统公告地址
        EfunAdsWallUtil.getNoticeInformation(context, configEntity.getAdsWallType(), new EfunAdsWallUniControlCallback() {
            @Override
            public void onUniControlReturn(boolean isSuccess, ArrayList<String> showUrlList) {

                if (isSuccess) {
                    // The callback is stored before the activity is started, so it is already
                    // registered when the page opens; it replaces any callback stored by an
                    // earlier call.
                    EfunCloseCallbackManager.getInstant().setWebCloseCallback(closeCallBack);
                    Intent intent = new Intent(context, KRADSWebView.class);
                    intent.putExtra("configEntity", configEntity);
                    // The extra keys "configEntity" and "urlList" are how the web activity
                    // receives the config and the address list.
                    intent.putStringArrayListExtra("urlList", showUrlList);
                    context.startActivity(intent);
                }else {
                    // A null callback is allowed; the failure is then silent to the caller.
                    if (closeCallBack != null){
                        closeCallBack.webViewClosed();
                    }
                }

            }
        });
    }

}
