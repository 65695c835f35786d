package com.talnora.core.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtil {

	private PermissionUtil() {
	}

	/**
	 * A null context reads as not granted instead of throwing.
	 */
	public static boolean hasSelfPermission(Context context, String permission) {
		return context != null
				&& ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * True when storage may already be written; otherwise asks for it (the answer comes to the
	 * activity's onRequestPermissionsResult with {@code requestCode}) and returns false.
	 */
	public static boolean requestPermissions_STORAGE(Activity activity, int requestCode) {
		String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
		// Both permissions must already be granted. If either is missing, both are requested again
		// together.
		if (hasSelfPermission(activity, permissions[0]) && hasSelfPermission(activity, permissions[1])) {
			return true;
		}
		EfunLogUtil.logI("PermissionUtil", "request storage permission, requestCode:" + requestCode);
		ActivityCompat.requestPermissions(activity, permissions, requestCode);
		return false;
	}
}
