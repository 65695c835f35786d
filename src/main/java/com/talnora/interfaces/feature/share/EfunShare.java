/*
 * Routes share requests to a per-channel implementation. share and shouldShareWithType each ask
 * EfunShareFactory for a delegate chosen by share type and keep it in mEfunShareDelegate.
 * onActivityResult forwards only to that last delegate, so results arriving before either call are
 * ignored. VK setup happens at application creation when the SDK reports VK support.
 */
package com.talnora.interfaces.feature.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.util.EfunSDKUtil;
import com.talnora.vk.sdk.entrance.VkManager;

public class EfunShare extends EfunBaseDelegate implements IEfunShare {
    private IEfunShare mEfunShareDelegate;
    public static final int SHARE_GPLUS = 3680;
    public static final int SHARE_TWITTER = 3681;
    public static final int SHARE_WECHAT = 3682;
    public static final int SHARE_WHATSAPP = 3683;
    public static final int SHARE_LINE = 3684;
    public static final int SHARE_INSTARRAM = 3685;

    @Override
    public void onApplicationCreate(Context context) {
        // The VK manager is initialised only when EfunSDKUtil.isVKImp reports VK support for this
        // context.
        if (EfunSDKUtil.isVKImp(context)) {
            VkManager.getInstance().vkInit(context);
        }
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void share(Activity activity, EfunShareEntity entity) {
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        EfunLogUtil.logD("EfunShare", "EfunShareEntity --> " + entity.toString());
        // 创建对象时候根据分享渠道进行判断
        mEfunShareDelegate = EfunShareFactory.getInstance().create(activity, entity);
        mEfunShareDelegate.share(activity, entity);
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
        // Only the share type matters to the factory, so every other field of this probe entity is
        // left null or false.
        EfunShareEntity entity = new EfunShareEntity(shareType, null, null,null,
                null, null, null, false,null,null,null,null);
        mEfunShareDelegate = EfunShareFactory.getInstance().create(activity, entity);
        return mEfunShareDelegate.shouldShareWithType(activity, shareType);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Null until share or shouldShareWithType has run once.
        if (mEfunShareDelegate != null) {
            mEfunShareDelegate.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
