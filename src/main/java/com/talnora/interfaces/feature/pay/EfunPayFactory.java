package com.talnora.interfaces.feature.pay;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

/**
 * Lazy singleton (not synchronized; used from the main thread). Builds the implementation PayConfig names for the entity's pay type.
 */
public class EfunPayFactory extends BaseFactory {
    private static EfunPayFactory instance;

    private EfunPayFactory() {
    }

    public static EfunPayFactory getInstance() {
        if (instance == null) {
            instance = new EfunPayFactory();
        }
        return instance;
    }

    /**
     * Only the pay type picks the class, so entity must not be null. A result that is not an
     * IEfunPay, null included, throws.
     */
    public IEfunPay create(Activity activity, EfunPayEntity entity) {
        String className = PayConfig.getPayClassName(entity.getPayType());
        Object object = invoke(className);
        if (object instanceof IEfunPay) {
            return (IEfunPay) object;
        }
        throw new RuntimeException("Class not found!!ClassName:" + className);
    }
}
