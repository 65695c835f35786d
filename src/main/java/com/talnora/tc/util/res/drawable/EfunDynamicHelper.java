/*
 * Starts a dynamic URL refresh with the game code and the preferred and spare URLs read from
 * EfunResConfiguration, then, once the command calls back, logs a warning when it came back
 * without a result.
 */
package com.talnora.tc.util.res.drawable;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;

/**
 * Refreshes the dynamic URL file on each app start, so later requests use the newest addresses.
 */
public class EfunDynamicHelper {

    public static void checkDynamicUrl(Context context) {
        EfunDynamicUrl.initDynamicUrl(context, EfunResConfiguration.getGameCode(context),
                EfunResConfiguration.getDynamicPreferredUrl(context), EfunResConfiguration.getDynamicSpareUrl(context),
                new EfunCommandCallBack() {
                    @Override
                    public void cmdCallBack(EfunCommand cmd) {
                        // The command is cast to EfunDynamicUrlCmd to read its result; a null
                        // result is only logged, and nothing is retried here.
                        if (((EfunDynamicUrlCmd) cmd).getResult() == null) {
                            EfunLogUtil.logW("EfunDynamicHelper", "dynamic url: no answer, keeping the stored one");
                        }
                    }
                });
    }
}
