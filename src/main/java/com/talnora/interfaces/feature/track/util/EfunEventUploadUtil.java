/*
 * Reports a game ad event. efunUploadAds moves to the activity's UI thread and picks the preferred
 * ads base URL, or the spare one. It builds a GET query from role, event and device fields and
 * hands the finished URL to a new background thread. MyRunnable performs the request there through
 * HttpRequest.get and only logs the reply, so the caller gets no result or error back.
 */
package com.talnora.interfaces.feature.track.util;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;

import java.net.URLEncoder;

public class EfunEventUploadUtil {

    /**
     * Returns at once: all work is posted to the UI thread, and the request itself runs later on
     * its own thread.
     */
    public static void efunUploadAds(final Activity activity,
                                     final String parentEvent,
                                     final String childEvent,
                                     final String userId,
                                     final String serverCode,
                                     final String roleId,
                                     final String roleName,
                                     final String level) {


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("efun", "userId : " + userId + "  serverCode : " + serverCode + "  roleId : " + roleId + "  roleName : " + roleName + "  level : " + level + "  parentEvent : " + parentEvent + "  childEvent : " + childEvent);
                String efunGameCode = EfunResourceUtil.findStringByName(activity,
                        "efunGameCode");
                String useUrl = EfunResConfiguration.getAdsPreferredUrl(activity);
                // Null and empty both count as missing; when both base URLs are missing the event
                // is dropped with an error log.
                if (null == useUrl
                        || "".equals(useUrl)) {
                    useUrl = EfunResConfiguration.getAdsSpareUrl(activity);
                    if (null == useUrl
                            || "".equals(useUrl)) {
                        Log.e("efun", "广告上报未找到域名");
                        return;
                    }
                }

                // A missing server code drops the event, but the other fields may be null and are
                // then sent as the text null.
                if (null == serverCode || "".equals(serverCode)) {
                    Log.e("efun", "广告上报serverCode为空");
                    return;
                }

                // The slash is added only when needed: base x/ and base x both give
                // x/ads_events.shtml?1=1, and the dummy 1=1 lets every later field start with an
                // ampersand.
                if (useUrl.endsWith("/")) {
                    useUrl += "ads_events.shtml?1=1";
                } else {
                    useUrl += "/ads_events.shtml?1=1";
                }


                StringBuilder params = new StringBuilder();
                params.append("&type=efunsdk");
                params.append("&gameCode=").append(encode(efunGameCode));
                params.append("&serverCode=").append(encode(serverCode));
                params.append("&uid=").append(encode(userId));
                params.append("&roleId=").append(encode(roleId));
                params.append("&roleName=").append(encode(roleName));
                params.append("&parentEvent=").append(encode(parentEvent));
                params.append("&childEvent=").append(encode(childEvent));
                params.append("&roleLevel=").append(encode(level));
                params.append("&imei=").append(encode(EfunLocalUtil.getLocalImeiAddress(activity)));
                params.append("&androidid=").append(encode(EfunLocalUtil.getLocalAndroidId(activity)));
                // The SDK version string is appended without URL encoding, unlike the other
                // values.
                params.append("&osVersion=").append(Build.VERSION.SDK).append("");
                params.append("&phoneModel=").append(encode(EfunLocalUtil.getDeviceType()));


                try {
                    // each value is encoded, the separators stay as they are
                    useUrl += params.toString();
                    Log.i("efun", "广告数据上报链接:" + useUrl);
                    // Type 2 selects the ad-data log message in MyRunnable.
                    new Thread(new MyRunnable(useUrl, 2)).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("efun", "上报广告数据:" + e.getMessage());
                }


            }
        });

    }


    /** URL-encodes one value (UTF-8); null is sent as the text "null". */
    private static String encode(String value) {
        // If encoding fails, the raw text is returned unencoded.
        try {
            return URLEncoder.encode(String.valueOf(value), "utf-8");
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

    /**
     * Performs the GET off the UI thread; type 0 logs the reply as FB data, and any other type
     * logs it as ad data.
     */
    private static class MyRunnable implements Runnable {
        String url;

        int type = 0;

        MyRunnable(String url, int type) {
            this.url = url;
            this.type = type;
        }

        @Override
        public void run() {
            String result = HttpRequest.get(this.url);
            if (type == 0) {
                Log.i("efun", "fb数据上报返回值:" + result);
            } else {
                Log.i("efun", "广告数据上报返回值" + result);
            }
        }
    }
}
