// Stand-in for the KR Culture Land guide store module's screen base (com.talnora.guide.BaseEfunGuidestoreActivity):
// the guide store takes no payment here, so a payment ends unpaid (EfunReportService.reportError) and the
// screen closes.
package com.talnora.guide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunReportService;

public abstract class BaseEfunGuidestoreActivity extends Activity {

	private static final String TAG = "efunkr cultureland-standin";

	/** The game's Culture Land app id; set in setGameMessage. */
	protected String appId;
	protected Bundle mGuideBundle;
	private String mSkuPayId;

	/** True for the store's test (developer) mode. */
	public abstract boolean isDeveloper();

	/** Sets appId, then calls setGuideBundle. */
	public abstract void setGameMessage();

	/** 1: the stand-in store has no test file, so it is never in developer mode. */
	public int getTestFile() {
		return 1;
	}

	/** Bundles the game's data for the store. */
	public void setGuideBundle() {
		mGuideBundle = new Bundle();
		mGuideBundle.putString("appId", appId);
		mGuideBundle.putBoolean("developer", isDeveloper());
		mGuideBundle.putString("skuPayId", mSkuPayId);
	}

	/** Starts the store's payment for skuPayId once the screen is up. */
	public void efunPayment(final String skuPayId) {
		mSkuPayId = skuPayId;
		setGameMessage();
		EfunLogUtil.logI(TAG, "payment " + skuPayId + ", appId " + appId + ", developer " + isDeveloper());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(appId)) {
					EfunLogUtil.logE(TAG, "culturelandAppId is not set");
				}
				// Not paid.
				EfunReportService.getInstance().reportError();
				finish();
			}
		});
	}
}
