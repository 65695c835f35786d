/*
 * Chooses and builds the push implementation. create first settles the push type. It then maps
 * that type to a class name through PushConfig and returns the object the inherited invoke
 * produces for that name, throwing a RuntimeException if it is not an IEfunPush.
 */
package com.talnora.interfaces.feature.push;

import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunPushFactory extends BaseFactory {
    private static EfunPushFactory instance;

    /**
     * Cached after the first create, so the market code is read at most once for the singleton.
     */
    private PushType type;

    /**
     * Lazy singleton, reached statically like the other factories.
     */
    public static EfunPushFactory getInstance() {
        if (null == instance) {
            instance = new EfunPushFactory();
        }
        return instance;
    }

    private EfunPushFactory() {
    }

    public IEfunPush create(Context context) {
        // 初始化类型
        initPushType(context);
        String className = PushConfig.getPushClassName(type);
        Object object = invoke(className);
        if (object instanceof IEfunPush) {
            return (IEfunPush) object;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
    }

    private void initPushType(Context context) {
        if (type == null) {
            String dataCentre = EfunConfigUtil.getMarketCodeConfig(context);
            // 所有地区均使用默认推送
            switch (dataCentre) {
                default:
                    type = PushType.DEFAULT;
                    break;
            }
        }
    }

    public enum PushType {
        DEFAULT
    }
}
