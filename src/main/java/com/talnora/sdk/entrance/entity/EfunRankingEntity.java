/*
 * Ranking request built with the five-argument base constructor, so server name and language stay
 * null.
 */
package com.talnora.sdk.entrance.entity;

/**
 * Ranking request for the current role.
 */
public class EfunRankingEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    public EfunRankingEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel) {
        super(userId, serverCode, roleId, roleName, roleLevel);
    }
}
