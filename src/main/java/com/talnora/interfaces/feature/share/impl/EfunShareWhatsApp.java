/*
 * Builds one ACTION_SEND intent for the WhatsApp app with optional text and an optional image,
 * starts it for result under EfunShare.SHARE_WHATSAPP, and reports success when that request code
 * returns. Without the app it logs an error, and shows a toast only if the localized resource
 * exists. No callback fires in that case. share() and onActivityResult share the callback through
 * a field.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.EfunShare;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * <p/>
 * WhatApp分享
 */
public class EfunShareWhatsApp extends EfunBaseProduct implements IEfunShare {

    /**
     * Log tag used for the error logged when the app is not installed.
     */
    private static final String TAG = "EfunShareWhatsApp";
    private EfunShareCallback efunShareCallback = null;

    @Override
    public void share(Activity activity, EfunShareEntity efShareEntity) {

        // Set before the install check, so even a share that starts nothing replaces the earlier
        // callback.
        efunShareCallback = efShareEntity.getEfunShareCallback();
        if (ApkUtil.isInstallApp(activity, "com.whatsapp")) {
            String shareDescription = efShareEntity.getShareDescription();
            String shareLinkUrl = efShareEntity.getShareLinkUrl();
            String shareLocalPictureUrl = efShareEntity.getShareLocalPictureUrl();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            intent.setType("text/plain");

            // The text part is added when there is a description or a link; a link with no
            // description is sent on its own.
            if (!TextUtils.isEmpty(shareDescription) || !TextUtils.isEmpty(shareLinkUrl)) {

                // For example, description "Hi" with link "u" gives "Hi u". An empty description
                // with link "u" gives "u". Description "Hi" with no link gives "Hi".
                String whatsappParam;
                if (!TextUtils.isEmpty(shareLinkUrl)) {
                    whatsappParam = TextUtils.isEmpty(shareDescription) ? shareLinkUrl : shareDescription + " " + shareLinkUrl;
                } else {
                    whatsappParam = shareDescription;
                }
                intent.putExtra(Intent.EXTRA_TEXT, whatsappParam);
                intent.setType("text/plain");
            }

            if (!TextUtils.isEmpty(shareLocalPictureUrl)) {
                intent.putExtra(Intent.EXTRA_STREAM, EfunConfigUtil.getContentUri(activity, shareLocalPictureUrl));
                intent.setType("image/*");

            }
            // With neither text nor image the intent keeps the plain text type with no extras
            // and is still started.
            activity.startActivityForResult(intent, EfunShare.SHARE_WHATSAPP);

        } else {
            // No fallback text here: if the resource is empty or missing, no toast is shown and
            // only the log line remains.
            if (!TextUtils.isEmpty(EfunResourceUtil.findStringByName(activity, "efun_toast_msg_app_not_install"))) {
                EfunToast.showS(activity, EfunResourceUtil.findStringByName(activity, "efun_toast_msg_app_not_install"));
            }

            EfunLogUtil.logE(TAG, "没有安装whatsapp");
        }
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {
        return ApkUtil.isInstallApp(activity, "com.whatsapp");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);

        // Any result code is reported as success.
        if (requestCode == EfunShare.SHARE_WHATSAPP && efunShareCallback != null) {
            efunShareCallback.onShareSuccess(null);
        }
    }
}
