/*
 * Ads-wall delegate whose init does nothing. Each openAdsWall call on the main thread builds a
 * fresh region implementation through the factory, keeps it, and opens the wall with the given
 * entity. onActivityResult forwards to the most recently created instance, or does nothing before
 * the first open.
 */
package com.talnora.interfaces.feature.adswall;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;

public class EfunAdsWall extends EfunBaseDelegate implements IEfunAdsWall {
	private IEfunAdsWall mEfunAdsWall;

	@Override
	public void init(Activity context) {

	}

	@Override
	public void openAdsWall(Activity context, EfunAdsWallEntity entity) {
		if (!isMainThread()) {
			showMsg(context);
		} else {
			mEfunAdsWall = EfunAdsWallFactory.getInstance().create(context);
			mEfunAdsWall.openAdsWall(context, entity);
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		if (mEfunAdsWall != null) {
			mEfunAdsWall.onActivityResult(activity, requestCode, resultCode, data);
		}
	}
}
