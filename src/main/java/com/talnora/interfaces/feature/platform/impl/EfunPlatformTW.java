/*
 * Wires the TW market to the com.efuntw PlatformManager and to EfunGooglePay. showPlatform reads
 * role data from the entity and the login type, timestamp and sign from EfunUiHelper, and sets up
 * EfunGooglePay. It then builds a start map whose delivery depends on the distribution channel.
 * customerService fills an EfunCustomerServiceBean for EfunUIFunction instead of a map. Each
 * lifecycle override calls the EfunBaseProduct version before forwarding to PlatformManager.
 */
package com.talnora.interfaces.feature.platform.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.sdk.entrance.constant.EfunChannelType;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.entrance.EfunUIFunction;
import com.talnora.tc.identification.ChannelType;
import com.talnora.tc.util.EfunHelper;
import com.talnora.tc.util.res.drawable.EfunUiHelper;
import com.efuntw.platform.entrance.PlatformManager;
import com.efuntw.platform.entrance.impl.OnEfunFloatBtnItemClickLinstener;

import java.util.HashMap;

public class EfunPlatformTW extends EfunBaseProduct implements IEfunPlatform {

    @Override
    public void destroyPlatform(Activity mActivity) {
        PlatformManager.getInstance().destory(mActivity);
    }

    @Override
    public void hidePlatform(Activity mActivity) {
        PlatformManager.getInstance().pauseAndStop(mActivity);
    }

    @Override
    public void customerService(Activity context, EfunCustomerServiceEntity customerServiceEntity) {
        // All five fields are copied straight from the entity, and no value is checked before the
        // service is started.
        EfunCustomerServiceBean cs = new EfunCustomerServiceBean();
        cs.setEfunRoleId(customerServiceEntity.getRoleId());//required 玩家角色id
        cs.setEfunUserId(customerServiceEntity.getUserId());//required 玩家id
        cs.setEfunServerCode(customerServiceEntity.getServerCode());//required 服务器id
        cs.setEfunRoleName(customerServiceEntity.getRoleName());//required 角色昵称
        cs.setEfunViplvl(customerServiceEntity.getVipLevel());//required 玩家vip等级
        //拉起客服系统
        EfunUIFunction.startCustomerService(context, cs);
    }

    @Override
    public void platformByStatu(Activity context, EfunPlatformEntity platformEntity) {

    }

    @Override
    public void resumePlatform(Activity context) {
        PlatformManager.getInstance().resume(context);
    }

    @Override
    public void showPlatform(Activity context, EfunPlatformEntity platformEntity) {
        //=============================================以下为platform_manager ====================================
        String uid = platformEntity.getUserId();// required 用户id(游戏必传)
        EfunUiHelper.takeUserName(context);
        String serverCode = platformEntity.getServerCode();// required 服务器id(游戏必传)
        String roleid = platformEntity.getRoleId();// required 角色id(游戏必传)
        String loginType = EfunUiHelper.getLoginType(context);//required 登入type
        String roleLevel = platformEntity.getRoleLevel();
        // Timestamp and sign come from EfunUiHelper, not from the entity, so they reflect the
        // login stored there.
        String initEfunTimeStamp = EfunUiHelper.getLoginTimeStamp(context);
        String initEfunSign = EfunUiHelper.getLoginSign(context);
        String roleName = platformEntity.getRoleName();
        //=============================================以下为GooglePay ====================================
        String role = roleName;
        String payFrom_googlePay = "efun";
        //=============================================以下为UpInfo ====================================
        String remark = platformEntity.getRemark();

        //========================= Google支付中的 setUpGooglePay ====================================
        EfunLogUtil.logI("setUpGooglePay---->uid:" + uid + " serverCode:" + serverCode + " roleId:" + roleid);
        // Runs before the channel check, so Google pay setup happens even for channels that never
        // start the platform.
        EfunGooglePay.setUpGooglePay(context, uid, "", serverCode, roleid, role, roleLevel);
        //===========================================================================

        //=========平台模块的 startPlatform
        HashMap<String, Object> sendMap = new HashMap<>();
        sendMap.put("creditId", roleid);
        sendMap.put("efunLevel", roleLevel);
        sendMap.put("gameCode", EfunResConfiguration.getGameCode(context));
        // payFrom is the fixed "efun" here. This map has no language or area keys, unlike the AE
        // one.
        sendMap.put("payFrom", payFrom_googlePay);
        sendMap.put("remark", remark);
        sendMap.put("roleId", roleid);
        sendMap.put("serverCode", serverCode);
        sendMap.put("sign", initEfunSign);
        sendMap.put("timestamp", initEfunTimeStamp);
        sendMap.put("uid", uid);
        sendMap.put("platformType", EfunResConfiguration.getAppPlatform(context));
        sendMap.put("loginType", loginType);

        //设置是否需要设置的范围Type
        sendMap.put("isNeedSetting", "" + EfunHelper.isFullScreen(context));
        //设置点击悬浮FB按钮回调
        sendMap.put("fbButtonCallBack", new OnEfunFloatBtnItemClickLinstener() {
            @Override
            public void onClick(String url) {
                EfunLogUtil.logD("点击悬浮中FB按钮");
                EfunLogUtil.logE("点击悬浮中FB按钮,检查是否应该屏蔽此按钮");
            }
        });

        EfunLogUtil.logI("in rl: " + roleLevel);
        // Example: an ASUS or FETNET channel returns without starting the platform and without the
        // closing log. "" or a Google channel starts only when EfunHelper.addEfunPlatform returns
        // true. Efun or DA_GE_DA channels always start with efunLevel blanked, and any other
        // channel starts nothing.
        String channelId = EfunHelper.getChannel(context);
        //效能版
        if (channelId.equals(EfunChannelType.CHANNEL_EFD_ASUS.toString()) || channelId.equals(EfunChannelType.CHANNEL_EFD_FETNET.toString()) ||
                channelId.equals(ChannelType.EFUN_EFD_ASUS.toString()) || channelId.equals(ChannelType.EFUN_EFD_FETNET.toString())) {
            return;
        } else if (channelId.equals("") || channelId.equals(EfunChannelType.CHANNEL_GOOGLE.toString()) || channelId.equals(ChannelType.Efun_Google.toString())) {
            if (EfunHelper.addEfunPlatform(context)) {
                PlatformManager.getInstance().startPlatform(context, sendMap);
            }
        } else if (channelId.equals(EfunChannelType.CHANNEL_EFUN.toString()) || channelId.equals(EfunChannelType.CHANNEL_DA_GE_DA.toString()) ||
                channelId.equals(ChannelType.Efun_Efun.toString())) {
            // Overwrites the efunLevel put earlier, since a HashMap keeps one value per key.
            sendMap.put("efunLevel", "");//EFUN渠道玩家等级个参数不用上报
            PlatformManager.getInstance().startPlatform(context, sendMap);
        }
        EfunLogUtil.logI("out rl: " + roleLevel);
    }

    /**
     * pauseAndStop is reached from onStop directly and from onPause through hidePlatform, so both
     * lifecycle steps pause the platform.
     */
    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        PlatformManager.getInstance().pauseAndStop(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        resumePlatform(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        hidePlatform(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        destroyPlatform(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Forwarded after the base class has handled the result, so PlatformManager receives every
        // request code, not only its own.
        PlatformManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
}
