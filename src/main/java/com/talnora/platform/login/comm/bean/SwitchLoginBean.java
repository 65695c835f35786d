package com.talnora.platform.login.comm.bean;

/**
 * The "login" switch: each login channel's entry ({"order":...}) in rawdata.
 */
public class SwitchLoginBean extends SwitchBaseBean {

    public SwitchLoginBean(String json) {
        super(json);
    }

    /**
     * Each getter gives the channel's entry as JSON text, or "" when the channel is absent or
     * rawdata did not parse.
     */
    public String getGoogle() {
        return raw("google");
    }

    public String getFb() {
        return raw("fb");
    }

    public String getTwitter() {
        return raw("twitter");
    }

    public String getVk() {
        return raw("vk");
    }
}
