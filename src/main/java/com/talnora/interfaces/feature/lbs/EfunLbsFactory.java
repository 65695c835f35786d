/*
 * Resolves the map and location implementation for the app's market code. create reads the market
 * code from config, asks EfunLbsConfig for a class name, has BaseFactory's invoke build that
 * class, and returns the object only if it implements IEfunLbs.
 */
package com.talnora.interfaces.feature.lbs;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.tc.entity.EfunMapEntity;

/**
 * Lazy singleton (not synchronized; used from the main thread). Builds the implementation EfunLbsConfig names for the market code.
 */
public class EfunLbsFactory extends BaseFactory {
    private static EfunLbsFactory instance;

    private EfunLbsFactory() {
    }

    public static EfunLbsFactory getInstance() {
        if (instance == null) {
            instance = new EfunLbsFactory();
        }
        return instance;
    }

    public IEfunLbs create(Activity activity, EfunMapEntity entity) {
        String className = EfunLbsConfig.getLbsClassName(EfunConfigUtil.getMarketCodeConfig(activity));
        Object object = invoke(className);
        // Any other result, including null from invoke, fails the instanceof test and ends in a
        // RuntimeException naming the class, so callers never receive null.
        if (object instanceof IEfunLbs) {
            return (IEfunLbs) object;
        }
        throw new RuntimeException("Class not found!!ClassName:" + className);
    }
}
