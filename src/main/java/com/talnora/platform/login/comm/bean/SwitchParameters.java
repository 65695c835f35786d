/*
 * Parses the switch answer once in the constructor and keeps code, message and up to three switch
 * beans, each built from its own sub-object's text; the getters only return what was parsed.
 */
package com.talnora.platform.login.comm.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The switch answer: {"code":..., "message":..., "login":{...}, "notice":{...},
 * "application":{...}}. A switch not in the answer gives a null bean.
 */
public class SwitchParameters {
    private String code = "";
    private String message = "";
    private SwitchLoginBean switchLoginBean;
    private SwitchNoticeBean switchNoticeBean;
    private SwitchApplicationBean switchApplicationBean;

    public SwitchParameters(String json) {
        // Null or empty input leaves code and message as "" and all beans null.
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            code = obj.optString("code", "");
            message = obj.optString("message", "");
            if (obj.has("login")) {
                // optString hands the sub-object to the bean as JSON text, which the bean parses
                // again.
                switchLoginBean = new SwitchLoginBean(obj.optString("login"));
            }
            if (obj.has("notice")) {
                switchNoticeBean = new SwitchNoticeBean(obj.optString("notice"));
            }
            if (obj.has("application")) {
                switchApplicationBean = new SwitchApplicationBean(obj.optString("application"));
            }
        } catch (JSONException e) {
            // Only the top-level parse can throw here, since the opt calls and the bean
            // constructors catch their own errors; the result is all fields empty or null, as with
            // no input.
            code = "";
        }
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public SwitchLoginBean getSwitchLoginBean() {
        return switchLoginBean;
    }

    public SwitchNoticeBean getSwitchNoticeBean() {
        return switchNoticeBean;
    }

    public SwitchApplicationBean getSwitchApplicationBean() {
        return switchApplicationBean;
    }
}
