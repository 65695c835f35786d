/*
 * User agreement request carrying only the user ID; every other identity field stays null.
 */
package com.talnora.sdk.entrance.entity;

/**
 * User agreement (protocol) request.
 */
public class EfunProtocolEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    public EfunProtocolEntity(String userId) {
        super(userId);
    }
}
