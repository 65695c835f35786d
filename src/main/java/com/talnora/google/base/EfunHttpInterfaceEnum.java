package com.talnora.google.base;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Paths of the push server, below "firebase/". ADDRESS is the local fallback host (string efunFirebaseUrl).
 */
public enum EfunHttpInterfaceEnum {

    /**
     * This value is a string resource name that getAddress resolves; it is not a path.
     */
    ADDRESS("efunFirebaseUrl"),
    REQUEST_INIT("init.shtml"),
    REPORT_GUILD("guild.shtml"),
    REPORT_LANGUAGE("language.shtml"),
    REPORT_TOPIC("topic.shtml"),
    REPORT_DEVICE("device.shtml");

    private final String value;

    EfunHttpInterfaceEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The configured address, always ending with "/"; "/" alone when nothing is configured.
     */
    public String getAddress(Context context) {
        // A missing resource counts as empty, which ends as "/".
        String address = EfunResourceUtil.findStringByName(context, value);
        if (address == null) {
            address = "";
        }
        // Trimmed before the slash test, so " abc " becomes "abc/" rather than "abc /".
        address = address.trim();
        if (!address.endsWith("/")) {
            address = address + "/";
        }
        return address;
    }
}
