/*
 * Checks the running app's own manifest, as read back through PackageManager, against
 * caller-supplied lists of activities, receivers, services, permissions, features, meta-data keys
 * and providers, and also inspects theme attributes. checkAllConfig calls checkConfig once for
 * each non-empty list. checkConfig stores the PackageManager and a fresh result map in instance
 * fields, then hands off to one check method, which writes into that shared map. The returned map
 * holds only problems: each entry maps a name to one of the negative FLAG_ codes, so an empty map
 * means no check found anything to report.
 */
package com.talnora.sdkdata.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunScreenUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Android Manifest 配置检查工具
 *
 */
public class AndroidManifestCheckUtil {

    /**
     * Log tag for the error and debug lines written by the check methods.
     */
    private static final String tag="EfunCheckUtil";
    //param corresponds to Activity class
    public static final int FLAG_ACTIVITY = 1;
    //param corresponds to Service class
    public static final int FLAG_SERVICE = 2;
    //param corresponds to Receiver class
    public static final int FLAG_RECEIVER = 3;
    //param corresponds to Meta-data
    public static final int FLAG_METADATA = 4;
    //param corresponds to uses-permission
    public static final int FLAG_USES_PERMISSION = 5;
    //param corresponds to uses-feature
    public static final int FLAG_USES_FEATURE = 6;
    //param corresponds to Provider class
    public static final int FLAG_PROVIDER = 7;
    //param corresponds to the Theme attrs
    public static final int FLAG_THEME = 8;
    //param corresponds to the supports-screens check
    public static final int FLAG_SUPPORTSCREEN = 9;
   //返回值错误   组件没有找到
    public static final int FLAG_COMPONENT_NOT_FOUND = -1;
    //OrientationCheck是否通过
    public static final int FLAG_ORIENTATION_INCORRECT = -2;
    //RequiredCheck是否通过
    public static final int FLAG_REQUIRED_INCORRECT = -3;
    //themeCheck是否通过
    public static final int FLAG_THEME_INCORRECT = -4;

    /**
     * Reassigned from the given context on every checkConfig call; the check methods read it, so
     * they only work after checkConfig has set it.
     */
    private PackageManager packageManager ;

    /**
     * Created by the first getInstance call and reused after that.
     */
    private static AndroidManifestCheckUtil instance;

    /**
     * Shared result map for the check in progress. checkConfig replaces it with a new map before
     * each dispatch, so a map returned by an earlier call is not changed by a later one.
     */
    private LinkedHashMap<String, Integer> checkResult;

    /**
     * Lazily creates the single instance on the first call and returns that same instance
     * afterwards.
     */
    public static AndroidManifestCheckUtil getInstance(){
        if(instance==null){
            instance = new AndroidManifestCheckUtil();
        }
        return instance;
    }

    /**
     * 检查Manifest配置的所有信息
     * @param application
     * @param activitys
     * @param receivers
     * @param services
     * @param permissions
     * @param usesFeatures
     * @param metadatas
     * @param providers
     * @return
     */
    public LinkedHashMap<String,Integer> checkAllConfig(Context application, String activitys[],String receivers[],String services[],String permissions[],
            String usesFeatures[], String metadatas[], String providers[]){
        // A local map, separate from the checkResult field, that collects each group's findings.
        // putAll copies the entries at once, so the field being replaced by the next checkConfig
        // call does not affect it. A name reported by two groups keeps the later group's code, and
        // entries follow the order of the calls below.
        LinkedHashMap<String,Integer> checkResult= new LinkedHashMap<>();
        if (activitys != null && activitys.length > 0) {
            checkResult.putAll(checkConfig(application, FLAG_ACTIVITY, activitys));
        }
        if (receivers != null && receivers.length > 0) {
            checkResult.putAll(checkConfig(application, FLAG_RECEIVER, receivers));
        }
        if (services != null && services.length > 0) {
            checkResult.putAll(checkConfig(application, FLAG_SERVICE, services));
        }
        if (permissions != null && permissions.length > 0) {
            checkResult.putAll(checkConfig(application, FLAG_USES_PERMISSION, permissions));
        }
        if (usesFeatures != null && usesFeatures.length > 0) {
            checkResult.putAll(checkConfig(application, FLAG_USES_FEATURE, usesFeatures));
        }
        if(metadatas!=null && metadatas.length > 0){
            checkResult.putAll(checkConfig(application, FLAG_METADATA, metadatas));
        }
        if(providers!=null && providers.length > 0){
            checkResult.putAll(checkConfig(application, FLAG_PROVIDER, providers));
        }
        // The theme and supports-screens checks take no input list, so they run on every call
        // whichever arrays were given.
        checkResult.putAll(checkConfig(application, FLAG_THEME, null));
        checkResult.putAll(checkConfig(application, FLAG_SUPPORTSCREEN, null));
        return checkResult;
    }

