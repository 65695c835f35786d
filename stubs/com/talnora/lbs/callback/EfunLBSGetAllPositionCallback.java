// Stand-in for the maker's LBS module callback (com.talnora.lbs.callback.EfunLBSGetAllPositionCallback).
package com.talnora.lbs.callback;

public interface EfunLBSGetAllPositionCallback {
    void onSuccess(String result);

    void onFailed();
}
