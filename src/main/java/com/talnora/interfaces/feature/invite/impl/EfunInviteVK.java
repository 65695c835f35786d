package com.talnora.interfaces.feature.invite.impl;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.invite.IEfunInvite;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;

/**
 * VK invitations: the SDK's VK module shares but does not invite, so, like the Facebook one, this
 * only logs and reports a close with a null argument.
 */
public class EfunInviteVK extends EfunBaseProduct implements IEfunInvite {

    @Override
    public void invite(Activity context, EfunInvitationEntity entity) {
        EfunLogUtil.logE("SDK 界面的VK邀请功能不可用");
        // Both null checks let a caller pass no entity or no callback; the close is then simply
        // not reported.
        if (entity != null && entity.getEfunInviteCallBack() != null) {
            entity.getEfunInviteCallBack().onCloseInvite(null);
        }
    }
}
