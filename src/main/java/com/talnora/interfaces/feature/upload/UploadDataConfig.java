/*
 * Maps an UploadDataType to the fully qualified name of its implementation class in the upload
 * impl package.
 */
package com.talnora.interfaces.feature.upload;

import com.talnora.core.tools.EfunLogUtil;

public class UploadDataConfig {

    private static final String TAG = UploadDataConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.upload.impl.";
    private static final String CLASS_NAME_UPLOAD_DATA_DEFAULT = CLASS_PACKAGE_NAME + "EfunUploadDataDefault";

    /**
     * Only DEFAULT has a name, com.talnora.interfaces.feature.upload.impl.EfunUploadDataDefault; a
     * null type is logged and throws RuntimeException, as does any value the switch does not list.
     */
    public static String getUploadDataClassName(EfunUploadDataFactory.UploadDataType uploadDataType) {
        String uploadDataClassName;
        if (uploadDataType == null) {
            EfunLogUtil.logE(TAG + ":UploadDataType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (uploadDataType) {
            case DEFAULT:
                uploadDataClassName = CLASS_NAME_UPLOAD_DATA_DEFAULT;
                break;
            default:
                throw new RuntimeException("配置有误！！");
        }
        return uploadDataClassName;
    }
}
