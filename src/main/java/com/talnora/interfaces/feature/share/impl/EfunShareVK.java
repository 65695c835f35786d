/*
 * Shares to VK through the VkManager singleton. It uses the first local bitmap when one is present
 * and the picture URL otherwise. VK's cancel, success and error callbacks are mapped onto the
 * entity's callback. No state is held here, and each activity result is handed to VkManager
 * whatever its request code.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.vk.sdk.callback.VkShareCallback;
import com.talnora.vk.sdk.entrance.VkManager;

/**
 * <p/>
 * VK 分享
 */
public class EfunShareVK extends EfunBaseProduct implements IEfunShare {

    @Override
    public void share(Activity activity, EfunShareEntity entity) {

        // All three tests must pass before index 0 is read: the flag is set, the array is
        // non-null, and it has at least one element. With the flag true but an empty array, the
        // URL branch runs instead.
        if (entity.isLocalPicture() && entity.getLocalPictureBitmaps() != null
                && entity.getLocalPictureBitmaps().length > 0) {
            VkManager.getInstance().vkShare(activity, entity.getLocalPictureBitmaps()[0], entity.getShareContent(),
                    entity.getShareDescription(), entity.getShareLinkUrl(), new VkShareCallback() {
                        // Cancel and error both become onShareFail(null), so the caller cannot
                        // tell them apart.
                        @Override
                        public void shareCancel() {

                            entity.getEfunShareCallback().onShareFail(null);
                        }

                        @Override
                        public void shareSuccess() {

                            entity.getEfunShareCallback().onShareSuccess(null);
                        }

                        @Override
                        public void shareError() {

                            entity.getEfunShareCallback().onShareFail(null);
                        }
                    });
        } else {

            // Content, description and link are the same as in the bitmap branch; only the picture
            // source differs.
            VkManager.getInstance().vkShare(activity, entity.getSharePictureUrl(), entity.getShareContent(),
                    entity.getShareDescription(), entity.getShareLinkUrl(), new VkShareCallback() {
                        @Override
                        public void shareCancel() {
                            entity.getEfunShareCallback().onShareFail(null);
                        }

                        @Override
                        public void shareSuccess() {
                            entity.getEfunShareCallback().onShareSuccess(null);
                        }

                        @Override
                        public void shareError() {
                            entity.getEfunShareCallback().onShareFail(null);
                        }
                    });
        }
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {
        return true;
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        // Forwarded without any request-code filter, so results meant for other screens or shares
        // also reach VkManager.
        VkManager.getInstance().vkOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
