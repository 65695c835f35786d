/*
 * Bridge object that page scripts call to read device, game and platform values and to start a
 * photo capture with cropping. Each getter gathers values into a string map, which toJson turns
 * into JSON text, and getInfoByKey picks one group or all of them by key. The Fragment constructor
 * keeps a weak reference so getSdkImage can launch the photo flow without holding the fragment
 * alive. The Context-only constructor leaves that reference null, so photo requests through such a
 * bridge do nothing.
 */
package epd.widget.webview;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.talnora.core.component.EfunWebView;
import com.talnora.core.js.PlatNative2JS;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;

import epd.config.PlatformContext;
import epd.utils.EEETakePhotoActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SeaPlatformNative2JS extends PlatNative2JS {
    private WeakReference<Fragment> mFragment;

    public SeaPlatformNative2JS(Context context, EfunWebView efunWebView) {
        super(context, efunWebView);
    }

    public SeaPlatformNative2JS(Fragment fragment, EfunWebView efunWebView) {
        // This takes the fragment's Context, so the fragment must be attached, since getContext
        // returns null otherwise.
        this(fragment.getContext(), efunWebView);
        this.mFragment = new WeakReference<>(fragment);
    }

    @Override
    @JavascriptInterface
    public String getInfoByKey(String key) {
        // Unknown keys match no case and return the empty string. A null key throws from the
        // string switch.
        String value = "";
        switch (key) {
            case "deviceInfo":
                value = toJson(getDeviceInfoParams());
                break;
            case "gameInfo":
                value = toJson(getGameInfoParams());
                break;
            case "platformInfo":
                value = toJson(getPlatformInfoParams());
                break;
            // The all case stores each group's JSON text as a string value, so scripts have to
            // parse the inner values again.
            case "all":
                value = toJson(getAllParams());
                break;
        }
        return value;

    }

    /**
     * @param keyJson
     * @description 拍照并裁剪图片，结果通过 callback 回传给js
     */
    @JavascriptInterface
    public String getSdkImage(String keyJson) {
        EfunLogUtil.logD("efun", "getSdkImage keyJson:" + keyJson);
        // Empty input does nothing. Otherwise the callback name from the JSON is passed on to the
        // photo activity.
        if (!TextUtils.isEmpty(keyJson)) {//keyJson 包含 key 和 callback 字段
            try {
                JSONObject jsonObject = new JSONObject(keyJson);
                jsonObject.optString("key", "");
                String callbackName = jsonObject.optString("callback", "");
                // The photo flow starts only while the weak reference still yields the fragment.
                if (mFragment != null && mFragment.get() != null) {
                    EEETakePhotoActivity.startCropPicByTakePhoto(1, mFragment.get(), callbackName);
                }
            } catch (Exception e) {
                EfunLogUtil.logE("ESDK", e);
            }
        }
        return "";
    }

    private String toJson(Map<String, String> params) {
        // Returns null when conversion fails, so callers may hand null to the script or store it
        // as a map value.
        String value = null;
        try {
            value = EfunJSONUtil.map2jsonString(params);
        } catch (JSONException e) {
            EfunLogUtil.logE("js调原生设置时出现异常:" + e.getMessage());
        }
        return value;
    }

    private Map<String, String> getAllParams() {
        Map<String, String> allMap = new HashMap<>();
        allMap.put("deviceInfo", toJson(getDeviceInfoParams()));
        allMap.put("gameInfo", toJson(getGameInfoParams()));
        allMap.put("platformInfo", toJson(getPlatformInfoParams()));
        return allMap;
    }

    private Map<String, String> getGameInfoParams() {
        Map<String, String> allGameInfo = new HashMap<>();
        // Values are read from the shared platform state at call time, so they reflect whatever
        // was last set there.
        allGameInfo.put("sign", PlatformContext.getSign());
        allGameInfo.put("timestamp", PlatformContext.getTimestamp());
        allGameInfo.put("gameCode", PlatformContext.getGameCode());
        allGameInfo.put("userid", PlatformContext.getUid());
        allGameInfo.put("serverCode", PlatformContext.getServerCode());
        allGameInfo.put("roleLevel", PlatformContext.getEfunLevel());
        allGameInfo.put("channel", PlatformContext.getPayFrom());
        allGameInfo.put("loginType", PlatformContext.getLoginType());
        allGameInfo.put("roleId", PlatformContext.getRoleId());
        return allGameInfo;
    }


    /**
     * @description: 获取平台信息
     */
    private Map<String, String> getPlatformInfoParams() {
        Map<String, String> allPlatformInfo = new HashMap<>();
        // Appending an empty string turns the uid into text whatever its type. getMember must
        // return non-null here.
        allPlatformInfo.put("userid", PlatformContext.getMember().getUid() + "");
        allPlatformInfo.put("sign", PlatformContext.getMember().getSign());
        allPlatformInfo.put("timestamp", PlatformContext.getMember().getTimestamp());
        allPlatformInfo.put("language", PlatformContext.getLanguage());
        allPlatformInfo.put("version", PlatformContext.getVERSION());
        allPlatformInfo.put("platform", PlatformContext.getArea());
        allPlatformInfo.put("packageVersion", PlatformContext.getPackageVersion());
        allPlatformInfo.put("fromType", PlatformContext.getFromType());
        return allPlatformInfo;
    }

    private Map<String, String> getDeviceInfoParams() {
        Map<String, String> allDeviceInfo = new HashMap<>();
        allDeviceInfo.put("deviceType", Build.MODEL);
        allDeviceInfo.put("systemVersion", EfunLocalUtil.getOsVersion());

        // Without a Context the mac, imei, ip and simOperator keys are left out entirely, so
        // scripts should treat them as optional.
        if (getContext() != null) {
            allDeviceInfo.put("mac", EfunLocalUtil.getLocalMacAddress(getContext()));
            allDeviceInfo.put("imei", EfunLocalUtil.getLocalImeiAddress(getContext()));
            allDeviceInfo.put("ip", EfunLocalUtil.getLocalIpAddress(getContext()));
            final TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // This is the numeric operator code of the current network, and it can be empty
                // when there is none.
                String operator = tm.getNetworkOperator();
                allDeviceInfo.put("simOperator", operator);
            }
        }
        return allDeviceInfo;
    }
}
