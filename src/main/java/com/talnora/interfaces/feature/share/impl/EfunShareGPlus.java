/*
 * Builds a Google+ share intent and starts it for result under EfunShare.SHARE_GPLUS, then reports
 * success when that request code comes back. When Google Play services are unavailable it shows a
 * toast and starts nothing, so no callback fires. share() stores the callback in a field and
 * onActivityResult reads it. As a result, only the latest share's callback is notified.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.EfunShare;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.plus.PlusShare;

/**
 * Google+分享
 */
public class EfunShareGPlus extends EfunBaseProduct implements IEfunShare {

    private EfunShareCallback efunShareCallback = null;

    @Override
    public void share(Activity activity, EfunShareEntity entity) {

        // Stored before the availability check, so even a share that stops at the toast replaces
        // the callback from an earlier share.
        efunShareCallback = entity.getEfunShareCallback();
        int googlePlayCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // 0 means Google Play services are available
        if (googlePlayCode != 0) {

            // The string resource is preferred. The hard-coded fallback text is shown when the
            // lookup returns null or an empty string.
            if (!TextUtils.isEmpty(
                    EfunResourceUtil.findStringByName(activity, "efun_toast_msg_google_service_error"))) {

                EfunToast.showS(activity,
                        EfunResourceUtil.findStringByName(activity, "efun_toast_msg_google_service_error"));
            } else {
                EfunToast.showS(activity, "Google Play 服務缺失");
            }
        } else {
            String shareDescription = entity.getShareDescription();
            String shareLocalPictureUrl = entity.getShareLocalPictureUrl();
            String shareLinkUrl = entity.getShareLinkUrl();
            // There are three cases. If a local path exists and the Google+ app is installed, the
            // share carries an image with text. Otherwise, if a link exists, it carries the link
            // plus text. Otherwise it carries text alone. For example, with description "Hi" and
            // link "u", the image case sends the text "Hi u". Without the image, "u" goes to
            // setContentUrl and the text stays "Hi".
            PlusShare.Builder builder = new PlusShare.Builder(activity);
            //如果有本地图片路径并且安装了google+
            if (!TextUtils.isEmpty(shareLocalPictureUrl) && ApkUtil.isInstallApp(activity, "com.google.android.apps.plus")) {
                builder.addStream(EfunConfigUtil.getContentUri(activity, shareLocalPictureUrl)).setType("image/*");
                builder.setText(
                        !TextUtils.isEmpty(shareLinkUrl) ? shareDescription + " " + shareLinkUrl
                                : shareDescription);
            } else if (!TextUtils.isEmpty(shareLinkUrl)) {
                builder.setContentUrl(Uri.parse(shareLinkUrl)).setText(shareDescription).setType("text/plain");
            } else {
                builder.setText(shareDescription).setType("text/plain");
            }

            activity.startActivityForResult(builder.getIntent(), EfunShare.SHARE_GPLUS);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Any result code, including a cancel, is reported as success. This class never calls
        // onShareFail.
        if (requestCode == EfunShare.SHARE_GPLUS && efunShareCallback != null) {
            efunShareCallback.onShareSuccess(null);
        }
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {
        // Returns true only for result code 0, so this type is offered exactly when share() would
        // pass its toast branch.
        int googlePlayCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable((Context) activity);
        return googlePlayCode == 0;
    }
}
