/*
 * Holds the player identity shared by most request entities: the user ID from EfunEntity plus
 * server code and name, role ID, name and level, and language, all as strings. The five-argument
 * constructor chains to the six-argument one with a null server name. No constructor sets
 * language, so it stays null until setLanguage is called.
 */
package com.talnora.sdk.entrance.entity;

/**
 * Entity with the player's identity: user, server and role.
 */
public class EfunBaseEntity extends EfunEntity {
    private static final long serialVersionUID = 1L;

    /** 服务器代号 */
    private String serverCode;
    /** 服务器名称 */
    private String serverName;
    /** 角色ID */
    private String roleId;
    /** 角色名称 */
    private String roleName;
    /** 角色等级 */
    private String roleLevel;
    /** 语言 */
    private String language;

    /**
     * Only the user ID is set; every other field stays null until its setter is called.
     */
    public EfunBaseEntity(String userId) {
        super(userId);
    }

    public EfunBaseEntity(String userId, String serverCode, String serverName,
                          String roleId, String roleName, String roleLevel) {
        super(userId);
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    /**
     * Without the server name, which stays null.
     */
    public EfunBaseEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel) {
        // The null fills the serverName slot, so the arguments after serverCode sit one position
        // earlier than in the six-argument form; mixing the two orders would shift role ID into
        // server name.
        this(userId, serverCode, null, roleId, roleName, roleLevel);
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        // Concatenation prints a null field as the text null, so an entity built from a user ID
        // alone gives userId=..., serverCode=null and so on through language=null.
        return "userId=" + getUserId() + ", serverCode=" + serverCode + ", serverName=" + serverName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", language=" + language;
    }
}
