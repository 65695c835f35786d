// Stand-in for the maker's app-comment module (com.talnora.appcomment.entrance.AppCommentEntrance): counts in memory,
// shows no rating dialog and reports it closed at once.
package com.talnora.appcomment.entrance;

import android.app.Activity;
import android.content.Context;

import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.core.tools.EfunLogUtil;

import java.util.HashMap;
import java.util.Map;

public class AppCommentEntrance {
    private static final String TAG = "AppCommentEntrance-standin";
    private static AppCommentEntrance sInstance;
    private final Map<String, Integer> mCounts = new HashMap<String, Integer>();

    public static synchronized AppCommentEntrance getInstance() {
        if (sInstance == null) {
            sInstance = new AppCommentEntrance();
        }
        return sInstance;
    }

    public void init(Context context) {
        EfunLogUtil.logD(TAG, "init");
    }

    public synchronized void recordCount(Context context, String key) {
        Integer count = mCounts.get(key);
        mCounts.put(key, count == null ? 1 : count + 1);
        EfunLogUtil.logD(TAG, "recordCount " + key + " = " + mCounts.get(key));
    }

    public void startAppComment(Activity activity, String serverCode, String roleName, String roleId, String countKey,
            OnAppCommentListener listener) {
        startAppComment(activity, serverCode, roleName, roleId, countKey, null, listener);
    }

    public void startAppComment(Activity activity, String serverCode, String roleName, String roleId, String countKey,
            Map<String, Object> customized, OnAppCommentListener listener) {
        EfunLogUtil.logD(TAG, "startAppComment server=" + serverCode + " role=" + roleId + " " + customized);
        if (listener != null) {
            listener.onClose();
        }
    }
}
