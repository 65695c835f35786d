/*
 * Builds the market's cafe implementation on each create call; the singleton holds only the
 * factory itself. The market code read from the Activity's config selects a class name through
 * CafeConfig, and BaseFactory.invoke constructs it by reflection.
 */
package com.talnora.interfaces.feature.cafe;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;

/**
 * Lazy singleton (not synchronized; used from the main thread). Builds the implementation CafeConfig names for the market code.
 */
public class EfunCafeFactory extends BaseFactory {
    private static EfunCafeFactory instance;

    private EfunCafeFactory() {
    }

    public static EfunCafeFactory getInstance() {
        if (instance == null) {
            instance = new EfunCafeFactory();
        }
        return instance;
    }

    public IEfunCafe create(Activity activity, EfunCafeEntity entity) {
        String className = CafeConfig.getCafeClassName(EfunConfigUtil.getMarketCodeConfig(activity));
        // invoke gives null when building fails, and null fails instanceof, so a missing class and
        // a class of the wrong type both end in the RuntimeException below.
        Object object = invoke(className);
        if (object instanceof IEfunCafe) {
            return (IEfunCafe) object;
        }
        throw new RuntimeException("Class not found!!ClassName:" + className);
    }
}