    /**
     * @param application
     * @param flag
     * @param params
     */
    private Map<String, Integer> checkConfig(Context application, int flag, String params[]){
        // Passes a null listener, so no callback fires on this path.
        return checkConfig(application,flag,params,null);
    }
    /**
     * @param application
     * @param flag
     * @param params
     * @param listener 不为空时检查完成后回调结果
     */

    private LinkedHashMap<String,Integer> checkConfig(Context application, int flag, String params[],
                                                      CheckConfigListener listener){

        // Both fields are reset before the switch. A flag outside 1 to 9 falls to default and gets
        // this new, empty map back.
        packageManager = application.getPackageManager();
        checkResult = new LinkedHashMap<>();

        switch (flag) {
            case FLAG_ACTIVITY:
                checkActivity(application, params,listener);
                break;
            case FLAG_SERVICE:
                checkService(application, params,listener);
                break;
            case FLAG_RECEIVER:
                checkReceiver(application, params,listener);
                break;
            case FLAG_METADATA:
                checkMetaData(application, params,listener);
                break;
            case FLAG_USES_PERMISSION:
                checkUsesPermission(application, params,listener);
                break;
            case FLAG_USES_FEATURE:
                checkUsesFeature(application, params,listener);
                break;
            case FLAG_PROVIDER:
                checkProvider(application, params,listener);
                break;
            case FLAG_THEME:
                checkTheme(application);
                break;
            case FLAG_SUPPORTSCREEN:
                checkSupportScreen(application);
                break;
            default:
                break;
        }
        return checkResult;
    }


