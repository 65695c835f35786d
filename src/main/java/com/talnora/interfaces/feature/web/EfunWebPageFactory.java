/*
 * A lazily created singleton that turns the configured market code into a WebType. It returns the
 * matching IEfunWebPage object, which BaseFactory.invoke builds from the class name WebPageConfig
 * gives.
 */
package com.talnora.interfaces.feature.web;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunEntity;

public class EfunWebPageFactory extends BaseFactory {
    public enum WebType {
        DEFAULT,
        KR
    }

    private static EfunWebPageFactory instance;
    /**
     * Resolved from the market code once it matches, then reused by every later create call.
     */
    private WebType mWebType;

    private EfunWebPageFactory() {

    }

    public static EfunWebPageFactory getInstance() {
        if (instance == null) {
            instance = new EfunWebPageFactory();
        }
        return instance;
    }

    public IEfunWebPage create(Activity activity, EfunEntity entity) {
        initWebPageType(activity);
        String className = WebPageConfig.getWebClassName(mWebType);
        Object obj = invoke(className);
        // Anything that is not an IEfunWebPage, a null result included, ends in a RuntimeException
        // naming the class.
        if (obj instanceof IEfunWebPage) {
            IEfunWebPage efunWebPage = (IEfunWebPage) obj;
            return efunWebPage;
        } else {
            throw new RuntimeException("Class not found!!" + "ClassName:" + className);
        }
    }

    private void initWebPageType(Context context) {
        if (mWebType == null) {
            String marketCode = EfunConfigUtil.getMarketCodeConfig(context);
            // KR maps to KR, and HT, GB, AE and JP map to DEFAULT. Any other code leaves the type
            // null, so getWebClassName throws and the lookup is retried on the next call.
            switch (marketCode) {
                case "KR":
                    mWebType = WebType.KR;
                    break;
                case "HT":
                case "GB":
                case "AE":
                case "JP":
                    mWebType = WebType.DEFAULT;
                    break;
            }
        }

    }
}
