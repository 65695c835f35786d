package com.talnora.sdkdata.constants;

/**
 * Event names of the SDK data report: each pair is {key, label}. The params name lists are
 * loaded from the arrays en_params_name / cn_params_name once reporting is turned on.
 */
public class Constant {

    /**
     * Index 0 is the key sent in reports, index 1 its readable label. Renaming a key changes the
     * reported event name.
     */
    public static final String[] PLATFORMLOGINSUCCESS = {"platformLoginSuccess", "Platform: login success"};
    public static final String[] PLATFORMLOGOUTCHANGESERVER = {"platformLogoutChangeServer", "Platform: logout to change server"};
    public static final String[] PLATFORMLOGOUTCHANGEROLE = {"platformLogoutChangeRole", "Platform: logout to change role"};
    public static final String[] PLATFORMTOBACKGROUNDBYHOME = {"platformToBackgroundByHome", "Platform: to background (home)"};
    public static final String[] PLATFORMTOGAMEFROMBACKGROUND = {"platformToGameFromBackground", "Platform: back to the game"};
    public static final String[] PLATFORMEXITGAMEAPP = {"platformExitGameApp", "Platform: exit the game"};
    public static final String[] PLATFORMLOGINSUCCESSCHANGESERVER = {"platformLoginSuccessChangeServer", "Platform: login success after changing server"};
    public static final String[] PLATFORMLOGINSUCCESSCHANGEROLE = {"platformLoginSuccessChangeRole", "Platform: login success after changing role"};

    /**
     * These keys go with PlatformConfig results for the main configuration and its CDN file.
     */
    public static final String[] PLATFORM_CONFIG = {"platformConfig", "Platform config"};
    public static final String[] PLATFORM_CDN = {"platformCdn", "Platform CDN config"};

    /** Parameter names and their labels; null until reporting is turned on. */
    public static String[] EN_PARAMS_NAME;
    /**
     * Like EN_PARAMS_NAME, this is null until reporting is on, so check for null before reading
     * it.
     */
    public static String[] CN_PARAMS_NAME;
}
