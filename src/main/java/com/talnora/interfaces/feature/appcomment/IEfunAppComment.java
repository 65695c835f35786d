package com.talnora.interfaces.feature.appcomment;

import android.app.Activity;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;
import com.talnora.interfaces.common.ILifeCircle;

/**
 * App comment (rating) page of a market.
 */
public interface IEfunAppComment extends ILifeCircle {
    /**
     * Shows the rating page over the given activity, as the entity describes.
     */
    void showCommentView(Activity activity, EfunAppCommentEntity entity);
}
