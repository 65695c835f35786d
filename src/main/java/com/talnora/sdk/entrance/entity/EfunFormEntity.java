/*
 * Forum request with only the base identity; server name and language stay null after
 * construction.
 */
package com.talnora.sdk.entrance.entity;

/**
 * Forum request for the current role.
 */
public class EfunFormEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    public EfunFormEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel) {
        super(userId, serverCode, roleId, roleName, roleLevel);
    }
}
