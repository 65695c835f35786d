// Stand-in for the maker's Twitter SDK proxy (com.ef.twitter.EfTwitterProxy): no Twitter here, login and share report failure,
// unless a test's own signInNextAs call gives the next login an account.
package com.ef.twitter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talnora.sdk.callback.EfunShareCallback;

public class EfTwitterProxy {
    private static final String TAG = "EfTwitterProxy-standin";

    public interface TwitterCallback {
        void success(User user);

        void failure(String error);
    }

    /** Set only by a test: the user id the next login signs in as. */
    private static Long sNextUserId;

    /** For tests: the next login reports this user (once), as Twitter would after its login screen. */
    public static void signInNextAs(long userId) {
        sNextUserId = userId;
    }

    public void onCreate(Activity activity, String consumerKey, String consumerSecret) {
        Log.d(TAG, "onCreate");
    }

    public void loginWithTwitter(Activity activity, final TwitterCallback callback) {
        final Long userId = sNextUserId;
        sNextUserId = null;
        if (userId != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.success(new User(userId));
                    }
                }
            });
            return;
        }
        Log.d(TAG, "loginWithTwitter: Twitter is not available");
        if (callback != null) {
            callback.failure("Twitter login is not available");
        }
    }

    public void twitterShare(Activity activity, String description, String localPictureUrl, String linkUrl,
            EfunShareCallback callback) {
        Log.d(TAG, "twitterShare: Twitter is not available");
        if (callback != null) {
            callback.onShareFail(null);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
