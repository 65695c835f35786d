package com.talnora.google.base;

/**
 * What a push server request does; EfunFirebaseHttp builds its parameters from it.
 */
public enum EfunHttpOperationEnum {
    /**
     * Adding constants only at the end keeps existing ordinal() values unchanged.
     */
    LOGIN_INIT,
    GUILD_INIT,
    GUILD_STATE,
    DEVICE_REMOVE,
    DEVICE_JION,
    LANGUAGE_CHANGE,
    GROUP_SWITCH,
    GROUP_JOIN
}
