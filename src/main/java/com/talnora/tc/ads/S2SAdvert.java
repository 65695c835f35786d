/*
 * Implements the S2SListener callbacks that start ad SDK hooks and the timed push alarm. Each
 * s2sRunEvery call first runs the dynamic URL check, then starts the Appflyer and AdWords hooks
 * for qualifying channels, and finally schedules the alarm push from string resources when
 * EfunHelper allows it. The Facebook hook starts only from s2sResultRunOnlyOne. The remaining
 * three callbacks do nothing.
 */
package com.talnora.tc.ads;

import android.content.Context;
import android.content.Intent;

import com.talnora.ads.callback.S2SListener;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ads.AdvertUtil;
import com.talnora.sdk.entrance.constant.EfunChannelType;
import com.talnora.tc.identification.ChannelType;
import com.talnora.tc.util.EfunHelper;
import com.talnora.tc.util.res.drawable.EfunDynamicHelper;

public class S2SAdvert implements S2SListener{

	@Override
	public void s2sRunEvery(Context context, Intent intent, int flags) {
		//每次啟動app都去檢測url
		EfunDynamicHelper.checkDynamicUrl(context);
		String channel = EfunHelper.getChannel(context);
		// An empty channel counts as qualifying, so the ad hooks also start when no channel is
		// set; each SDK is further gated by its own EfunHelper flag.
		if(channel.equals("") || channel.equals(ChannelType.Efun_Google.toString()) || channel.equals(EfunChannelType.CHANNEL_GOOGLE.toString())){
			if(EfunHelper.addAppflyer(context)){
				//啟動Appflyer
				AdvertUtil.AdsAppflyer.appFlyer(context);
			}
			if(EfunHelper.addAdWords(context)){
				//啟動GoogleAds SDK
				AdvertUtil.AdsAdwords.Adwords(context);
			}
		}
		if(EfunHelper.addEfunAlarmPush(context)){
			// Both resource strings must parse as integers; a non-numeric value throws
			// NumberFormatException before setAlarmPush is reached.
			int startTime = Integer.parseInt(EfunResourceUtil.findStringByName(context, "EFUN_ALARMPUSH_BROADCAST_START"));
			int cycleTime = Integer.parseInt(EfunResourceUtil.findStringByName(context, "EFUN_ALARMPUSH_BROADCAST_CYCLE"));
			EfunLogUtil.logI("定時推送广播开始分鐘 --> " + startTime);
			EfunLogUtil.logI("定時推送广播周期 --> " + cycleTime);
			EfunHelper.setAlarmPush(context, startTime, cycleTime);
		}
	}

	@Override
	public void s2sResultRunOnlyOne(Context context) {
		String channel = EfunHelper.getChannel(context);
		// Uses the same channel test as s2sRunEvery, but Facebook is started only here rather than
		// on every run.
		if(channel.equals("") || channel.equals(ChannelType.Efun_Google.toString()) || channel.equals(EfunChannelType.CHANNEL_GOOGLE.toString())){
			EfunLogUtil.logI("start ads main");
			if(EfunHelper.addFacebook(context)){
				//啟動FaceBook
				AdvertUtil.AdsFacebook.facebook(context);
			}
		}
	}

	@Override
	public void onlyOnceForADS(Context context, Intent intent, int flags) {
	}

	@Override
	public void s2sonDestroy(Context context) {
	}

	@Override
	public void s2sonStopServic(Context context, Intent intent) {
	}
    
}
