/*
 * Shows an in-game rating prompt for a player's role, but only when two configuration checks both
 * pass. When allowed, it first records a task count under a fixed key and then opens the comment
 * dialog with that same key. An extra key/value map is added only when both customized fields are
 * filled. Closing the dialog only writes a log line.
 */
package com.talnora.interfaces.feature.appcomment.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.appcomment.entrance.AppCommentEntrance;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.appcomment.IEfunAppComment;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 实现里需要自己判断是否需要弹出评价弹框
 * */
public class EfunAppCommentDefault extends EfunBaseProduct implements IEfunAppComment {
    @Override
    public void showCommentView(Activity activity, EfunAppCommentEntity entity) {
        Context context = activity.getApplicationContext();

        // If either check fails, the method does nothing at all: no count is recorded and no
        // dialog opens.
        if(EfunConfigUtil.hasAppComment(activity)&& EfunConfigUtil.isCPUsed(context)) {
            // The count is recorded before the dialog starts, under the same key that
            // startAppComment then receives.
            AppCommentEntrance.getInstance().recordCount(context ,EfunConfigUtil.KEY_TASK_COUNT);

            EfunLogUtil.logD("show 评论弹窗调用");
            // Both the key and the value must be non-empty; if only one is set, the overload
            // without the map is used and the single value is dropped.
            if(!TextUtils.isEmpty(entity.getCustomizedKey()) && !TextUtils.isEmpty(entity.getCustomizedValue())){
                Map<String, Object> map = new HashMap<>();
                map.put(entity.getCustomizedKey(), entity.getCustomizedValue());
                AppCommentEntrance.getInstance().startAppComment(activity, entity.getServerCode(), entity.getRoleName(), entity.getRoleId(), EfunConfigUtil.KEY_TASK_COUNT, map, new OnAppCommentListener() {
                    @Override
                    public void onClose() {
                        EfunLogUtil.logD("show 评论弹窗关闭");
                    }
                });
            } else {
                AppCommentEntrance.getInstance().startAppComment(activity, entity.getServerCode(), entity.getRoleName(), entity.getRoleId(), EfunConfigUtil.KEY_TASK_COUNT, new OnAppCommentListener() {
                    @Override
                    public void onClose() {
                        EfunLogUtil.logD("show 评论弹窗关闭");
                    }
                });
            }
        }
    }
}
