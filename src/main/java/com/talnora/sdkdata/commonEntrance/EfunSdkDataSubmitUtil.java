/*
 * Forwards SDK check data to SDKDataManager.submit, and each method does nothing unless the static
 * EfunSDKData.isOpen switch is on. Every submit carries a pair of names: an English method name
 * and a display name, the latter usually looked up as the string resource of the same name.
 * Platform, pay and game configs go through the longer submit overload, which also carries a
 * verify flag and a code. Login, generic and lifecycle reports use the shorter overload with a
 * fixed or caller-supplied message.
 */
package com.talnora.sdkdata.commonEntrance;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.sdkdata.constants.Constant;
import com.talnora.sdkdata.entity.Lifecycle;
import com.talnora.sdkdata.entity.PayConfig;
import com.talnora.sdkdata.entity.PlatformConfig;
import com.talnora.sdkdata.entity.params.ParamsBuilder;
import com.talnora.sdkdata.entrance.EfunSDKData;
import com.talnora.sdkdata.entrance.SDKDataManager;

/**
 * sdk 具体提交方法
 */
public class EfunSdkDataSubmitUtil {

    /**
     * 提交平台配置
     *
     * @param context
     * @param bean
     */
    public static void submitPlatformConfig(Context context, PlatformConfig bean) {
        EfunLogUtil.logI("efunTestData", "submitPlatformConfig");
        // The bean must carry a non-empty code; that code is passed as the last argument and the
        // bean's message as the message.
        if (EfunSDKData.isOpen && EfunStringUtil.isNotEmpty(bean.getCode()))
            SDKDataManager.getInstance().submit(
                    context,
                    bean, Constant.PLATFORM_CONFIG, "other",
                    false,
                    bean.getMessage(),
                    true,
                    bean.getCode()
            );
    }

    /**
     * 提交平台Cdn配置
     * @param context
     * @param bean
     */
    public static void submitPlatformCdn(Context context, PlatformConfig bean) {
        EfunLogUtil.logI("efunTestData", "submitPlatformCdn");
        if (EfunSDKData.isOpen && EfunStringUtil.isNotEmpty(bean.getCode()))
            SDKDataManager.getInstance().submit(
                    context,
                    bean, Constant.PLATFORM_CDN, "other",
                    false,
                    bean.getMessage(),
                    true,
                    bean.getCode()
            );

    }

    /**
     * Same gate as the platform submits, but the name pair comes from the caller and the two
     * boolean arguments are swapped: true in the fourth position, false in the sixth.
     */
    public static void submitPayCn(Context context, PayConfig bean, String[] strings) {
        EfunLogUtil.logI("efunTestData", "submitPayCn");
        if (EfunSDKData.isOpen && EfunStringUtil.isNotEmpty(bean.getCode()))
            SDKDataManager.getInstance().submit(
                    context,
                    bean, strings, "other",
                    true,
                    bean.getMessage(),
                    false,
                    bean.getCode()
            );

    }

    /**
     * 通服gameConfig 校验提交
     *
     * @param context
     * @param androidManifest 通服清单配置文件
     */
    public static void sumbitConfigCn(Context context, String androidManifest, String code) {
        EfunLogUtil.logI("efunTestData", "sumbitConfigCn");
        if (EfunSDKData.isOpen && EfunStringUtil.isNotEmpty(androidManifest)) {
            String functionName = "gameConfig";
            // The name pair is "gameConfig" plus the string resource named "gameConfig".
            String[] strings = new String[]{functionName, EfunResourceUtil.findStringByName(context, functionName)};

            // Only the manifest text is checked; code is passed through even if empty, and the
            // manifest goes both inside the GameConfig payload and as the message.
            SDKDataManager.getInstance().submit(
                    context,
                    ParamsBuilder.builderGameConfigCn(context, androidManifest),
                    strings,
                    "other",
                    false,
                    androidManifest,
                    true,
                    code
            );
        }

    }

    /**
     * 通服 用户登录提交，以调用方方法名作为上报方法名
     *
     * @param context
     * @param value
     */
    public static void sumbitLoginCn(Context context, Object value) {
        EfunLogUtil.logI("efunTestData", "sumbitConfigCn");
        if (EfunSDKData.isOpen && value != null) {
            Throwable ex = new Throwable();
            StackTraceElement[] stackElements = ex.getStackTrace();
            // Index 0 of the trace is this method, where the Throwable was built, so index 1 is
            // its caller: called from a method named login, functionName becomes "login" and the
            // display name is the resource "login".
            String functionName = stackElements[1].getMethodName();

            String[] strings = new String[]{functionName, EfunResourceUtil.findStringByName(context, functionName)};

            SDKDataManager.getInstance().submit(
                    context,
                    value,
                    strings,
                    "main",
                    false,
                    "已接入");

        }

    }


    /**
     * 通服 数据上报
     *
     * @param context
     */
    public static void sumbitCn(Context context, Object value, String[] params, String type, boolean is4Role, String msg) {
        EfunLogUtil.logI("efunTestData", "sumbitCn");
        // Only a null value is rejected; params, type and message go to submit exactly as given.
        if (EfunSDKData.isOpen && value != null) {
            SDKDataManager.getInstance().submit(
                    context,
                    value,
                    params,
                    type,
                    is4Role,
                    msg);

        }

    }


    /**
     * 通服 生命周期提交
     *
     * @param context
     * @param read
     */
    public static void submitLifecycleCn(Context context, String read) {
        EfunLogUtil.logI("efunTestData", "submitLifecycle");
        if (EfunSDKData.isOpen) {
            Lifecycle bean = new Lifecycle();
            bean.setName(read);

            // For read "onResume" the pair is "lifecycleonResume" and "生命周期-onResume"; no
            // separator follows "lifecycle".
            String[] strings = new String[]{
                    "lifecycle" + read,
                    "生命周期-" + read};
            SDKDataManager.getInstance().submit(
                    context,
                    bean,
                    strings,
                    "other",
                    false,
                    "已接入");
        }

    }
}
