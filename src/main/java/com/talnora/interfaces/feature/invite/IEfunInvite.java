/*
 * Invitation channel contract: invite receives the calling activity and an invitation entity, and
 * ILifeCircle supplies the lifecycle hooks.
 */
package com.talnora.interfaces.feature.invite;

import android.app.Activity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.interfaces.common.ILifeCircle;

/**
 * Invitation through one channel.
 */
public interface IEfunInvite extends ILifeCircle {
    void invite(Activity activity, EfunInvitationEntity entity);
}
