// Stand-in for the maker's WeChat share module listener (com.talnora.mmsdk.share.callback.EfunWechatListener).
package com.talnora.mmsdk.share.callback;

public interface EfunWechatListener {
    void shareOnSuccess();

    void shareOnFailure();
}
