// Stand-in for the maker's WeChat share module (com.talnora.mmsdk.share.EfunWxShareApi): no WeChat here, every share fails.
// shareType is the WeChat scene (0 session, 1 timeline, 2 favorite).
package com.talnora.mmsdk.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.mmsdk.share.callback.EfunWechatListener;

public class EfunWxShareApi {
    private static final String TAG = "EfunWxShareApi-standin";
    private static EfunWxShareApi sInstance;

    public static synchronized EfunWxShareApi getInstance() {
        if (sInstance == null) {
            sInstance = new EfunWxShareApi();
        }
        return sInstance;
    }

    public void efunWxShareWebpage(Activity activity, String url, String title, String description, Bitmap thumb,
            String transaction, int shareType, EfunWechatListener listener) {
        fail("webpage " + url, listener);
    }

    public void efunWxShareImage(Activity activity, Bitmap image, String transaction, int shareType,
            EfunWechatListener listener) {
        fail("image", listener);
    }

    public void efunWxShareText(Activity activity, String text, String description, int shareType,
            EfunWechatListener listener) {
        fail("text", listener);
    }

    private void fail(String what, EfunWechatListener listener) {
        EfunLogUtil.logD(TAG, "share " + what + ": WeChat not available");
        if (listener != null) {
            listener.shareOnFailure();
        }
    }
}
