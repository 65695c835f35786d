// Stand-in for the JP market login module's unbind callback (com.talnora.os.jp.callback.EfunUnBindCallBack).
package com.talnora.os.jp.callback;

public interface EfunUnBindCallBack {
    void onUnbindSuccess(String message);

    void onUnBindFail(String message);
}
