// Stand-in for Google Play services (com.google.android.gms.common.GoogleApiAvailability): Play services are missing here;
// the error dialog is a plain alert saying so.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        // A plain alert with only an OK button, whereas the library's dialog offers to install or
        // update Play services.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode) {
        Dialog dialog = getErrorDialog(activity, errorCode, requestCode);
        if (dialog == null || activity == null || activity.isFinishing()) {
            return false;
        }
        dialog.show();
        return true;
    }
}
