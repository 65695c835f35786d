package com.talnora.sdk.entrance.constant;

/**
 * Distribution channel of the build; saved by its name through EfunSDK.efunChannelType.
 */
public enum EfunChannelType {
    /** Google Play */
    CHANNEL_GOOGLE,
    /** Efun官网 */
    CHANNEL_EFUN,
    /** 大哥大 */
    CHANNEL_DA_GE_DA,
    /** 华硕 */
    CHANNEL_EFD_ASUS,
    /** 远传 */
    CHANNEL_EFD_FETNET
}
