package com.talnora.interfaces.feature.invite;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;

/**
 * Lazy singleton (not synchronized; used from the main thread). Builds the implementation InviteConfig names for the entity's invitation type.
 */
public class EfunInviteFactory extends BaseFactory {
    private static EfunInviteFactory instance;

    private EfunInviteFactory() {
    }

    public static EfunInviteFactory getInstance() {
        if (instance == null) {
            instance = new EfunInviteFactory();
        }
        return instance;
    }

    /**
     * The class depends on the entity's invitation type, not the market code, so entity must not
     * be null. A class that is missing or not an IEfunInvite throws RuntimeException.
     */
    public IEfunInvite create(Activity activity, EfunInvitationEntity entity) {
        String className = InviteConfig.getInviteClassName(entity.getInvitationType());
        Object object = invoke(className);
        if (object instanceof IEfunInvite) {
            return (IEfunInvite) object;
        }
        throw new RuntimeException("Class not found!!ClassName:" + className);
    }
}
