package com.talnora.push.client.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * One message shown in the notification bar: its title, text, the data it came with and the URL a click opens
 * (set, or else the data's "url" entry).
 */
public class NotificationMessage implements Serializable {

    /**
     * Key in the data whose value is the fallback click URL.
     */
    public static final String KEY_URL = "url";

    private String title;
    private String content;
    private Map<String, String> data;
    private String clickOpenUrl;
    private boolean showMessageContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
        // The data's "url" fills clickOpenUrl only when none is set yet: a later setClickOpenUrl
        // replaces it, and a later setData does not replace a URL already taken.
        if ((clickOpenUrl == null || clickOpenUrl.length() == 0) && data != null) {
            clickOpenUrl = data.get(KEY_URL);
        }
    }

    public String getClickOpenUrl() {
        return clickOpenUrl;
    }

    public void setClickOpenUrl(String clickOpenUrl) {
        this.clickOpenUrl = clickOpenUrl;
    }

    public boolean isShowMessageContent() {
        return showMessageContent;
    }

    public void setShowMessageContent(boolean showMessageContent) {
        this.showMessageContent = showMessageContent;
    }
}
