/*
 * Lazily created singleton that resolves the market code from EfunConfigUtil into a PlatformType
 * and turns it into a class name through PlatformConfig. It then obtains an object for that name
 * through the inherited invoke. The resolved type is cached in mPlatformType, so later create
 * calls skip the config lookup.
 */
package com.talnora.interfaces.feature.platform;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunPlatformFactroy extends BaseFactory {
    private static EfunPlatformFactroy instance;
    private PlatformType mPlatformType;

    private EfunPlatformFactroy() {
    }

    public static EfunPlatformFactroy getInstance() {
        if (instance == null) {
            instance = new EfunPlatformFactroy();
        }
        return instance;
    }

    /**
     * 根据不同的版本渠道商简称,获取不同的平台接口实例
     */
    public IEfunPlatform create(Activity context) {
        initPlatformType(context);
        String productClassName = PlatformConfig.getPlatformClassName(mPlatformType);
        // A result that is not an IEfunPlatform, null included, ends in a RuntimeException naming
        // the class.
        Object platformObject = invoke(productClassName);
        if (platformObject instanceof IEfunPlatform) {
            return (IEfunPlatform) platformObject;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + productClassName);
        }
    }

    /**
     * 初始化平台版本
     */
    private void initPlatformType(Context context) {
        // Only a successful lookup is kept. A code outside the four cases leaves the type null, so
        // PlatformConfig throws and the lookup is retried on the next create.
        if (mPlatformType == null) {
            String serviceArea = EfunConfigUtil.getMarketCodeConfig(context);
            switch (serviceArea) {// 获取版本信息
                case "HT"://中文版
                    mPlatformType = PlatformType.TW;
                    break;
                case "GB"://英语
                    mPlatformType = PlatformType.GB;
                    break;
                case "AE"://阿联酋
                    mPlatformType = PlatformType.AE;
                    break;
                case "KR"://韩文
                    mPlatformType = PlatformType.KR;
                    break;
            }
        }
    }

    /**
     * 平台版本类型
     */
    public enum PlatformType {
        AE,//阿联酋
        TW,//台湾版
        KR,//韩国版
        GB//国际版(对应的是英国)
    }
}
