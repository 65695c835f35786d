/*
 * Carries role data for upload: the full identity, including server name, plus the role's fighting
 * value as a string.
 */
package com.talnora.sdk.entrance.entity;

/**
 * Role data uploaded to the ranking service: level and fighting value.
 */
public class EfunFBUploadDataEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    /** 角色战斗力 */
    private String roleFighting;

    public EfunFBUploadDataEntity(String userId, String serverCode, String serverName, String roleId,
                                  String roleName, String roleLevel, String roleFighting) {
        // The six-argument base constructor is used, so the server name is carried here.
        super(userId, serverCode, serverName, roleId, roleName, roleLevel);
        this.roleFighting = roleFighting;
    }

    public String getRoleFighting() {
        return roleFighting;
    }

    public void setRoleFighting(String roleFighting) {
        this.roleFighting = roleFighting;
    }
}
