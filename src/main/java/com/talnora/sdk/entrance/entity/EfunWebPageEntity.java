/*
 * Parameters for opening an in-app web page: either a target URL, optionally tied to a role and
 * server, or a page type with a callback. The URL constructors leave the type at DEFAULT and the
 * callback null, while the type constructors leave webUrl null. Only the five-argument constructor
 * passes a user id to the base; the others pass null.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunWebviewCallback;

public class EfunWebPageEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;
    /** 跳转网址 */
    private String webUrl;
    private EfunWebviewCallback callback;
    private EfunWebPageType webPageType = EfunWebPageType.DEFAULT;;

    public enum EfunWebPageType {
        DEFAULT, POP_WINDOW, OFFICIAL_WEBSITE, ACTIVITIES
    }

    /**
     * Delegates with a null role id and server code, which are still handed to the inherited
     * setters.
     */
    public EfunWebPageEntity(String webUrl) {
        this(null, null, webUrl);
    }

    public EfunWebPageEntity(String roleId, String serverCode, String webUrl) {
        super(null);
        this.webUrl = webUrl;
        this.setRoleId(roleId);
        this.setServerCode(serverCode);
    }

    /**
     * Leaves webUrl null, so a caller picking the page by type must not rely on getWebUrl().
     */
    public EfunWebPageEntity(EfunWebPageType webPageType, EfunWebviewCallback callback) {
        super(null);
        this.webPageType = webPageType;
        this.callback = callback;
    }

    public EfunWebPageEntity(EfunWebPageType webPageType, String userId, String roleId, String serverCode, EfunWebviewCallback callback) {
        super(userId);
        this.webPageType = webPageType;
        this.setRoleId(roleId);
        this.setServerCode(serverCode);
        this.callback = callback;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public EfunWebviewCallback getCallback() {
        return callback;
    }

    public void setCallback(EfunWebviewCallback callback) {
        this.callback = callback;
    }

    public EfunWebPageType getWebPageType() {
        return webPageType;
    }

    public void setWebPageType(EfunWebPageType webPageType) {
        this.webPageType = webPageType;
    }


}
