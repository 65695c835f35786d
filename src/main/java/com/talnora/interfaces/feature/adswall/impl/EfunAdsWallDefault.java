/*
 * Builds the display settings for an ads wall from the caller's request and opens it through
 * EfunAdsWallEntrance, passing the caller's close callback along. The before-login flag chooses
 * between a system-notice page and the advertising wall. The close button, content flag, screen
 * share and localized daily-hint label are set the same way in both cases.
 */
package com.talnora.interfaces.feature.adswall.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.adswall.IEfunAdsWall;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.web.ads.EfunAdsWallEntrance;
import com.talnora.web.ads.bean.EfunAdsWallConfigEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

 public class EfunAdsWallDefault extends EfunBaseProduct
         implements IEfunAdsWall {


  @Override
  public void openAdsWall(Activity context, EfunAdsWallEntity callEntity) {
   EfunAdsWallConfigEntity entity = new EfunAdsWallConfigEntity();
   final boolean isCallBeforeLogin = callEntity.isCallBeforeLogin();
   EfunAdsWeb.CloseCallBack closeCallBack = callEntity.getCloseCallBack();
   if (isCallBeforeLogin){//登陆前 调用
    entity.setAdsWallType(EfunAdsWallEntrance.AdsWallType.SYSTEM_NOTICE);
    entity.setShowBackBtn(true);//显示返回按钮
    entity.setShowDailyHint(false); //不显示每天不再显示复选框
   }else {
    entity.setAdsWallType(EfunAdsWallEntrance.AdsWallType.ADVERTISE_WALL);
    entity.setShowBackBtn(false);//不显示返回按钮
    entity.setShowDailyHint(true); //显示“每天不再显示”复选框
   }
   entity.setShowCloseBtn(true);
   entity.setUnauthorize(EfunConfigUtil.isViolation(context)); //是否展示侵权内容
   // getScreenRatio is read as width at index 0 and height at index 1, so the array needs at least
   // two entries.
   entity.setWallScreenPercentageWidth(callEntity.getScreenRatio()[0]);//屏幕占比
   entity.setWallScreenPercentageHeight(callEntity.getScreenRatio()[1]);

   String dailyHintText ;
   String efunLanguage = EfunResConfiguration.getSDKLanguage(context).toLowerCase();
   // The key is the lowercased SDK language plus a fixed suffix; for example, a language value of
   // zh_TW gives zh_tw_adswall_today_notshow_tips.
   dailyHintText = EfunResourceUtil.findStringByName(context,efunLanguage + "_adswall_today_notshow_tips");
   // A null or empty lookup result falls back to the en_us string, so the checkbox still has a
   // label when the current language has no translation.
   if (TextUtils.isEmpty(dailyHintText)){
    dailyHintText = EfunResourceUtil.findStringByName(context,"en_us_adswall_today_notshow_tips");
   }
   EfunLogUtil.logI(TAG,"当天不再显示文字： " + dailyHintText);
   //"今日不再显示"提示文字
   entity.setDailyHintText(dailyHintText);
   EfunAdsWallEntrance
           .efunOpenAdsWall(context,entity,closeCallBack);
  }

 }
