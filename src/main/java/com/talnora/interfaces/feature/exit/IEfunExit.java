/*
 * Shows a market's exit prompt and reports the player's choice to the given listener.
 */
package com.talnora.interfaces.feature.exit;

import android.app.Activity;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.common.ILifeCircle;

/**
 * Exit dialog of a market.
 */
public interface IEfunExit extends ILifeCircle {
    void efunExit(Activity activity, EfunGameExitListener efunGameExitListener);
}
