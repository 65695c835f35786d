/*
 * Process-wide holder for a single FbFeedListener: callers register it with setFbFeedListener and
 * read it back later through the lazily created, synchronized singleton. A new set replaces the
 * earlier listener.
 */
package com.talnora.os.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * FbFeedCallback回调管理类
 */
public class FbFeedCallback {

    private static FbFeedCallback mInstance;

    private FbFeedListener mFbFeedListener;

    public synchronized static FbFeedCallback getInstance(){
        if(null == mInstance){
            mInstance = new FbFeedCallback();
        }
        return mInstance;
    }

    public void setFbFeedListener(FbFeedListener listener) {
        this.mFbFeedListener = listener;
    }

    public FbFeedListener getFbFeedListener(){
        return mFbFeedListener;
    }


    /**
     * facebook feed 回调
     */
    public interface FbFeedListener extends EfunCallBack {
        public void onSuccess();
        public void onFail();
    }
}
