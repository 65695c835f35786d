// Stand-in for the Google Play billing module's purchase screen base (com.talnora.googlepay.BasePayActivity).
package com.talnora.googlepay;

import android.app.Activity;

/**
 * A screen that buys through EfunGooglePayService; "launching" while the store's purchase is up.
 */
public abstract class BasePayActivity extends Activity {

	private boolean mLaunching;

	public void setLaunching(boolean launching) {
		mLaunching = launching;
	}

	public boolean isLaunching() {
		return mLaunching;
	}
}
