// Stand-in for the maker's Twitter SDK proxy (com.ef.twitter.EfTwitterProxy): no Twitter here, login and share report failure.
package com.ef.twitter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.talnora.sdk.callback.EfunShareCallback;

public class EfTwitterProxy {
    private static final String TAG = "EfTwitterProxy-standin";

    public interface TwitterCallback {
        void success(User user);

        void failure(String error);
    }

    public void onCreate(Activity activity, String consumerKey, String consumerSecret) {
        Log.d(TAG, "onCreate");
    }

    public void loginWithTwitter(Activity activity, TwitterCallback callback) {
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
