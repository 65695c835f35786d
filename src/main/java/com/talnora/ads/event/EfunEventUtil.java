/*
 * Stores the time of the last upload in a private preferences file and collects device, identifier
 * and network details into a string map. Both timestamp methods open the same file and key, so a
 * read sees the last committed save.
 */
package com.talnora.ads.event;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.GoogleAdUtil;

import java.util.HashMap;
import java.util.Map;

public class EfunEventUtil {
    private static final String SP_FILE_NAME = "EfunEvent";
    private static final String SP_LAST_UPLOAD_TIMESTAMP = "LAST_UPLOAD_TIMESTAMP";

    public static long getLastUploadTimestamp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        // Yields 0 when no timestamp has been saved yet.
        return sp.getLong(SP_LAST_UPLOAD_TIMESTAMP, 0);
    }

    public static void saveTimestamp(Context context, long timestamp) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        int count = 0;
        // commit() writes synchronously and reports success, so up to three attempts are made; if
        // all fail, the earlier value stays and nothing is reported.
        while (count < 3) {
            if (sp.edit().putLong(SP_LAST_UPLOAD_TIMESTAMP, timestamp).commit()) {
                return;
            }
            count++;
        }
    }

    /**
     * 获取设备信息
     */
    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> map = new HashMap<>();
        // Values are added in order, so an exception skips every key after the failing call.
        try {
            map.put("eid", EfunLocalUtil.getEfunUUid(context));
            //平台
            map.put("platform", "Android");
            //设备类型名称
            map.put("deviceType", EfunLocalUtil.getDeviceType());
            //操作系统版本
            map.put("osVersion", EfunLocalUtil.getOsVersion());
            //设备唯一身份码
            map.put("androidId", EfunLocalUtil.getLocalAndroidId(context));
            //设备广告身份码
            map.put("advertisingId", GoogleAdUtil.getAdvertisingId(context));
            //设备唯一身份码
            map.put("imei", EfunLocalUtil.getLocalImeiAddress(context));
            //sim卡唯一身份码
            map.put("imsi", EfunLocalUtil.getIMSI(context));
            //当前设备网络类型
            map.put("networkType", EfunLocalUtil.NetworkType.NET_TYPE_NAME.get(EfunLocalUtil.getNetworkType(context)));
            //网络类型名称
            map.put("networkTypeName", EfunLocalUtil.getNetworkTypeName(context));

        } catch (Exception e) {
            EfunLogUtil.logE("日志获取设备信息出错！！", e);
        }

        // The map is still returned after a failure, partially filled or empty.
        return map;
    }
}
