// Stand-in for the GB market's customer-service module (com.talnora.os.global.cs.entrance.EfunGlobalCsManager): not shipped here, a logging no-op.
package com.talnora.os.global.cs.entrance;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

import java.util.Map;

public class EfunGlobalCsManager {

    public static void startCustomerServiceSystem(Context context, Map<String, Object> params) {
        EfunLogUtil.logD("EfunGlobalCsManager-standin", "startCustomerServiceSystem " + params);
    }
}
