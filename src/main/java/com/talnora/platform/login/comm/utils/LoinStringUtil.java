package com.talnora.platform.login.comm.utils;

/**
 * String checks of the login layer.
 */
public class LoinStringUtil {

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String s) {
        // Unlike TextUtils.isEmpty, "  " counts as empty here.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
