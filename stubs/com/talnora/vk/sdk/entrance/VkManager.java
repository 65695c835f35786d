// Stand-in for the maker's VK SDK module (com.talnora.vk.sdk.entrance.VkManager): no VK here; login never signs in
// (its callback has only a success path, so nothing is called back) unless a test's own signInNextAs call gives
// the next login an account; shares fail.
package com.talnora.vk.sdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.vk.sdk.callback.VkLoginCallback;
import com.talnora.vk.sdk.callback.VkShareCallback;

public class VkManager {
    private static final String TAG = "VkManager-standin";
    private static VkManager sInstance;
    /** Set only by a test: the uid the next login signs in as. */
    private static String sNextUid;

    /** For tests: the next login reports this uid (once), as VK would after its login screen. */
    public static void signInNextAs(String uid) {
        sNextUid = uid;
    }

    public static synchronized VkManager getInstance() {
        if (sInstance == null) {
            sInstance = new VkManager();
        }
        return sInstance;
    }

    public void vkInit(Context context) {
        EfunLogUtil.logD(TAG, "vkInit");
    }

    public void vkLogin(Activity activity, final VkLoginCallback callback) {
        final String uid = sNextUid;
        sNextUid = null;
        if (uid == null) {
            EfunLogUtil.logD(TAG, "vkLogin: VK not available, not signed in");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.loginCallback(uid);
                }
            }
        });
    }

    public void vkShare(Activity activity, Bitmap picture, String content, String description, String linkUrl,
            VkShareCallback callback) {
        EfunLogUtil.logD(TAG, "vkShare (bitmap): VK not available");
        if (callback != null) {
            callback.shareError();
        }
    }

    public void vkShare(Activity activity, String pictureUrl, String content, String description, String linkUrl,
            VkShareCallback callback) {
        EfunLogUtil.logD(TAG, "vkShare " + linkUrl + ": VK not available");
        if (callback != null) {
            callback.shareError();
        }
    }

    public void vkOnActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
