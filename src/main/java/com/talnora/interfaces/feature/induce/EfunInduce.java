/*
 * Front for the inducement-purchase feature: each call builds an implementation through the
 * factory from the entity and forwards the call to it.
 */
package com.talnora.interfaces.feature.induce;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;

public class EfunInduce extends EfunBaseDelegate implements IEfunInduce {

    private IEfunInduce mInduce;

    @Override
    public void init(Activity act) {

    }

    @Override
    public void efunShowIapInduceView(Activity activity, EfunInduceEntity entity) {

        // The field is replaced on every call.
        mInduce = EfunInduceFactory.getInstance().create(activity,entity);
        mInduce.efunShowIapInduceView(activity,entity);

    }

}
