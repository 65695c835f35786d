/*
 * Runs a Google sign-in from a FragmentActivity through Google Play services and reports the
 * account id, name and email, or a failure, to a GoogleSignInCallBack. startSignIn checks that
 * Play services are available, builds the GoogleApiClient once, and either launches the sign-in
 * intent straight away or connects first so that onConnected launches it. The host activity must
 * forward its activity results to handleActivityResult, which decodes the sign-in result or
 * retries after a connection error has been resolved. The isCancel flag, set when the progress
 * dialog is cancelled, makes the late results and connection failures from that attempt be
 * ignored. The mResolvingError flag keeps a second error resolution from starting while one is
 * open.
 */
package com.talnora.google;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.talnora.core.tools.EfunLogUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.plus.PlusShare;

/**
 * Google 登录
 */
public class GoogleSignIn implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "efun-GoogleSignIn";
    private static final String DIALOG_ERROR = "dialog_error";
    /**
     * Request code for the Play services resolution intent and error dialog; its result comes back
     * through handleActivityResult and triggers a reconnect.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1001;


    /**
     * Public so the host activity can recognise these request codes before routing its results
     * here.
     */
    public static final int RC_SIGN_IN = 9001;
    public static final int GOOGLE_SHARE_CODE = 9002;

    private GoogleApiClient mGoogleApiClient;
    private FragmentActivity fragmentActivity;
    private ProgressDialog mConnectionProgressDialog;
    GoogleSignInCallBack googleSignInCallBack;
    /**
     * True once the user cancels the progress dialog; reset by each startSignIn.
     */
    boolean isCancel = false;
    /**
     * True while a resolution activity or error dialog is open, so onConnectionFailed does not
     * start another.
     */
    private boolean mResolvingError = false;

    /**
     * When activity is null the progress dialog is never created, so startSignIn shows no dialog.
     */
    public GoogleSignIn(FragmentActivity activity) {
        if (activity == null) {
            EfunLogUtil.logE(TAG, "GoogleSignIn fragmentActivity must not null");
            return;
        }
        this.fragmentActivity = activity;
        initDialog();
    }

    public void startSignIn(GoogleSignInCallBack callBack) {


        // A status of 0 is ConnectionResult.SUCCESS; any other code shows Google's own fix-up
        // dialog and goes no further.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(fragmentActivity);
        if (status != 0) {
            GoogleApiAvailability.getInstance().showErrorDialogFragment(fragmentActivity, status, 0);
        } else {
            if (fragmentActivity == null) {
                EfunLogUtil.logE(TAG, "GoogleSignIn fragmentActivity must not null");
            } else {
                // The client is built once and reused, so later calls only reconnect or launch the
                // intent.
                if (mGoogleApiClient == null) {
                    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestId().requestEmail().build();
                    mGoogleApiClient = new GoogleApiClient.Builder(fragmentActivity)
                            .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                            .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                            .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                            .build();
                }

                // If the client is already connected (or connecting), the intent is launched now;
                // otherwise connect() leads to onConnected, which launches it.
                if (mGoogleApiClient.isConnecting() || mGoogleApiClient.isConnected()) {
                    signIn();
                } else {
                    mGoogleApiClient.connect();
                }
                // The callback is stored before any result can come back, because the sign-in
                // result is delivered later through handleActivityResult.
                this.googleSignInCallBack = callBack;
                isCancel = false;
                EfunLogUtil.logD(TAG, "Start Google SignIn ");

                if (mConnectionProgressDialog != null) {
                    mConnectionProgressDialog.show();
                }
            }
        }
    }


    /**
     * 登录回调
     */
    public void handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        EfunLogUtil.logD(TAG, "handleActivityResult --> " + requestCode + "  --> " + resultCode);

        // Results that arrive after the user cancelled the progress dialog are dropped, since
        // failure() was already reported from the cancel listener.
        if (!isCancel) {
            dimissDialog();
            // Result returned from launching the sign-in intent
            if (requestCode == RC_SIGN_IN) {
                // SignIn
                com.google.android.gms.auth.api.signin.GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                // Both a null result and an unsuccessful one are reported as failure().
                if (result != null && result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    String mFullName = acct.getDisplayName();
                    String mEmail = acct.getEmail();
                    String id = acct.getId();

                    // google_id, google_name, google_email
                    EfunLogUtil.logD(TAG, "mFullName：" + mFullName + ",mEmail:" + mEmail + ",id:" + id);
                    if (googleSignInCallBack != null) {
                        // The arguments go in the interface's order: id, display name, email.
                        googleSignInCallBack.success(id, mFullName, mEmail);
                    }
                } else {
                    EfunLogUtil.logD(TAG, "失败");
                    if (googleSignInCallBack != null) {
                        googleSignInCallBack.failure();
                    }
                }
            } else if (requestCode == GOOGLE_SHARE_CODE) {
                EfunLogUtil.logD(TAG, "分享完成");
            } else if (requestCode == REQUEST_RESOLVE_ERROR) {

                // Clearing this before reconnecting lets a new connection failure start a fresh
                // resolution.
                mResolvingError = false;
                if (resultCode == Activity.RESULT_OK) {
                    // Make sure the app is not already connected or attempting to connect
                    if (!mGoogleApiClient.isConnecting()
                            && !mGoogleApiClient.isConnected()) {
                        // A successful reconnect ends in onConnected, which launches the sign-in
                        // intent.
                        mGoogleApiClient.connect();
                    }
                } else {
                    if (googleSignInCallBack != null) {
                        googleSignInCallBack.failure();
                    }
                }
            }

        }

    }


    /**
     * Activity destroy. Signs out.
     *
     * @param context [Activity]
     */
    public void handleActivityDestroy(Context context) {
        // Signs out and disconnects only if the client is connected; otherwise it only logs.
        signOut();
    }


    /**
     * 初始化ProgressDialog
     *
     * @return ProgressDialog
     */
    private ProgressDialog initDialog() {
        mConnectionProgressDialog = new ProgressDialog(fragmentActivity);
        mConnectionProgressDialog.setMessage("Loading...");
        // Back press cancels and reports failure, but touches outside the dialog do not dismiss
        // it.
        mConnectionProgressDialog.setCancelable(true);
        mConnectionProgressDialog.setCanceledOnTouchOutside(false);
        mConnectionProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                isCancel = true;
                if (googleSignInCallBack != null) {
                    googleSignInCallBack.failure();
                }
            }
        });

        return mConnectionProgressDialog;
    }

    private void dimissDialog() {
        if (mConnectionProgressDialog != null) {
            EfunLogUtil.logD(TAG, "dimiss dialog");
            mConnectionProgressDialog.dismiss();
        }
    }

    /**
     * 跳转到谷歌的登录页面
     */
    private void signIn() {
        if (mGoogleApiClient != null && fragmentActivity != null) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            if (signInIntent != null) {
                // The host activity receives the result under RC_SIGN_IN and must pass it to
                // handleActivityResult.
                fragmentActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        }
    }


    /**
     * Sign out
     */
    public void signOut() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            EfunLogUtil.logD(TAG, "signOut");
            try {
                // The disconnect waits for the sign-out result; if the call throws, the client is
                // disconnected at once instead.
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        mGoogleApiClient.disconnect();
                    }
                });
            } catch (Exception e) {
                mGoogleApiClient.disconnect();
            }
        } else {
            EfunLogUtil.logD(TAG, "mGoogleApiClient not connected");
        }
    }

    /**
     * Revoke Access
     */
    public void revokeAccess() {
        // Revokes the app's access for the signed-in account; the returned status is ignored.
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
            }
        });
    }


    @Override
    public void onConnectionFailed(ConnectionResult result) {
        EfunLogUtil.logD(TAG, "onConnectionFailed");
        if (!isCancel) {
            dimissDialog();
            if (!mResolvingError) {
                // With a resolution, Google's own screen is opened and its result returns with
                // REQUEST_RESOLVE_ERROR; without one, an error dialog is shown and mResolvingError
                // stays true until onDialogDismissed clears it.
                if (result.hasResolution()) {
                    try {
                        mResolvingError = true;
                        result.startResolutionForResult(fragmentActivity, REQUEST_RESOLVE_ERROR);
                    } catch (IntentSender.SendIntentException e) {
                        // If the resolution intent cannot be sent, the client simply tries to
                        // connect again.
                        mGoogleApiClient.connect();
                    }
                } else {
                    showErrorDialog(result.getErrorCode());
                    mResolvingError = true;
                }
            }
        }
    }

    @Deprecated
    public void share(String text, String url) {
        // Builds a Google+ plain-text share intent; its result under GOOGLE_SHARE_CODE is only
        // logged.
        Intent shareIntent = new PlusShare.Builder(fragmentActivity)
                .setType("text/plain")  // MIME type of the shared content
                .setText((CharSequence) text)
                .setContentUrl(Uri.parse(url)) // URL attached to the shared content
                .getIntent();

        fragmentActivity.startActivityForResult(shareIntent, GOOGLE_SHARE_CODE);
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        EfunLogUtil.logD(TAG, "onConnected");
        // Every successful connection launches the sign-in intent, including a reconnect after an
        // error was resolved.
        signIn();
    }

    @Override
    public void onConnectionSuspended(int i) {
        EfunLogUtil.logD(TAG, "onConnectionSuspended");
    }

    /* Creates a dialog for an error message */
    private void showErrorDialog(int errorCode) {
        // Create a fragment for the error dialog
        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        // The sign-in object is set directly on the fragment so its dismissal can report back.
        dialogFragment.setmGoogleSignIn(this);
        // Pass the error that should be displayed
        Bundle args = new Bundle();
        args.putInt(DIALOG_ERROR, errorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "errordialog");
    }

    /* Called from ErrorDialogFragment when the dialog is dismissed. */
    public void onDialogDismissed() {
        // Lets later connection failures show a resolution again, and ends this attempt as a
        // failure.
        mResolvingError = false;
        if (googleSignInCallBack != null) {
            googleSignInCallBack.failure();
        }
    }

    /* A fragment to display an error dialog */
    public static class ErrorDialogFragment extends DialogFragment {

        /**
         * Held only in a field, not in the arguments, so after the framework recreates the
         * fragment it is null and dismissal reports nothing.
         */
        private GoogleSignIn mGoogleSignIn;

        public void setmGoogleSignIn(GoogleSignIn mGoogleSignIn) {
            this.mGoogleSignIn = mGoogleSignIn;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Get the error code and retrieve the appropriate dialog
            int errorCode = this.getArguments().getInt(DIALOG_ERROR);
            // Uses REQUEST_RESOLVE_ERROR so any result of acting on the dialog comes back through
            // handleActivityResult like a resolution.
            return GoogleApiAvailability.getInstance().getErrorDialog(this.getActivity(), errorCode, REQUEST_RESOLVE_ERROR);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mGoogleSignIn != null) {
                mGoogleSignIn.onDialogDismissed();
            }
        }
    }

    /**
     * failure() is called from four places: a failed sign-in result, a resolution that did not
     * return RESULT_OK, a cancelled progress dialog, and a dismissed error dialog.
     */
    public interface GoogleSignInCallBack {

        void success(String google_id, String google_name, String google_email);

        void failure();

    }

}
