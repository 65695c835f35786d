// Stand-in for the TW login UI module's helper (com.talnora.tc.util.res.drawable.EfunUiHelper): no TW login, so no stored login data.
package com.talnora.tc.util.res.drawable;

import android.content.Context;

public class EfunUiHelper {

    public static String takeUserName(Context context) {
        return "";
    }

    public static String getLoginType(Context context) {
        return "";
    }

    public static String getLoginTimeStamp(Context context) {
        return "";
    }

    public static String getLoginSign(Context context) {
        return "";
    }
}
