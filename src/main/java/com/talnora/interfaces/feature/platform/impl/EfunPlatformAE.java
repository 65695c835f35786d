/*
 * Drives the epd.entrance PlatformManager for the AE market. The show and customer service calls
 * build the same parameter map from the role entity, resource strings, EfunResConfiguration and
 * the static login fields of EfunLoginPlatform, then hand it to PlatformManager. platformByStatu
 * turns a numeric game state into a show, destroy, pause or resume. The activity lifecycle
 * callbacks map onto the same three PlatformManager calls.
 */
package com.talnora.interfaces.feature.platform.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

import epd.entrance.PlatformManager;

import java.util.HashMap;

public class EfunPlatformAE extends EfunBaseProduct implements IEfunPlatform {
    @Override
    public void destroyPlatform(Activity context) {
        PlatformManager.getInstance().destory(context);
    }

    @Override
    public void hidePlatform(Activity context) {
        PlatformManager.getInstance().pauseAndStop(context);
    }

    @Override
    public void customerService(Activity context, EfunCustomerServiceEntity customerServiceEntity) {
        //自定义的来源标识 efunChannelPayForm
        String payFromEfunChan = EfunResourceUtil.findStringByName(context, "efunChannelPayForm");
        // An empty or missing efunChannelPayForm resource falls back to "efun". showPlatform takes
        // its payFrom from EfunConfigUtil.getChannelPayFrom instead.
        String payFrom = TextUtils.isEmpty(payFromEfunChan) ? "efun" : payFromEfunChan;
        // Passes EfunLoginPlatform.plat_uid and the role name to the login platform before the map
        // reads its other static plat_ fields.
        EfunLoginPlatform.getInstance().setShowRoldeParams(context, EfunLoginPlatform.plat_uid, customerServiceEntity.getRoleName());
        //客服系统连接区域地址
        String area = EfunResourceUtil.findStringByName(context, "Efun_Platform_Region");
        HashMap<String, Object> sendMap = new HashMap<>();
        // creditId and roleId both carry the role id. The key set matches the one in showPlatform,
        // so the two maps must be changed together.
        sendMap.put("creditId", customerServiceEntity.getRoleId());
        sendMap.put("efunLevel", customerServiceEntity.getRoleLevel());
        sendMap.put("gameCode", EfunResConfiguration.getGameCode(context));
        sendMap.put("language", EfunResConfiguration.getSDKLanguage(context));
        sendMap.put("payFrom", payFrom);
        sendMap.put("remark", customerServiceEntity.getRemark());
        sendMap.put("roleId", customerServiceEntity.getRoleId());
        sendMap.put("serverCode", customerServiceEntity.getServerCode());
        sendMap.put("sign", EfunLoginPlatform.plat_sign);
        sendMap.put("timestamp", EfunLoginPlatform.plat_timeStamp);
        sendMap.put("uid", customerServiceEntity.getUserId());
        sendMap.put("appKey", EfunResConfiguration.getAppKey(context));
        sendMap.put("loginType", EfunLoginPlatform.plat_loginType);
        sendMap.put("platformType", EfunResConfiguration.getAppPlatform(context));
        sendMap.put("area", area);
        PlatformManager.getInstance().openCsFunction(context, sendMap);
    }

    @Override
    public void platformByStatu(Activity context, EfunPlatformEntity platformEntity) {
        // Codes 1 to 8 are logged by name. Any other value is logged as unknown and then matches
        // no action below.
        int statu = platformEntity.getPlatformStatu();
        switch (statu) {
            case 1:
                EfunLogUtil.logW("[efunPlatformByStatu LoginSuccess]");
                break;
            case 2:
                EfunLogUtil.logW("[efunPlatformByStatu LogoutChangeServer]");
                break;
            case 3:
                EfunLogUtil.logW("[efunPlatformByStatu LogoutChangeRole]");
                break;
            case 4:
                EfunLogUtil.logW("[efunPlatformByStatu ToBackgroundByHome]");
                break;
            case 5:
                EfunLogUtil.logW("[efunPlatformByStatu ToGameFromBackground]");
                break;
            case 6:
                EfunLogUtil.logW("[efunPlatformByStatu ExitGameApp]");
                break;
            case 7:
                EfunLogUtil.logW("[efunPlatformByStatu LoginSuccessChangeServer]");
                break;
            case 8:
                EfunLogUtil.logW("[efunPlatformByStatu LoginSuccessChangeRole]");
                break;
            default:
                EfunLogUtil.logW("[efunPlatformByStatu unknown]");
                break;
        }
        // 登录成功类状态显示平台，登出/退出销毁，切后台暂停，回前台恢复
        if (statu == 1 || statu == 8 || statu == 7) {
            showPlatform(context, platformEntity);
        } else if (statu == 3 || statu == 2 || statu == 6) {
            PlatformManager.getInstance().destory(context);
        } else if (statu == 4) {
            PlatformManager.getInstance().pauseAndStop(context);
        } else if (statu == 5) {
            PlatformManager.getInstance().resume(context);
        }
    }

    @Override
    public void resumePlatform(Activity context) {
        PlatformManager.getInstance().resume(context);
    }

    @Override
    public void showPlatform(Activity context, EfunPlatformEntity platformEntity) {
        String payFrom = EfunConfigUtil.getChannelPayFrom(context);
        EfunLoginPlatform.getInstance().setShowRoldeParams(context, EfunLoginPlatform.plat_uid, platformEntity.getRoleName());
        //平台连接区域地址
        String area = EfunResourceUtil.findStringByName(context, "Efun_Platform_Region");
        HashMap<String, Object> sendMap = new HashMap<>();
        sendMap.put("creditId", platformEntity.getRoleId());
        sendMap.put("efunLevel", platformEntity.getRoleLevel());
        sendMap.put("gameCode", EfunResConfiguration.getGameCode(context));
        sendMap.put("language", EfunResConfiguration.getSDKLanguage(context));
        sendMap.put("payFrom", payFrom);
        sendMap.put("remark", platformEntity.getRemark());
        sendMap.put("roleId", platformEntity.getRoleId());
        sendMap.put("serverCode", platformEntity.getServerCode());
        sendMap.put("sign", EfunLoginPlatform.plat_sign);
        sendMap.put("timestamp", EfunLoginPlatform.plat_timeStamp);
        sendMap.put("uid", platformEntity.getUserId());
        sendMap.put("appKey", EfunResConfiguration.getAppKey(context));
        sendMap.put("loginType", EfunLoginPlatform.plat_loginType);
        sendMap.put("platformType", EfunResConfiguration.getAppPlatform(context));
        sendMap.put("area", area);
        // Reached on every call, whether it comes from EfunPlatform.showPlatform or from a login
        // status in platformByStatu.
        PlatformManager.getInstance().startPlatform(context, sendMap);
    }

    @Override
    public void onDestroy(Activity activity) {
        // onDestroy, onPause/onStop and onResume/onRestart reuse destroyPlatform, hidePlatform and
        // resumePlatform, so pausing and stopping both call pauseAndStop. onCreate and
        // onActivityResult keep the EfunBaseProduct behaviour.
        destroyPlatform(activity);
    }

    @Override
    public void onPause(Activity activity) {
        hidePlatform(activity);
    }

    @Override
    public void onResume(Activity activity) {
        resumePlatform(activity);
    }

    @Override
    public void onStop(Activity activity) {
        hidePlatform(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        resumePlatform(activity);
    }
}
