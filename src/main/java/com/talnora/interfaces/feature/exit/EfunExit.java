/*
 * Front for the game-exit feature: on the main thread it builds the exit implementation through
 * the factory and forwards the listener to it.
 */
package com.talnora.interfaces.feature.exit;

import android.app.Activity;

import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.common.EfunBaseDelegate;

public class EfunExit extends EfunBaseDelegate implements IEfunExit {

    private IEfunExit efunExit;

    @Override
    public void init(Activity act) {

    }

    @Override
    public void efunExit(final Activity a,final EfunGameExitListener efunGameExitListener) {

        // Off the main thread it only shows a message, so the listener is never called.
        if(!isMainThread()) {
            showMsg(a);
            return;
        }
        efunExit = EfunExitFactory.getInstance().create(a);
        efunExit.efunExit(a,efunGameExitListener);
    }

}
