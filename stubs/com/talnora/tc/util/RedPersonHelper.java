// Stand-in for the TW market module's role sync helper (com.talnora.tc.util.RedPersonHelper): not shipped here, a logging no-op.
package com.talnora.tc.util;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

public class RedPersonHelper {

    public static void synchronizeRole(Context context, String userId, String serverCode) {
        EfunLogUtil.logD("RedPersonHelper-standin", "synchronizeRole userId=" + userId + " serverCode=" + serverCode);
    }
}
