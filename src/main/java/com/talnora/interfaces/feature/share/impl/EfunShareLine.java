package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.EfunShare;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * <p/>
 * LineTalk分享
 */
public class EfunShareLine extends EfunBaseProduct implements IEfunShare {

    /**
     * Set only when the LINE app is installed, so a share tried without the app leaves the
     * previous callback in place.
     */
    private EfunShareCallback efunShareLineCallback = null;
    private static final int SHARE_LINE = 1116;

    @Override
    public void share(Activity activity, EfunShareEntity entity) {

        String shareDescription = entity.getShareDescription();
        String shareLinkUrl = entity.getShareLinkUrl();
        String shareLocalPictureUrl = entity.getShareLocalPictureUrl();
        if (ApkUtil.isInstallApp(activity, "jp.naver.line.android")) {
            efunShareLineCallback = entity.getEfunShareCallback();
            // An image path takes priority over text. If both the path and the description are
            // empty, nothing is started and no callback fires, even though a link alone may be
            // set.
            if (!TextUtils.isEmpty(shareLocalPictureUrl)) {
                // The raw path is appended to the URI as it is. The Instagram and WhatsApp shares
                // convert theirs to a content URI instead.
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("line://msg/image/" + entity.getShareLocalPictureUrl()));
                activity.startActivityForResult(intent, EfunShare.SHARE_LINE);
            } else if (!TextUtils.isEmpty(shareDescription)) {
                String lineParam;
                if (!TextUtils.isEmpty(shareLinkUrl)) {
                    lineParam = shareDescription + " " + shareLinkUrl;
                } else {
                    lineParam = shareDescription;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("line://msg/text/" + lineParam));
                activity.startActivityForResult(intent, EfunShare.SHARE_LINE);
            }
        } else {
            // A fixed English toast text, with no resource lookup.
            EfunToast.showS(activity, "The app is not installed");
            EfunLogUtil.logD("没有安装line");
        }
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {
        return ApkUtil.isInstallApp(activity, "jp.naver.line.android");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Success is reported for any result code.
        if (requestCode == EfunShare.SHARE_LINE && efunShareLineCallback != null) {
            efunShareLineCallback.onShareSuccess(null);
        }
    }
}
