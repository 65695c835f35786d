// Stand-in for the maker's LBS module (com.talnora.lbs.entrance.EfunLBSEntrance): no position service here, fetching fails.
package com.talnora.lbs.entrance;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.lbs.callback.EfunLBSGetAllPositionCallback;

public class EfunLBSEntrance {

    public static void efunLBSGetAllPosition(Activity activity, EfunLBSGetAllPositionCallback callback) {
        EfunLogUtil.logD("EfunLBSEntrance-standin", "efunLBSGetAllPosition: LBS not available");
        if (callback != null) {
            callback.onFailed();
        }
    }
}
