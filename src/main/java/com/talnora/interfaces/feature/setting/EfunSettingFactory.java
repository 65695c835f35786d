/*
 * Builds the setting implementation for the current market code. Unlike the push factory it caches
 * nothing. Each create reads the market code, resolves the class name through EfunSettingConfig,
 * and fails with a RuntimeException unless the inherited invoke returns an IEfunSetting.
 */
package com.talnora.interfaces.feature.setting;

import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunSettingFactory extends BaseFactory {
    private static EfunSettingFactory instance;

    private EfunSettingFactory() {
    }

    public static EfunSettingFactory getInstance() {
        if (instance == null) {
            instance = new EfunSettingFactory();
        }
        return instance;
    }

    public IEfunSetting create(Context context) {
        String dataCentre = EfunConfigUtil.getMarketCodeConfig(context);
        // 获取设置实现类名称
        String name = EfunSettingConfig.getEfunExitClassName(dataCentre);
        Object object = this.invoke(name);
        if (object instanceof IEfunSetting) {
            return (IEfunSetting) object;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + name);
        }
    }
}
