package com.talnora.platform.login.comm.bean;

/**
 * The "notice" switch: the pages the ads wall and the system notice show.
 */
public class SwitchNoticeBean extends SwitchBaseBean {

    public SwitchNoticeBean(String json) {
        super(json);
    }

    /**
     * Each getter gives the field's text. It gives "" when the field is absent or rawdata did not
     * parse.
     */
    public String getGameUrl() {
        return raw("gameUrl");
    }

    public String getPayUrl() {
        return raw("payUrl");
    }

    public String getSnsUrl() {
        return raw("snsUrl");
    }

    public String getConsultUrl() {
        return raw("consultUrl");
    }

    public String getServiceUrl() {
        return raw("serviceUrl");
    }
}
