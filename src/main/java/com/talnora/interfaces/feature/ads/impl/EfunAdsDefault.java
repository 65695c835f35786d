/*
 * Sets up ads for the default region in init. It clears the saved unified-switch data, then starts
 * dynamic URL resolution for the game code with the preferred and spare URLs. It then starts the
 * ads platform, either with a channel advertiser and partner or in S2S mode. The dynamic URL
 * callback only logs a warning when no result came back.
 */
package com.talnora.interfaces.feature.ads.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.ads.IEfunAds;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.facebook.d.a_2;

public class EfunAdsDefault extends EfunBaseProduct implements IEfunAds {

    @Override
    public void init(Activity context) {
        //清除账号中心SDK初始化开关数据
        EfunSwitchHelper.cleanUnifySwitch(context);
        EfunDynamicUrl.initDynamicUrl(context, EfunResConfiguration.getGameCode(context), EfunResConfiguration.getDynamicPreferredUrl(context), EfunResConfiguration.getDynamicSpareUrl(context), new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                // The cast relies on the callback receiving the dynamic-URL command; any other
                // command type would throw ClassCastException.
                EfunDynamicUrlCmd urlCmd = (EfunDynamicUrlCmd) cmd;
                if (urlCmd.getResult() == null) {
                    EfunLogUtil.logW("urlbean is null in response");
                }
            }
        });
        if (EfunConfigUtil.hasChannelAdverstingId(context)) {
            String mAdvertColumn = EfunConfigUtil.getChannelAdvertiser(context);
            // A null or empty advertiser falls back to "efun", while the partner is passed through
            // unchecked.
            if (TextUtils.isEmpty(mAdvertColumn)) {
                mAdvertColumn = "efun";
            }

            String adPartner = EfunConfigUtil.getChannelPartner(context);

            EfunAdsPlatform.initEfunAdsWithPartner(context, mAdvertColumn, adPartner);
        } else {
            EfunAdsPlatform.initEfunAdsS2S(context);
        }
        a_2.a((Context) context);
    }
}
