package com.talnora.platform.login.comm.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One switch of the switch answer: {"code":..., "message":..., "rawdata":{...}}. rawdata may come
 * as an object or as a JSON string; it is kept as text.
 */
public class SwitchBaseBean {
    private String code = "";
    private String message = "";
    private String rawdata = "";
    protected JSONObject mRawObject;

    public SwitchBaseBean(String json) {
        // A null or empty answer leaves code, message and rawdata as "" and mRawObject null.
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            code = obj.optString("code", "");
            message = obj.optString("message", "");
            // optJSONObject gives null when rawdata is a string, so that text is parsed as a
            // second step.
            JSONObject raw = obj.optJSONObject("rawdata");
            if (raw == null) {
                String rawText = obj.optString("rawdata", "");
                if (rawText.length() > 0) {
                    raw = new JSONObject(rawText);
                }
            }
            if (raw != null) {
                mRawObject = raw;
                rawdata = raw.toString();
            }
        } catch (JSONException e) {
            // Only code is cleared here. A message read before the failure stays, and rawdata
            // stays "".
            code = "";
        }
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRawdata() {
        return rawdata;
    }

    /** The raw field as text: an object's JSON, or the plain value; "" when absent. */
    protected String raw(String name) {
        if (mRawObject == null) {
            return "";
        }
        JSONObject obj = mRawObject.optJSONObject(name);
        // A nested object comes back as its JSON text. A number or boolean comes back as its plain
        // text.
        return obj != null ? obj.toString() : mRawObject.optString(name, "");
    }

    @Override
    public String toString() {
        return "code=" + code + ", message=" + message + ", rawdata=" + rawdata;
    }
}
