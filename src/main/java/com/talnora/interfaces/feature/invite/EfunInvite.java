/*
 * Guards each invite request and then hands it to an implementation built by EfunInviteFactory,
 * keeping that implementation so later activity results reach it. A request is dropped on a
 * non-main thread (after showMsg) or when the entity has no user id. Otherwise every call builds a
 * new implementation that replaces the stored one.
 */
package com.talnora.interfaces.feature.invite;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;

public class EfunInvite extends EfunBaseDelegate implements IEfunInvite {

    private IEfunInvite mEfunInvite;

    @Override
    public void init(Activity context) {

    }

    @Override
    public void invite(Activity context, EfunInvitationEntity entity) {
        if (!isMainThread()) {
            showMsg(context);
            return;
        }

        // No callback fires on this path, so the caller only sees the error log.
        if (EfunStringUtil.isEmpty(entity.getUserId())) {
            EfunLogUtil.logE("efun", "请先进行登录操作");
            return;
        }

        mEfunInvite = EfunInviteFactory.getInstance().create(context, entity);
        mEfunInvite.invite(context, entity);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        if (mEfunInvite != null) {
            mEfunInvite.onActivityResult(context, requestCode, resultCode, data);
        }
    }
}
