/*
 * Sets up ads for the KR region. init clears the unified-switch data and starts the ads platform
 * in S2S mode. The lifecycle overrides log each event and forward onCreate, onResume and onPause
 * to the EfunKrAdsUtils singleton once the base class has handled it.
 */
package com.talnora.interfaces.feature.ads.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.ads.IEfunAds;
import com.talnora.kr.adsutil.EfunKrAdsUtils;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.facebook.d.a_2;

public class EfunAdsKR extends EfunBaseProduct implements IEfunAds {

    @Override
    public void init(Activity context) {
        //清除账号中心SDK初始化开关数据
        EfunSwitchHelper.cleanUnifySwitch(context);
        EfunAdsPlatform.initEfunAdsS2S(context);
        a_2.a((Context) context);
    }

    @Override
    public void onCreate(Activity context, Bundle savedInstanceState) {
        // The superclass call comes first, so the base product handles each event before the
        // Korean utility does; onResume and onPause keep the same order.
        super.onCreate(context, savedInstanceState);
        EfunLogUtil.logI("efunkr ads onCreate");
        EfunKrAdsUtils.getInstance().onCreate(context,savedInstanceState);
    }

    @Override
    public void onResume(Activity context) {
        super.onResume(context);
        EfunLogUtil.logI("efunkr ads onResume");
        EfunKrAdsUtils.getInstance().onResume(context);
    }

    @Override
    public void onPause(Activity context) {
        super.onPause(context);
        EfunLogUtil.logI("efunkr ads onPause");
        EfunKrAdsUtils.getInstance().onPause(context);
    }
}
