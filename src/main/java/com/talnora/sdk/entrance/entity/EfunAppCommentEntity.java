/*
 * Carries an app comment request: server code and role from EfunBaseEntity, plus one optional
 * customized key/value pair. The short constructor leaves user ID, role level and the pair null;
 * the long one chains to it, then sets the pair.
 */
package com.talnora.sdk.entrance.entity;

/**
 * App comment request: the role, and one optional customized key/value sent along.
 */
public class EfunAppCommentEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    private String customizedKey;
    private String customizedValue;

    public EfunAppCommentEntity(String serverCode, String roleId, String roleName) {
        // User ID and role level go in as null, so only server code, role ID and role name are
        // filled.
        super(null, serverCode, roleId, roleName, null);
    }

    public EfunAppCommentEntity(String serverCode, String roleId, String roleName,
                                String customizedKey, String customizedValue) {
        this(serverCode, roleId, roleName);
        this.customizedKey = customizedKey;
        this.customizedValue = customizedValue;
    }

    public String getCustomizedKey() {
        return customizedKey;
    }

    public void setCustomizedKey(String customizedKey) {
        this.customizedKey = customizedKey;
    }

    public String getCustomizedValue() {
        return customizedValue;
    }

    public void setCustomizedValue(String customizedValue) {
        this.customizedValue = customizedValue;
    }
}
