/*
 * Sets up ads for the TW region, choosing how to start the ads platform from the distribution
 * channel read in init. Google or empty channels use S2S mode. The efun, CHANNEL_EFD_ASUS,
 * CHANNEL_EFD_FETNET and CHANNEL_DA_GE_DA channels each build an advertiser partner string from
 * the game code and start the platform with an empty partner argument. Any other channel starts no
 * ads platform at all.
 */
package com.talnora.interfaces.feature.ads.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.ads.IEfunAds;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.sdk.entrance.constant.EfunChannelType;
import com.talnora.tc.identification.ChannelType;
import com.talnora.tc.util.EfunHelper;
import com.facebook.d.a_2;

public class EfunAdsTW extends EfunBaseProduct implements IEfunAds {

    @Override
    public void init(Activity context) {
        //清除账号中心SDK初始化开关数据
        EfunSwitchHelper.cleanUnifySwitch(context);
        String channelType = EfunHelper.getChannel(context);

        // Most channels are accepted under either of two enum spellings, EfunChannelType or
        // ChannelType, compared through toString.
        if ("".equals(channelType) ||
                channelType.equals(EfunChannelType.CHANNEL_GOOGLE.toString()) || channelType.equals(ChannelType.Efun_Google.toString())) {
            EfunAdsPlatform.initEfunAdsS2S(context);
        } else if (!TextUtils.isEmpty(channelType) &&
                (channelType.equals(EfunChannelType.CHANNEL_EFUN.toString()) || channelType.equals(ChannelType.Efun_Efun.toString()))) {
            // With game code "abc" this gives "gw$$gw_abc_tw_2_apk". The ASUS and FETNET branches
            // use an "evatar" prefix with an "_asus" or "_fetnet" suffix, and the DA_GE_DA branch
            // uses "dgd".
            String advertPartner = "gw" + "$$" + "gw" + "_" + EfunResConfiguration.getGameCode(context) + "_" + "tw" + "_" + "2" + "_" + "apk";
            EfunAdsPlatform.initEfunAdsWithPartner(context, advertPartner, "");
        } else if (!TextUtils.isEmpty(channelType) &&
                (channelType.equals(EfunChannelType.CHANNEL_EFD_ASUS.toString()) || channelType.equals(ChannelType.EFUN_EFD_ASUS.toString()))) {//华硕
            String advertPartner = "evatar" + "$$" + "evatar" + "_" + EfunResConfiguration.getGameCode(context) + "_" + "tw" + "_" + "2" + "_" + "apk" + "_asus";
            EfunAdsPlatform.initEfunAdsWithPartner(context, advertPartner, "");
        } else if (!TextUtils.isEmpty(channelType) &&
                (channelType.equals(EfunChannelType.CHANNEL_EFD_FETNET.toString()) || channelType.equals(ChannelType.EFUN_EFD_FETNET.toString()))) {//远传
            String advertPartner = "evatar" + "$$" + "evatar" + "_" + EfunResConfiguration.getGameCode(context) + "_" + "tw" + "_" + "2" + "_" + "apk" + "_fetnet";
            EfunAdsPlatform.initEfunAdsWithPartner(context, advertPartner, "");
        } else if (channelType.equals(EfunChannelType.CHANNEL_DA_GE_DA.toString())) {
            String advertPartner = "dgd" + "$$" + "dgd" + "_" + EfunResConfiguration.getGameCode(context) + "_" + "tw" + "_" + "2" + "_" + "apk";
            EfunAdsPlatform.initEfunAdsWithPartner(context, advertPartner, "");
        }
        a_2.a((Context) context);
    }
}
