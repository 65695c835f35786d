/*
 * Shows Android toasts of a message or string resource; each public method picks a short or long
 * duration and passes to show, which drops the call when the context is null or the text is empty.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Short (showS) and long (showL) toasts of text or a string resource.
 */
public class EfunToast {

	private EfunToast() {
	}

	public static void showS(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showS(Context context, int resId) {
		// The context is checked here because getString needs it before show could check it, and
		// id 0 is skipped since no resource has that id.
		if (context != null && resId != 0) {
			show(context, context.getString(resId), Toast.LENGTH_SHORT);
		}
	}

	public static void showL(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}

	public static void showL(Context context, int resId) {
		if (context != null && resId != 0) {
			show(context, context.getString(resId), Toast.LENGTH_LONG);
		}
	}

	private static void show(Context context, String msg, int duration) {
		if (context == null || EfunStringUtil.isEmpty(msg)) {
			return;
		}
		Toast.makeText(context, msg, duration).show();
	}
}
