/*
 * Sends a Facebook share through an a_2 instance, and forwards activity results and the destroy
 * call to that same instance. The entity's local-picture flag chooses between passing bitmaps and
 * passing caption, description, link and picture URL. share() must run first: until then the field
 * is null and both onActivityResult and onDestroy do nothing. Korean-language sessions also log an
 * "fb_share" tracking event before the share starts.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.kr.adsutil.EfunKrAdsUtils;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.facebook.d.a_2;

/**
 * <p/>
 * FaceBook分享
 */
public class EfunShareFacebook extends EfunBaseProduct implements IEfunShare {

    /**
     * Replaced on each share() call, so only the most recent instance receives activity results
     * and the destroy call.
     */
    private a_2 efunFacebookProxy;

    @Override
    public void share(final Activity activity, final EfunShareEntity entity) {

        // Only an exact "ko_KR" SDK language logs the event; the share goes ahead either way.
        if ("ko_KR".equals(EfunResConfiguration.getSDKLanguage(activity))) {
            EfunKrAdsUtils.getInstance().trackEvent(activity, "fb_share", "fb_share", "", "", "", "", "", null);
        }

        efunFacebookProxy = new a_2(activity);
        // The local-picture branch passes only the bitmaps. The other branch passes caption,
        // description, link and picture URL instead.
        if (entity.isLocalPicture()) {

            efunFacebookProxy.a(activity, new a_2.f() {
                @Override
                public void onSuccess() {
                    entity.getEfunShareCallback().onShareSuccess(null);
                }

                // Errors and cancellations both report onShareFail(null), so the caller cannot
                // tell them apart.
                @Override
                public void onError(String s) {
                    entity.getEfunShareCallback().onShareFail(null);
                }

                // Same fail report as onError in this branch and in the link branch below.
                @Override
                public void onCancel() {
                    entity.getEfunShareCallback().onShareFail(null);
                }
            }, entity.getLocalPictureBitmaps());
        } else {
            efunFacebookProxy.a(activity, new a_2.f() {
                @Override
                public void onSuccess() {
                    entity.getEfunShareCallback().onShareSuccess(null);
                }

                @Override
                public void onError(String s) {
                    entity.getEfunShareCallback().onShareFail(null);
                }

                @Override
                public void onCancel() {
                    entity.getEfunShareCallback().onShareFail(null);
                }
            }, entity.getShareCaption(), entity.getShareDescription(), entity.getShareLinkUrl(),
                    entity.getSharePictureUrl());
        }
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {
        // Every share type is accepted, with no check on the device or installed apps.
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (efunFacebookProxy != null) {
            efunFacebookProxy.a(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (efunFacebookProxy != null) {
            efunFacebookProxy.b(activity);
        }
    }
}
