/*
 * Provides customer service only for the GB market: every platform and status method is empty.
 * customerService builds a parameter map from the stored login response and the role entity and
 * passes it to EfunGlobalCsManager. Lifecycle callbacks are not overridden, so they fall to
 * EfunBaseProduct.
 */
package com.talnora.interfaces.feature.platform.impl;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.os.global.cs.entrance.EfunGlobalCsManager;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

import java.util.HashMap;

public class EfunPlatformGB extends EfunBaseProduct implements IEfunPlatform {
    @Override
    public void destroyPlatform(Activity context) {
    }

    @Override
    public void hidePlatform(Activity context) {

    }

    @Override
    public void customerService(Activity context, EfunCustomerServiceEntity customerServiceEntity) {
        HashMap<String, Object> sendMap = new HashMap<>();
        // These defaults stay as empty strings when the stored login response parses to null. The
        // service is then still started, only without uid, sign and timestamp.
        String sign = "";
        String timeStamp = "";
        String uid = "";
        LoginParameters parameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(context));
        if (parameters != null) {
            sign = parameters.getSign();
            // String concatenation with "" turns the timestamp and user id into strings for the
            // map.
            timeStamp = parameters.getTimestamp() + "";
            uid = parameters.getUserId() + "";
        }
        sendMap.put("uid", uid);//玩家的uid
        sendMap.put("sign", sign);//签名
        sendMap.put("timestamp", timeStamp);//时间戳
        sendMap.put("gameCode", EfunResConfiguration.getGameCode(context));//当前游戏的编号
        String language = EfunResConfiguration.getSDKLanguage(context);
        sendMap.put("language", language);//当前sdk的语言
        // Unlike the AE map, this one sends roleName, serverName and serverId, and it has no
        // creditId, remark or area keys.
        sendMap.put("roleName", customerServiceEntity.getRoleName());//角色昵称
        sendMap.put("roleId", customerServiceEntity.getRoleId());//游戏内的角色 id
        sendMap.put("serverName", customerServiceEntity.getServerName());//当前游戏的服务器名称
        sendMap.put("serverId", customerServiceEntity.getServerCode());//当前游戏服务器 id
        sendMap.put("roleLevel", customerServiceEntity.getRoleLevel());//玩家在游戏的游戏等级
        EfunGlobalCsManager.startCustomerServiceSystem(context, sendMap);
    }

    @Override
    public void platformByStatu(Activity context, EfunPlatformEntity platformEntity) {
    }

    @Override
    public void resumePlatform(Activity context) {

    }

    @Override
    public void showPlatform(Activity context, EfunPlatformEntity platformEntity) {

    }
}
