/*
 * Puts an EfTwitterProxy behind a bold button whose text is not forced to all caps, and forwards
 * Twitter calls to the proxy along with the hosting Activity. initTwitter passes the consumer key
 * and secret to the proxy's onCreate, and loginWithTwitter and onActivityResult hand the callback
 * and the activity result straight through.
 */
package com.talnora.os.ui.view.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.Button;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.core.tools.EfunResourceUtil;

public class EfunTwitterButton extends Button {

	private Activity mActivity;
	private EfTwitterProxy mEfTwitterProxy;

	static final String TAG = "Twitter";

	public EfunTwitterButton(Context context) {
		super(context);
		// The context must be an Activity, because any other Context makes this cast throw
		// ClassCastException.
		mActivity = (Activity) context;
		mEfTwitterProxy = new EfTwitterProxy();
		setupButton();
	}

	public void initTwitter(String CONSUMER_KEY, String CONSUMER_SECRET) {
		mEfTwitterProxy.onCreate(mActivity, CONSUMER_KEY, CONSUMER_SECRET);
	}

	@SuppressLint("NewApi")
	private void setupButton() {
		super.setTypeface(Typeface.DEFAULT_BOLD);
		setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity,"efun_ui_twitter_btn"));
		// setAllCaps is called only on Lollipop and later, which the NewApi suppression covers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			super.setAllCaps(false);
		}
	}

	public void loginWithTwitter(
			EfTwitterProxy.TwitterCallback mTwitterCallback) {
		if (mEfTwitterProxy != null) {
			mEfTwitterProxy.loginWithTwitter(mActivity, mTwitterCallback);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mEfTwitterProxy != null) {
			mEfTwitterProxy.onActivityResult(mActivity, requestCode, resultCode,
					data);

		}
	}
}
