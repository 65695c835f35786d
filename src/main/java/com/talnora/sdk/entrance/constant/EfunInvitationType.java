package com.talnora.sdk.entrance.constant;

/**
 * Invitation channels; InviteConfig maps each to its implementation.
 */
public enum EfunInvitationType {
    /**
     * A new constant needs its own mapping in InviteConfig.
     */
    EFUN_INVITE_FACEBOOK,
    EFUN_INVITE_VK
}
