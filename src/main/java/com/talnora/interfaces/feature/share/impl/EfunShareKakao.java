/*
 * Logs a "kakao_share" tracking event, then passes the description, link and download text to
 * EfunManager's Kakao share. The class holds no state and never calls the entity's callback
 * itself.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.kr.adsutil.EfunKrAdsUtils;
import com.talnora.krui.inter.EfunManager;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * <p/>
 * 韩国Kakao分享
 */
public class EfunShareKakao extends EfunBaseProduct implements IEfunShare {

    @Override
    public void share(Activity activity, EfunShareEntity entity) {

        EfunKrAdsUtils.getInstance().trackEvent(activity, "kakao_share", "kakao_share", "", "", "", "", "", null);

        EfunManager.init(activity)
                .efunKakaoShareWidthDownload(activity, entity.getShareDescription(), entity.getShareLinkUrl(),
                        entity.getShareDownloadTxt());
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {
        // Always false, so this type is never reported as shareable. share() itself has no such
        // guard.
        return false;
    }
}
