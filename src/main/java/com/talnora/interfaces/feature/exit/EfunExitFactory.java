/*
 * Makes a new exit implementation on each create call. EfunExitConfig maps the market code from
 * the Activity's config to a class name, and BaseFactory.invoke builds that class by reflection.
 */
package com.talnora.interfaces.feature.exit;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

/**
 * Lazy singleton (not synchronized; used from the main thread). Builds the implementation EfunExitConfig names for the market code.
 */
public class EfunExitFactory extends BaseFactory {
    private static EfunExitFactory instance;

    private EfunExitFactory() {
    }

    public static EfunExitFactory getInstance() {
        if (instance == null) {
            instance = new EfunExitFactory();
        }
        return instance;
    }

    public IEfunExit create(Activity activity) {
        String className = EfunExitConfig.getEfunExitClassName(EfunConfigUtil.getMarketCodeConfig(activity));
        // A null result from invoke, or an object that is not an IEfunExit, leads to the
        // RuntimeException naming the class.
        Object object = invoke(className);
        if (object instanceof IEfunExit) {
            return (IEfunExit) object;
        }
        throw new RuntimeException("Class not found!!ClassName:" + className);
    }
}
