/*
 * Serves as the public entry point for app comments. init starts the comment module only when the
 * config enables it. showCommentView obtains an implementation from the factory and delegates to
 * it, and it runs only on the main thread.
 */
package com.talnora.interfaces.feature.appcomment;

import android.app.Activity;

import com.talnora.appcomment.entrance.AppCommentEntrance;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;

public class EfunAppComment extends EfunBaseDelegate implements IEfunAppComment {
    private IEfunAppComment efunAppComment;

    @Override
    public void init(Activity context) {
        if (EfunConfigUtil.hasAppComment(context)) {
            EfunLogUtil.logD(EfunAppComment.class.getSimpleName() + " init");
            AppCommentEntrance.getInstance().init(context);
        }
    }

    @Override
    public void showCommentView(Activity context, EfunAppCommentEntity entity) {
        // Off the main thread it shows a message and returns without opening the comment view.
        if(!isMainThread()){
            showMsg(context);
            return;
        }
        efunAppComment = EfunAppCommentFactory.getInstance().create(context, entity);
        efunAppComment.showCommentView(context, entity);
    }
}