    /**
     * Reads the package's configuration info but puts nothing into checkResult; a lookup failure
     * only prints a stack trace, so FLAG_SUPPORTSCREEN adds no entries.
     */
    private void checkSupportScreen(Context application) {
        try {
            packageManager.getPackageInfo(application.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Records every theme set in the manifest. A non-zero theme id on the application is stored
     * under the key "application", and each activity with a non-zero theme is stored under its
     * class name. Both use FLAG_THEME_INCORRECT (-4).
     */
    private void checkTheme(Context application) {
        try {
            if(packageManager.getApplicationInfo(application.getPackageName(), 0).theme!=0){
                checkResult.put("application", -4);
            }
            ActivityInfo[] activitys =  packageManager.getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for(ActivityInfo activity:activitys){
                if(activity.theme!=0){
                    checkResult.put(activity.name, -4);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Both lookups share one try block, so a failure on the application info also skips
            // the activity loop.
            EfunLogUtil.logE(tag,"当前包名application信息获取失败");
        }

    }


    /**
     * 校验service 信息
     *
     * @param application
     * @param services
     */
    private LinkedHashMap<String,Integer> checkService(Context application, String services[],CheckConfigListener listener) {

        // ComponentName(Context, String) takes the package from the context, and the name is
        // looked up exactly as given; unlike checkActivity, a leading "." is not expanded here. A
        // failed lookup records FLAG_COMPONENT_NOT_FOUND (-1).
        for (String serviceName : services) {
            ComponentName cn = new ComponentName(application, serviceName);
            try {
                packageManager.getServiceInfo(cn, PackageManager.GET_SERVICES);
            } catch (PackageManager.NameNotFoundException e) {
                EfunLogUtil.logE(tag,"Service not found --> " + serviceName);
                checkResult.put(serviceName, -1);
            }
        }
        // As in every check method, the listener gets the whole shared map, and that same map is
        // returned.
        if(listener!=null)
        listener.onCheckComplete(checkResult);
        return checkResult;
    }

    /**
     * 检查application 中是否配置 Uses-Permission
     *
     * @param application
     * @param permissions
     */
    private LinkedHashMap<String,Integer> checkUsesPermission(Context application, String permissions[],CheckConfigListener listener) {

        // Each permission is matched with case-sensitive equals against the requestedPermissions
        // of the app's own package info, which is fetched again on each pass. For example,
        // "android.permission.INTERNET" gets a -1 entry unless that exact string is requested. If
        // the package requests no permissions at all, every listed name gets -1.
        for (String permission : permissions) {
            try {
                boolean checkPerResult = false;
                String[] pers = packageManager.getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                if (pers != null && pers.length > 0) {
                    for (String p : pers) {
                        if (permission.equals(p)) {
                            checkPerResult = true;
                            break;
                        }
                    }

                    if (!checkPerResult) {
                        checkResult.put(permission, FLAG_COMPONENT_NOT_FOUND);
                    }
                } else {
                    checkResult.put(permission, FLAG_COMPONENT_NOT_FOUND);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A failed package lookup only logs, so that permission gets no entry and does not
                // show up as missing.
                EfunLogUtil.logE(tag,"Permission not found --> " + permission);
            }
        }
        if(listener!=null)
        listener.onCheckComplete(checkResult);
        return checkResult;
    }

    /**
     * 检查application 中是否配置 Uses-Feature
     *
     * @param application
     * @param usesFeatures
     */

    private LinkedHashMap<String,Integer> checkUsesFeature(Context application, String usesFeatures[],CheckConfigListener listener) {
        // Maps each declared uses-feature name to whether its flags equal
        // FeatureInfo.FLAG_REQUIRED exactly.
        Map<String, Boolean> feature = new HashMap<String, Boolean>();
        FeatureInfo[] fis = null;
        try {
            fis = packageManager.getPackageInfo(application.getPackageName(), PackageManager.GET_CONFIGURATIONS).reqFeatures;
        } catch (PackageManager.NameNotFoundException e) {
            // On a lookup failure fis stays null, and the loop below treats every listed feature
            // as undeclared.
            EfunLogUtil.logE(tag,"UsesFeature not found");
        }
        if (fis != null &&  fis.length > 0) {
            for (FeatureInfo fi : fis) {
                boolean f = (fi.flags == FeatureInfo.FLAG_REQUIRED) ? true : false;
                feature.put(fi.name, f);
            }
        } else {
            EfunLogUtil.logE("efun checkUsesFeature","没有获取到UsesFeature");
        }

        // A listed feature passes only when it is declared and not required. For example, a camera
        // feature declared with android:required="false" maps to false and gets no entry. If it is
        // declared without that attribute, it counts as required and gets FLAG_REQUIRED_INCORRECT
        // (-3). If it is not declared at all, it gets -1.
        for (String uf : usesFeatures) {
            if (!feature.containsKey(uf)) {
                checkResult.put(uf, FLAG_COMPONENT_NOT_FOUND);
            } else if (feature.get(uf)) {
                checkResult.put(uf, FLAG_REQUIRED_INCORRECT);
            }
        }
        if(listener!=null)
        listener.onCheckComplete(checkResult);
        return checkResult;
    }

    /**
     * 检查application 中是否配置 Meta-data
     *
     * @param application
     * @param metadatas
     */
    private LinkedHashMap<String,Integer> checkMetaData(Context application, String metadatas[],CheckConfigListener listener) {
        ApplicationInfo info = null;
        try {
            info = packageManager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Bundle metaData = info.metaData;

        // When the application has no meta-data block, every key gets -1. Otherwise a key gets -1
        // when Bundle.get returns null for it, which covers a key that is absent from the block.
        for (String key : metadatas) {
            if (metaData == null) {
                checkResult.put(key, FLAG_COMPONENT_NOT_FOUND);
            } else {
                if (metaData.get(key) == null) {
                    checkResult.put(key, FLAG_COMPONENT_NOT_FOUND);
                }
            }
        }
        if(listener!=null)
        listener.onCheckComplete(checkResult);
        return checkResult;
    }

    /**
     * 校验 receiver
     *
     * @param application
     * @param receivers
     */
    private LinkedHashMap<String,Integer> checkReceiver(Context application, String receivers[],CheckConfigListener listener) {
        for (String receiverName : receivers) {
            ComponentName cn = new ComponentName(application, receiverName);
            try {
                packageManager.getReceiverInfo(cn, PackageManager.GET_RECEIVERS);
            } catch (PackageManager.NameNotFoundException e) {
                EfunLogUtil.logE(tag,"Receiver not found--> " + receiverName);
                checkResult.put(receiverName, FLAG_COMPONENT_NOT_FOUND);
            }
        }
        if(listener!=null)
        listener.onCheckComplete(checkResult);
        return checkResult;
    }

    /**
     * 校验activity
     *
     * @param application
     * @param activitys
     */
    private LinkedHashMap<String,Integer> checkActivity(Context application, String activitys[],CheckConfigListener listener) {
        // An Activity context is asked through EfunScreenUtil; any other context falls back to the
        // orientation in its resources configuration.
        boolean isPortrait = (application instanceof Activity)
                ? EfunScreenUtil.getInStance((Activity) application).isPortrait((Activity) application)
                : application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // A name starting with "." is expanded against the context's package. For example,
        // ".MainActivity" in package "com.example.game" becomes "com.example.game.MainActivity",
        // and the result map is keyed by the expanded name.
        for (String activityName : activitys) {
            if(activityName.startsWith(".")){
                activityName=application.getPackageName()+activityName;
                EfunLogUtil.logD(tag,"construct the full class name which is start with \".\"   "+activityName);
            }
            ComponentName cn = new ComponentName(application, activityName);
            try {
                ActivityInfo info = packageManager.getActivityInfo(cn, 0);
                // FLAG_ORIENTATION_INCORRECT (-2), stored only when the orientations conflict.
                int result = -2;
                // 如果是竖屏的程序，Manifest中配置的方向不能为横屏和传感器横屏，反之亦然
                if (isPortrait) {
                    // Only the fixed and sensor variants of the opposite orientation fail;
                    // unspecified, sensor, user and reverse values pass. For example, a portrait
                    // app with an activity declared as screenOrientation="sensorLandscape" records
                    // -2 for that activity.
                    if (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        checkResult.put(activityName, result);
                    }
                } else {
                    if (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        checkResult.put(activityName, result);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                EfunLogUtil.logE(tag,"Activity not found --> " + activityName);
                // An undeclared activity records -1 in place of an orientation result.
                checkResult.put(activityName, FLAG_COMPONENT_NOT_FOUND);
            }
        }
        if(listener!=null)
        listener.onCheckComplete(checkResult);
        return checkResult;
    }


    /**
     * 校验provider
     *
     * @param application
     * @param providers
     */
    private LinkedHashMap<String,Integer> checkProvider(Context application, String providers[],CheckConfigListener listener) {
        // Uses the same lookup rule as checkService: names are not expanded, the package comes
        // from the context, and a missing provider records -1.
        for (String provider : providers) {
            ComponentName cn = new ComponentName(application, provider);
            try {
                packageManager.getProviderInfo(cn, PackageManager.GET_PROVIDERS);
            } catch (PackageManager.NameNotFoundException e) {
                EfunLogUtil.logE(tag,"Provider not found --> " + provider);
                checkResult.put(provider, FLAG_COMPONENT_NOT_FOUND);
            }
        }
        if(listener!=null)
        listener.onCheckComplete(checkResult);
        return checkResult;
    }
    /**
     * Receives the shared result map after a check method finishes. It is called on the calling
     * thread before that method returns, and only when a non-null listener was passed.
     */
    public interface CheckConfigListener {
        public void onCheckComplete(Map<String, Integer> checkResult);
    }
}
