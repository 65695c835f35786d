/*
 * Opens Naver Cafe pages through the Glink SDK. Each cafeHome call first initializes Glink again,
 * using the client id, secret and cafe id read from string resources. It then syncs the role id,
 * turns on video recording and sets the record and screenshot listeners. Finally it opens the
 * home, image-write or video-write page, chosen by the entity's type.
 */
package com.talnora.interfaces.feature.cafe.impl;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.cafe.IEfunCafe;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.naver.glink.android.sdk.Glink;

public class EfunCafeDefault extends EfunBaseProduct implements IEfunCafe {


    @Override
    public void cafeHome(Activity activity, EfunCafeEntity entity) {

        // Initialization runs on every call, before any page is opened.
        cafeInit(activity,entity.getRoleId());

        //执行需要显示的页面
        switch (entity.getEfunCafeType()) {
            case EFUN_CAFE_HOME:
                Glink.startHome(activity);
                break;
            case EFUN_CAFE_IMAGE:
                Glink.startImageWrite(activity, entity.getHttpImageUri());
                break;
            case EFUN_CAFE_VIDEO:
                Glink.startVideoWrite(activity, entity.getFileVideoPath());
                break;
            // For any other type Glink is initialized but no page is opened.
            default:
                break;
        }
    }

    private void cafeInit(final Activity a,String uaerId) {
        // This final reference is the one captured by the listeners below.
        final Activity activity=a;
        String cafeClientId = EfunResourceUtil.findStringByName(a, "cafeClientId");
        String cafeSecret = EfunResourceUtil.findStringByName(a, "cafeClientSecret");
        // parseInt throws NumberFormatException if the cafeId resource is not a plain integer, and
        // this happens before Glink.init is reached.
        int cafeId = Integer.parseInt(EfunResourceUtil.findStringByName(a, "cafeId"));
        EfunLogUtil.logI("cafeClientId : " + cafeClientId+"   cafeId"+cafeId);
        Glink.init(a, cafeClientId, cafeSecret, cafeId);

        //不使用透明度,可以在不改变游戏屏幕,使fakeActivity日志界面设为透明的情况下调用glink
        Glink.setTransparentable(a,false);
        //按玩家, 渠道区分 以渠道号_区号_玩家id为准 卡菲日志会在进行相同命令时运行
        Glink.syncGameUserId(a, uaerId);

        //启用录像
        Glink.setUseVideoRecord(a,true);

        //直接录像的时候在onRecordFinished()获取录制的文件路径,写入帖子
        Glink.setOnRecordFinishListener(new Glink.OnRecordFinishListener() {
            // When a recording finishes, the post editor opens with the recorded file attached.
            @Override
            public void onRecordFinished(String filePath) {
                Glink.startVideoWrite(activity,filePath);
            }
        });

        // A tap on the widget's screenshot button opens the plain post editor.
        Glink.setOnWidgetScreenshotClickListener(new Glink.OnWidgetScreenshotClickListener() {
            @Override
            public void onScreenshotClick() {
                Glink.startWrite(activity);
            }
        });

    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onPause(Activity activity){
        super.onPause(activity);
    }

}
