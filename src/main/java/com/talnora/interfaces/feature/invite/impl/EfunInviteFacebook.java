/*
 * Invite implementation that shows no invite screen: it logs that the feature is unavailable and,
 * when the entity carries a callback, reports the invite as closed with a null argument.
 */
package com.talnora.interfaces.feature.invite.impl;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.invite.IEfunInvite;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;

public class EfunInviteFacebook extends EfunBaseProduct implements IEfunInvite {

    @Override
    public void invite(Activity context, EfunInvitationEntity entity) {
        EfunLogUtil.logE("SDK 界面的Facebook邀请功能已不可用");
        if (entity != null && entity.getEfunInviteCallBack() != null) {
            entity.getEfunInviteCallBack().onCloseInvite(null);
        }
    }
}
