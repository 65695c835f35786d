package com.talnora.core.tools;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and orientation of an Activity's display.
 */
public class EfunScreenUtil {

	private static EfunScreenUtil mInstance;

	private int mPxWidth;
	private int mPxHeight;

	private EfunScreenUtil() {
	}

	/**
	 * The shared instance, with its sizes read again from {@code activity} (the screen may have
	 * turned since the last call).
	 */
	public static synchronized EfunScreenUtil getInStance(Activity activity) {
		if (mInstance == null) {
			mInstance = new EfunScreenUtil();
		}
		// Sizes are measured on every call, so a held instance reports the sizes from the latest
		// call, whichever activity that was.
		mInstance.measure(activity);
		return mInstance;
	}

	private void measure(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// A null activity leaves a fresh DisplayMetrics, so both sizes become 0.
		if (activity != null && activity.getWindowManager() != null) {
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		} else if (activity != null) {
			dm = activity.getResources().getDisplayMetrics();
		}
		mPxWidth = dm.widthPixels;
		mPxHeight = dm.heightPixels;
	}

	public int getPxWidth() {
		return mPxWidth;
	}

	public int getPxHeight() {
		return mPxHeight;
	}

	/**
	 * True when the activity shows in portrait.
	 */
	public boolean isPortrait(Activity activity) {
		// The activity must not be null; square or undefined orientation gives false.
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
