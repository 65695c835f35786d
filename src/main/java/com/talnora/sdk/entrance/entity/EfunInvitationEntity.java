package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.entrance.constant.EfunInvitationType;

/**
 * Invitation request: the channel to invite through and the callback told when the invite page
 * closes.
 */
public class EfunInvitationEntity extends EfunSocialBaseEntity {
    private static final long serialVersionUID = 1L;

    private EfunInvitationType invitationType;
    /**
     * Transient: it does not survive serialization. invitationType is an enum and is serialized by
     * name.
     */
    private transient EfunInviteCallBack efunInviteCallBack;

    /**
     * The type comes first and the callback last; the identity goes to the social base.
     */
    public EfunInvitationEntity(EfunInvitationType invitationType, String userId, String serverCode,
                                String serverName, String roleId, String roleName, EfunInviteCallBack callBack) {
        super(userId, serverCode, serverName, roleId, roleName);
        this.invitationType = invitationType;
        this.efunInviteCallBack = callBack;
    }

    public EfunInvitationType getInvitationType() {
        return invitationType;
    }

    public void setInvitationType(EfunInvitationType invitationType) {
        this.invitationType = invitationType;
    }

    public EfunInviteCallBack getEfunInviteCallBack() {
        return efunInviteCallBack;
    }

    public void setEfunInviteCallBack(EfunInviteCallBack efunInviteCallBack) {
        this.efunInviteCallBack = efunInviteCallBack;
    }

    /**
     * Told when the invite page closes; the bundle holds the invited friends, or is null.
     */
    public interface EfunInviteCallBack {
        void onCloseInvite(android.os.Bundle result);
    }
}
