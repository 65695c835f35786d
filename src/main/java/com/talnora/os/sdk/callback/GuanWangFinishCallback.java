/*
 * Process-wide holder for one GuanWangFinishListener. EfunWebClient.onDestroy fetches it through
 * getInstance and calls onFinish when one is set.
 */
package com.talnora.os.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * 官网WebView回调管理类
 */
public class GuanWangFinishCallback {

    private static GuanWangFinishCallback mInstance;

    private GuanWangFinishListener mGuanWangFinishListener;

    public static GuanWangFinishCallback getInstance(){
        if(mInstance == null){
            mInstance = new GuanWangFinishCallback();
        }
        return mInstance;
    }

    public void setGuanWangFinishListener(GuanWangFinishListener mGuanWangFinishListener) {
        // Replaces any earlier listener, and passing null turns off the onFinish notification.
        this.mGuanWangFinishListener = mGuanWangFinishListener;
    }

    public GuanWangFinishListener getGuanWangFinishListener(){
        return mGuanWangFinishListener;
    }


    /**
     * 官网回调
     */
    public interface GuanWangFinishListener extends EfunCallBack {
        public void onFinish();
    }
}
