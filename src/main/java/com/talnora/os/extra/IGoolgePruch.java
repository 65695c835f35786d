package com.talnora.os.extra;

import android.app.Activity;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack;

/**
 * A Google purchase plug-in, named by the setting efungooglepruch_clsname and made by reflection
 * (public no-argument constructor). None ships with the SDK.
 */
public interface IGoolgePruch {

    /** Prepares the plug-in for the game; the result comes through callBack. */
    void initGooglePurchPlugBean(EfunCommandCallBack callBack, Activity activity, String gameCode,
            String gamePreferredUrl, String extra);

    /**
     * Buys productId through the plug-in if it is usable; otherwise asks for the in-game billing
     * screen through callBack.nativePurch().
     */
    void checkPlugAndPurch(Activity activity, String extra, String gameCode, String productId, String userId,
            String roleId, String serverCode, String roleLevel, String roleName, String remark,
            GooglePurchPlugCallBack callBack);
}
