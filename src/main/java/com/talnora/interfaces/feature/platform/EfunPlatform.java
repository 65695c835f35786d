/*
 * Gates a per-market platform implementation behind a string resource flag and forwards SDK and
 * activity lifecycle calls to it. init reads the "integrate_platform" resource, and every other
 * method does nothing unless that value was "Y" in either case. customerService, platformByStatu,
 * resumePlatform, showPlatform and onCreate each ask EfunPlatformFactroy for an implementation and
 * store it in mEfunPlatform before delegating. destroyPlatform, hidePlatform and the remaining
 * lifecycle callbacks only forward to an implementation that is already stored. So init must run
 * first, and those forwarding calls are dropped until one of the creating calls has run.
 */
package com.talnora.interfaces.feature.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

public class EfunPlatform extends EfunBaseDelegate implements IEfunPlatform {
    /**
     * 用来判断是否集成平台接口
     */
    public static final String KEY_IS_INTEGRATE_PLATFORM = "integrate_platform";
    /**
     * Last implementation returned by the factory. It is replaced on each creating call and stays
     * null until the first one, which is why the forwarding methods check it.
     */
    private IEfunPlatform mEfunPlatform;
    /**
     * 是否集成平台接口
     */
    private boolean mIsIntegratePlatform = false;

    @Override
    public void init(Activity activity) {
        //读取配置文件决定是否需要开启平台接口
        String integratePlatform = EfunResourceUtil.findStringByName(activity, KEY_IS_INTEGRATE_PLATFORM);
        // A missing resource or any value other than y/Y (for example "yes") turns the platform
        // off, and calling init again re-evaluates the flag.
        if (null != integratePlatform && integratePlatform.toUpperCase().equals("Y")) {
            mIsIntegratePlatform = true;
        } else {
            mIsIntegratePlatform = false;
        }
    }

    @Override
    public void destroyPlatform(Activity activity) {
        // Guard shared by the forwarding methods: with no stored implementation the call is
        // dropped, not created on demand.
        if (mIsIntegratePlatform && mEfunPlatform != null) {
            mEfunPlatform.destroyPlatform(activity);
        }
    }

    @Override
    public void hidePlatform(Activity activity) {
        if (mIsIntegratePlatform && mEfunPlatform != null) {
            mEfunPlatform.hidePlatform(activity);
        }
    }

    @Override
    public void customerService(Activity activity, EfunCustomerServiceEntity customerServiceEntity) {
        if (mIsIntegratePlatform) {
            mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
            mEfunPlatform.customerService(activity, customerServiceEntity);
        }
    }

    @Override
    public void platformByStatu(Activity activity, EfunPlatformEntity platformEntity) {
        if (mIsIntegratePlatform) {
            // Off the main thread, the base class showMsg is called with the activity and no
            // implementation is created or invoked. showPlatform follows the same rule.
            if (!isMainThread()) {
                showMsg(activity);
                return;
            } else {
                mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
                mEfunPlatform.platformByStatu(activity, platformEntity);
            }
        }
    }

    @Override
    public void resumePlatform(Activity activity) {
        if (mIsIntegratePlatform) {
            mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
            mEfunPlatform.resumePlatform(activity);
        }
    }

    @Override
    public void showPlatform(Activity activity, EfunPlatformEntity platformEntity) {
        if (mIsIntegratePlatform) {
            if (!isMainThread()) {
                showMsg(activity);
                return;
            } else {
                mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
                mEfunPlatform.showPlatform(activity, platformEntity);
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mIsIntegratePlatform && mEfunPlatform != null) {
            mEfunPlatform.onDestroy(activity);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        // onCreate creates and stores an implementation, so later lifecycle callbacks reach it
        // even before any show or customer service call.
        if (mIsIntegratePlatform ) {
            mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
            mEfunPlatform.onCreate(activity, bundle);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results go only to an implementation already created; with integration off or
        // before any creating call they are dropped.
        if (mIsIntegratePlatform && mEfunPlatform != null) {
            mEfunPlatform.onActivityResult(activity, requestCode, resultCode,  data);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (mIsIntegratePlatform && mEfunPlatform != null) {
            mEfunPlatform.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mIsIntegratePlatform && mEfunPlatform != null) {
            mEfunPlatform.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mIsIntegratePlatform && mEfunPlatform != null) {
            mEfunPlatform.onStop(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (mIsIntegratePlatform && mEfunPlatform != null) {
            mEfunPlatform.onRestart(activity);
        }
    }
}
