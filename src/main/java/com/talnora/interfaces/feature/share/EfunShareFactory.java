/*
 * Creates a share implementation from the share type of an entity; the activity argument is not
 * consulted. It returns whatever the inherited invoke yields for the class name ShareConfig gives,
 * and throws a RuntimeException if that is not an IEfunShare.
 */
package com.talnora.interfaces.feature.share;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunShareFactory extends BaseFactory {
    private static EfunShareFactory instance;

    private EfunShareFactory() {
    }

    public static EfunShareFactory getInstance() {
        if (instance == null) {
            instance = new EfunShareFactory();
        }
        return instance;
    }

    public IEfunShare create(Activity activity, EfunShareEntity entity) {
        String className = ShareConfig.getShareClassName(entity.getShareType());
        Object object = this.invoke(className);
        if (object instanceof IEfunShare) {
            return (IEfunShare) object;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
    }
}
