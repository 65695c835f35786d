/*
 * Front for the map features: showing a map, fetching markers and asking for location access. Each
 * of these goes to one implementation that EfunLbsFactory builds on the first such call and that
 * is reused after that. Activity results are forwarded to that same instance and are ignored until
 * it exists.
 */
package com.talnora.interfaces.feature.lbs;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.tc.entity.EfunMapEntity;

public class EfunLbs extends EfunBaseDelegate implements IEfunLbs {

    /**
     * Request codes that the implementation compares against in onActivityResult, so they must
     * differ from any other request code the host activity uses.
     */
    public static final int REQUEST_LOCATION = 3775;
    public static final int REQUEST_START_MAP = 3790;

    private IEfunLbs iEfunLbs;

    @Override
    public void init(Activity activity) {

    }

    //自定义地图
    @Override public void efunShowMap(Activity activity, EfunMapEntity entity) {

        if (!isMainThread()) {
            showMsg(activity);
            return;
        }

        // Only the entity of the first call reaches the factory, so later entities do not change
        // which implementation is used.
        if (iEfunLbs == null) iEfunLbs = EfunLbsFactory.getInstance().create(activity, entity);
        iEfunLbs.efunShowMap(activity, entity);
    }

    //获取Marker
    @Override public void efunFetchMapMarkers(Activity activity, EfunMapEntity entity) {
        // one implementation keeps the callbacks of every call for onActivityResult
        if (iEfunLbs == null) iEfunLbs = EfunLbsFactory.getInstance().create(activity, entity);
        iEfunLbs.efunFetchMapMarkers(activity, entity);
    }

    //请求打开gps
    @Override public void efunLocationRequest(Activity activity, EfunMapEntity entity) {
        if (iEfunLbs == null) iEfunLbs = EfunLbsFactory.getInstance().create(activity, entity);
        iEfunLbs.efunLocationRequest(activity, entity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (iEfunLbs != null) iEfunLbs.onActivityResult(activity, requestCode, resultCode, data);
    }
}
