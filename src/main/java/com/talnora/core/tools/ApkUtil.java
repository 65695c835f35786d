package com.talnora.core.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks on other installed apps.
 */
public class ApkUtil {

	private ApkUtil() {
	}

	/** True when the package {@code packageName} is installed. */
	public static boolean isInstallApp(Context context, String packageName) {
		if (context == null || EfunStringUtil.isEmpty(packageName)) {
			return false;
		}
		try {
			// Flags 0 only ask whether the package exists. From Android 11, packages not declared
			// in the manifest's queries also count as not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			EfunLogUtil.logD("ApkUtil", packageName + " is not installed");
			return false;
		}
	}
}
