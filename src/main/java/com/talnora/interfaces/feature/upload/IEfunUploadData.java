/*
 * Upload contract for a market: uploadFBData sends the role data held in an
 * EfunFBUploadDataEntity.
 */
package com.talnora.interfaces.feature.upload;

import android.app.Activity;
import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;
import com.talnora.interfaces.common.ILifeCircle;

/**
 * Role data upload of a market.
 */
public interface IEfunUploadData extends ILifeCircle {
    void uploadFBData(Activity activity, EfunFBUploadDataEntity data);
}
