package com.talnora.platform.login.comm.bean;

/**
 * The "application" switch: the game's own pages ({"officialWebsite":{"url":...}, ...}) in
 * rawdata.
 */
public class SwitchApplicationBean extends SwitchBaseBean {

    /**
     * There are no getters of its own: the pages are read through getRawdata().
     */
    public SwitchApplicationBean(String json) {
        super(json);
    }
}
