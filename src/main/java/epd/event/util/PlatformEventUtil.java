/*
 * Builds and sends platform events: getModuleIdWithBundle reads a page's module id from its
 * fragment arguments, fillBaseEventInfo copies the current session and device details into an
 * event, and uploadPlatformEvent posts the event name, session signature and the event as JSON to
 * the log server. Uploading does not fill the event, so callers fill it first. The upload gives
 * nothing back and only logs its outcome; a failed upload is not retried here.
 */
package epd.event.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;

import epd.base.BaseFragmentActivity;
import epd.config.PlatformContext;
import epd.event.bean.BaseEventEntity;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.log.PlatformLogUtil;

import java.util.HashMap;

/**
 * 平台事件：填写公共信息并上报到日志服务
 */
public class PlatformEventUtil {

    /**
     * Appended directly to the log server's base URL with no separator added.
     */
    private static final String EVENT_UPLOAD_PATH = "event_platformEvent.shtml";

    /**
     * 取 Fragment 参数中的模块 id（BaseFragmentActivity.replaceFr 放入），没有时为 null
     */
    public static String getModuleIdWithBundle(Fragment fragment) {
        Bundle bundle = fragment == null ? null : fragment.getArguments();
        if (bundle == null) {
            return null;
        }
        return bundle.getString(BaseFragmentActivity.FRAGMENT_ARG_MODULE_ID);
    }

    /**
     * 用当前平台会话填写事件的公共信息
     */
    public static void fillBaseEventInfo(Context context, BaseEventEntity entity) {
        if (entity == null) {
            return;
        }
        // Every value is read from the current PlatformContext session at call time, so an event
        // filled before login carries whatever the session holds then.
        entity.setGameCode(PlatformContext.getGameCode());
        entity.setUserId(PlatformContext.getUid());
        entity.setServerCode(PlatformContext.getServerCode());
        entity.setRoleId(PlatformContext.getRoleId());
        entity.setRoleLevel(PlatformContext.getEfunLevel());
        entity.setLanguage(PlatformContext.getLanguage());
        // The event's platform field takes the session area.
        entity.setPlatform(PlatformContext.getArea());
        entity.setPackageVersion(PlatformContext.getPackageVersion());
        entity.setVersion(PlatformContext.getVERSION());
        entity.setFromType(PlatformContext.getFromType());
        entity.setDeviceType(Build.MODEL);
        entity.setSystemVersion(Build.VERSION.RELEASE);
        // Stamped when the event is filled; uploading later does not restamp it.
        entity.setEventTime(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 上报事件：事件名和事件内容（JSON）发到日志服务，结果只记录日志
     */
    public static void uploadPlatformEvent(Context context, final String eventName, BaseEventEntity entity) {
        // Read before the checks below; a missing key gives null, which the empty check treats the
        // same as an empty URL.
        String logUrl = PlatformContext.getPlatUrlMaps().get("efunLogPreferredUrl");
        // Without a context, an event or a log URL the event is dropped with only a log line.
        if (context == null || entity == null || TextUtils.isEmpty(logUrl)) {
            PlatformLogUtil.logI("平台事件未上报(未初始化):" + eventName);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("eventName", eventName);
        params.put("gameCode", PlatformContext.getGameCode());
        params.put("uid", PlatformContext.getUid());
        params.put("sign", PlatformContext.getSign());
        // sign and timestamp are the session signature values from PlatformContext, separate from
        // the event's own eventTime.
        params.put("timestamp", PlatformContext.getTimestamp());
        params.put("language", PlatformContext.getLanguage());
        params.put("packageVersion", PlatformContext.getPackageVersion());
        // Gson serializes the runtime class, so a subclass's extra fields are included alongside
        // the common ones.
        params.put("data", new Gson().toJson(entity));
        // eventName is final so the anonymous callback can name the event in both log lines.
        EpdRequestClient.newCall(new EpdRequestBean.Builder().url(logUrl + EVENT_UPLOAD_PATH).params(params)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        PlatformLogUtil.logI("平台事件上报成功:" + eventName + " " + result);
                    }

                    @Override
                    public void onError() {
                        PlatformLogUtil.logI("平台事件上报失败:" + eventName);
                    }
                }).build(), context, EpdRequestClient.EnumRequest.POST).execute();
    }
}
