/*
 * Hands a Twitter share of description, local image path and link to an EfTwitterProxy, passing
 * the entity's callback along so the proxy can report the outcome. Activity results go to the
 * proxy kept from the last share(); before any share they are dropped.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * <p/>
 * 推特分享
 */
public class EfunShareTwitter extends EfunBaseProduct implements IEfunShare {

    private EfTwitterProxy mTwitterProxy;

    @Override
    public void share(Activity activity, EfunShareEntity entity) {

        // A new proxy per share replaces the previous one, so only the latest share receives
        // activity results.
        mTwitterProxy = new EfTwitterProxy();

        mTwitterProxy
                .twitterShare(activity, entity.getShareDescription(), entity.getShareLocalPictureUrl(),
                        entity.getShareLinkUrl(), entity.getEfunShareCallback());
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {

        // Every share type is accepted.
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mTwitterProxy != null) {
            mTwitterProxy.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
