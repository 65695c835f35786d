package com.talnora.interfaces.feature.exit.impl;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.exit.IEfunExit;
import com.talnora.os.sdk.dialog.ExitClickListener;
import com.talnora.os.sdk.dialog.ExitUtils;

/**
 * KR exit: the two-button exit dialog. The left button leaves the game, the right one and the
 * back key stay; the close button only closes the dialog.
 */
public class EfunExitKR extends EfunBaseProduct implements IEfunExit {
    private static final String TAG = EfunExitKR.class.getSimpleName();

    @Override
    public void efunExit(final Activity activity, final EfunGameExitListener efunGameExitListener) {
        ExitUtils.getInstance().showDialog(activity, new ExitClickListener() {
            @Override
            public void OnLeftBtn() {
                EfunLogUtil.logI(TAG, "exit game");
                // The dialog is dismissed before the listener runs, so it is gone before the game
                // reacts to exitGame.
                ExitUtils.getInstance().dismiss();
                // The listener may be null; the dialog still closes.
                if (efunGameExitListener != null) {
                    efunGameExitListener.exitGame();
                }
            }

            @Override
            public void OnRightBtn() {
                EfunLogUtil.logI(TAG, "stay in game");
                ExitUtils.getInstance().dismiss();
                if (efunGameExitListener != null) {
                    efunGameExitListener.cancelExit();
                }
            }

            @Override
            public void OnKeyBack() {
                // ExitDialog has already dismissed itself.
                if (efunGameExitListener != null) {
                    efunGameExitListener.cancelExit();
                }
            }
        });
    }
}
