/*
 * Front for the cafe feature that builds a concrete implementation through the factory on each
 * cafeHome call and forwards the call to it. The last implementation is kept so that onPause can
 * be passed on to it.
 */
package com.talnora.interfaces.feature.cafe;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;

public class EfunCafe extends EfunBaseDelegate implements IEfunCafe {

    IEfunCafe iEfunCafe;

    @Override
    public void init(Activity act) {

    }

    @Override
    public void cafeHome(final Activity a, EfunCafeEntity entity) {
        // Off the main thread it only shows a message and returns, so no implementation is
        // created.
        if(!isMainThread()) {
            showMsg(a);
            return;
        }
        // A fresh implementation replaces the previous one on every call.
        iEfunCafe = EfunCafeFactory.getInstance().create(a, entity);
        iEfunCafe.cafeHome(a, entity);
    }

    @Override
    public void onPause(Activity activity){
        super.onPause(activity);
        // Before the first cafeHome call there is no implementation, so only a log line is
        // written.
        if(iEfunCafe != null){
            EfunLogUtil.logI(EfunCafe.class.getName(), "onPause");
            iEfunCafe.onPause(activity);
        }else{
            EfunLogUtil.logI(EfunCafe.class.getName(), "iEfunCafe != null");
        }
    }

}
