/*
 * Builds login implementations. The market code is read once into a cached LoginType, LoginConfig
 * turns that type into a class name, and BaseFactory's invoke produces the object, which must
 * implement IEfunLogin. The three create overloads run the same steps, so the class chosen depends
 * only on the cached type; for example, market "HT" gives LoginType.HT and an EfunLoginTW
 * instance.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;

public class EfunLoginFactory extends BaseFactory {
    private LoginType mLoginType;
    private static EfunLoginFactory instance;

    /**
     * Created on first use and shared after that, so the cached login type lasts as long as this
     * class stays loaded.
     */
    public static EfunLoginFactory getInstance() {
        if (instance == null) {
            instance = new EfunLoginFactory();
        }

        return instance;
    }

    public IEfunLogin create(Activity context, EfunLogoutEntity entity) {
        initLoginType(context);
        String clsName = LoginConfig.getLoginClassName(mLoginType);
        Object obj = invoke(clsName);

        IEfunLogin efunLogin;
        // instanceof is also false for null, so a null from invoke and an object of the wrong type
        // both end in this RuntimeException.
        if (obj instanceof IEfunLogin) {
            efunLogin = (IEfunLogin) obj;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + clsName);
        }
        return efunLogin;
    }

    public IEfunLogin create(Activity context, EfunLoginEntity entity) {
        initLoginType(context);
        String clsName = LoginConfig.getLoginClassName(mLoginType);
        Object obj = invoke(clsName);

        IEfunLogin efunLogin;
        if (obj instanceof IEfunLogin) {
            efunLogin = (IEfunLogin) obj;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + clsName);
        }

        return efunLogin;
    }

    private void initLoginType(Context context) {
        // Resolved only on the first call. An unknown market code leaves it null, and LoginConfig
        // then throws.
        if (mLoginType == null) {
            //获取配置类型
            switch (EfunConfigUtil.getMarketCodeConfig(context)) {
                case "AE":
                    mLoginType = LoginType.AE;
                    break;
                case "KR":
                    mLoginType = LoginType.KR;
                    break;
                case "HT":
                    mLoginType = LoginType.HT;
                    break;
                case "JP":
                    mLoginType = LoginType.JP;
                    break;
                case "GB":
                    mLoginType = LoginType.GB;
                    break;
            }
        }
    }

    public IEfunLogin create(Activity context) {
        initLoginType(context);
        String clsName = LoginConfig.getLoginClassName(mLoginType);
        Object obj = invoke(clsName);

        IEfunLogin efunLogin;
        if (obj instanceof IEfunLogin) {
            efunLogin = (IEfunLogin) obj;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + clsName);
        }

        return efunLogin;
    }

    /**
     * One constant per market code matched in initLoginType.
     */
    public enum LoginType {
        AE, KR, HT, JP,GB
    }
}
