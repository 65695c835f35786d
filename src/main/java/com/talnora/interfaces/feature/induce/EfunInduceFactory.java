/*
 * Returns a fresh induce implementation from each create call; only the factory is a singleton.
 * The class name comes from InduceConfig for the market code in the Activity's config, and
 * BaseFactory.invoke builds it by reflection.
 */
package com.talnora.interfaces.feature.induce;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;

/**
 * Lazy singleton (not synchronized; used from the main thread). Builds the implementation InduceConfig names for the market code.
 */
public class EfunInduceFactory extends BaseFactory {
    private static EfunInduceFactory instance;

    private EfunInduceFactory() {
    }

    public static EfunInduceFactory getInstance() {
        if (instance == null) {
            instance = new EfunInduceFactory();
        }
        return instance;
    }

    public IEfunInduce create(Activity activity, EfunInduceEntity entity) {
        // A market code that InduceConfig maps to no buildable class surfaces as the
        // RuntimeException below.
        String className = InduceConfig.getInduceClassName(EfunConfigUtil.getMarketCodeConfig(activity));
        Object object = invoke(className);
        // invoke returns null when construction fails, so this test also rejects failures, not
        // only wrong types.
        if (object instanceof IEfunInduce) {
            return (IEfunInduce) object;
        }
        throw new RuntimeException("Class not found!!ClassName:" + className);
    }
}
