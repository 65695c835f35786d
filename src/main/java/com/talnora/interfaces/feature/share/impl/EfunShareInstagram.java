/*
 * Shares a local image to the Instagram app with an ACTION_SEND intent started for result under
 * EfunShare.SHARE_INSTARRAM. It reports success when that request code returns. If the app is
 * missing or the image path is empty, it only logs an error and no callback fires.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.EfunShare;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunShareInstagram extends EfunBaseProduct implements IEfunShare {

    private EfunShareCallback efunShareCallback = null;

    @Override
    public void share(Activity activity, EfunShareEntity entity) {
        // Saved before any check, so the last share's callback is the one onActivityResult uses,
        // even if that share started nothing.
        efunShareCallback = entity.getEfunShareCallback();
        String shareLocalPictureUrl = entity.getShareLocalPictureUrl();
        if (ApkUtil.isInstallApp(activity, "com.instagram.android")) {
            if (!TextUtils.isEmpty(shareLocalPictureUrl)) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.instagram.android");
                intent.setType("image/*");
                // EfunConfigUtil turns the file path into a content URI before it is attached as
                // the stream.
                intent.putExtra(Intent.EXTRA_STREAM, EfunConfigUtil.getContentUri(activity, shareLocalPictureUrl));
                activity.startActivityForResult(intent, EfunShare.SHARE_INSTARRAM);
            } else {
                EfunLogUtil.logE("Instagram分享,没有本地图片路径");
            }
        } else {
            EfunLogUtil.logE("Instagram分享,没有安装 Instagram app");
        }
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {
        return ApkUtil.isInstallApp(activity, "com.instagram.android");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);

        // Success is reported for any result code, cancellations included.
        if (requestCode == EfunShare.SHARE_INSTARRAM && efunShareCallback != null) {
            efunShareCallback.onShareSuccess(null);
        }
    }
}
