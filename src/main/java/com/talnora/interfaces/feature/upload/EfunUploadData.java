/*
 * Forwards FB data uploads: each uploadFBData call gets a new implementation from
 * EfunUploadDataFactory for the given data, stores it and passes the call on, while init does
 * nothing.
 */
package com.talnora.interfaces.feature.upload;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;

public class EfunUploadData extends EfunBaseDelegate implements IEfunUploadData {

    private IEfunUploadData mEfunUploadDataDelegate;

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void uploadFBData(Activity activity, EfunFBUploadDataEntity data) {
        mEfunUploadDataDelegate = EfunUploadDataFactory.getInstance().create(activity, data);
        mEfunUploadDataDelegate.uploadFBData(activity, data);
    }
}
