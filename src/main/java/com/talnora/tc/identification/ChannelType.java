package com.talnora.tc.identification;

/**
 * Channel names of the older tc builds; compared by name with the saved channel.
 */
public enum ChannelType {
    /**
     * Matched by name(), so renaming a constant stops a saved channel from matching.
     */
    Efun_Google,
    Efun_Efun,
    EFUN_EFD_ASUS,
    EFUN_EFD_FETNET
}
