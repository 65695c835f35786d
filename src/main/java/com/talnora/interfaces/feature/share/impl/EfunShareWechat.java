/*
 * Picks one of three WeChat shares (webpage, image or text) and routes the outcome through a
 * single listener to the entity's callback. The choice depends on whether a link is set and
 * whether the entity is flagged as a local picture. Each branch gets its target from
 * EfunWechatShare, which converts the entity's WeChat share type.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.interfaces.feature.share.util.EfunWechatShare;
import com.talnora.mmsdk.share.EfunWxShareApi;
import com.talnora.mmsdk.share.callback.EfunWechatListener;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * 微信分享
 */
public class EfunShareWechat extends EfunBaseProduct implements IEfunShare {

	@Override
	public void share(Activity activity, final EfunShareEntity entity) {

		// One listener serves all three branches. It null-checks the entity's callback before each
		// report, so a missing callback is skipped instead of failing.
		EfunWechatListener listener = new EfunWechatListener() {

			@Override
			public void shareOnSuccess() {
				if (entity.getEfunShareCallback() != null) {
					entity.getEfunShareCallback().onShareSuccess(null);
				}
			}

			@Override
			public void shareOnFailure() {
				if (entity.getEfunShareCallback() != null) {
					entity.getEfunShareCallback().onShareFail(null);
				}
			}
		};

		// A webpage share needs both a link and the local-picture flag. The flag without a link
		// falls to the image share, and no flag means a text share even when a link exists. Both
		// picture branches read element 0 of the bitmap array without a length check.
		if (!TextUtils.isEmpty(entity.getShareLinkUrl()) && entity.isLocalPicture()) { // 微信在线链接分享

			EfunLogUtil.logI("微信在线链接分享");

			EfunWxShareApi.getInstance().efunWxShareWebpage(

					activity,
					entity.getShareLinkUrl(),
					entity.getShareCaption(),
					entity.getShareDescription(),
					entity.getLocalPictureBitmaps()[0], // 图片
					null,
					EfunWechatShare.getEfunWxShareType(entity.getWechatShareType()),
					listener);

		} else if (entity.isLocalPicture()) { // 微信图片分享

			EfunLogUtil.logI("微信图片分享");

			EfunWxShareApi.getInstance().efunWxShareImage(

					activity,
					entity.getLocalPictureBitmaps()[0], // 图片
					null,
					EfunWechatShare.getEfunWxShareType(entity.getWechatShareType()),
					listener);

		} else { // 微信文字分享

			EfunLogUtil.logI("微信文字分享");

			EfunWxShareApi.getInstance().efunWxShareText(

					activity,
					entity.getShareContent(),
					entity.getShareDescription(),
					EfunWechatShare.getEfunWxShareType(entity.getWechatShareType()),
					listener);
		}
	}

	@Override
	public boolean shouldShareWithType(Activity activity, EfunShareType type) {
		// Always false, so this type is never offered through this check.
		return false;
	}
}
