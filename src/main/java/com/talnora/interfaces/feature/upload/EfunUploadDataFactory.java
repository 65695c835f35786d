package com.talnora.interfaces.feature.upload;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;

/**
 * Lazy singleton (not synchronized; used from the main thread). Builds the implementation
 * UploadDataConfig names for the market's upload type.
 */
public class EfunUploadDataFactory extends BaseFactory {
    public enum UploadDataType {
        DEFAULT
    }

    private static EfunUploadDataFactory instance;
    /**
     * Cached for the singleton's life: once set it is never read again from the market code.
     */
    private UploadDataType mUploadDataType;

    private EfunUploadDataFactory() {
    }

    public static EfunUploadDataFactory getInstance() {
        if (instance == null) {
            instance = new EfunUploadDataFactory();
        }
        return instance;
    }

    /**
     * The entity plays no part in picking the class.
     */
    public IEfunUploadData create(Activity activity, EfunFBUploadDataEntity entity) {
        initUploadDataType(activity);
        // Throws if the market code left the type unset.
        String className = UploadDataConfig.getUploadDataClassName(mUploadDataType);
        Object object = invoke(className);
        if (object instanceof IEfunUploadData) {
            return (IEfunUploadData) object;
        }
        throw new RuntimeException("Class not found!!ClassName:" + className);
    }

    private void initUploadDataType(Context context) {
        // Resolved once; an unknown market code leaves it null.
        if (mUploadDataType == null) {
            // Only these five market codes have an upload implementation; any other leaves the
            // type null and create throws. A null market code throws here, as any switch on a null
            // String does.
            switch (EfunConfigUtil.getMarketCodeConfig(context)) {
                case "AE":
                case "GB":
                case "JP":
                case "HT":
                case "KR":
                    mUploadDataType = UploadDataType.DEFAULT;
                    break;
                default:
                    break;
            }
        }
    }
}
