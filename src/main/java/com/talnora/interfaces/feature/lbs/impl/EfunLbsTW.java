/*
 * Map implementation for the HT market. Showing the map starts EfunMapsActivity with a start
 * position. Fetching markers relays an asynchronous position query to the marker callback. A
 * location request connects a GoogleApiClient and runs EfunHelper.locationChecker. The map and
 * location callbacks are kept in fields because their outcome arrives later through
 * onActivityResult, matched by the request codes in EfunLbs, and each new call replaces the stored
 * callback.
 */
package com.talnora.interfaces.feature.lbs.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.lbs.EfunLbs;
import com.talnora.interfaces.feature.lbs.IEfunLbs;
import com.talnora.lbs.activity.EfunMapsActivity;
import com.talnora.lbs.callback.EfunLBSGetAllPositionCallback;
import com.talnora.lbs.entrance.EfunLBSEntrance;
import com.talnora.tc.callback.EfunFetchMarkerCallback;
import com.talnora.tc.callback.EfunLocationRequestCallback;
import com.talnora.tc.callback.EfunMapCallback;
import com.talnora.tc.entity.EfunMapEntity;
import com.talnora.tc.util.EfunHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class EfunLbsTW extends EfunBaseProduct implements IEfunLbs {

    private static final String SDK_TAG = EfunLbsTW.class.getSimpleName();
    /**
     * Stored by efunShowMap and invoked when the map activity returns; it is not cleared after
     * use.
     */
    private EfunMapCallback mapCallback;
    /**
     * Set by efunLocationRequest and read only when a result or connection failure arrives, so
     * failures from an older client go to the most recently stored callback.
     */
    private EfunLocationRequestCallback locationRequestCallback;

    @Override
    public void efunShowMap(final Activity activity, EfunMapEntity entity) {
        mapCallback = entity.getMapCallback();
        Intent intent = new Intent(activity, EfunMapsActivity.class);
        Bundle args = new Bundle();
        //读取default位置
        double lat;
        double lng;

        // Both coordinates must be nonzero to be used; for example, lat 25.03 with lng 0 falls
        // back to the resource defaults for both values.
        if (entity.getLatitude() != 0 && entity.getLongitude() != 0) {
            lat = entity.getLatitude();
            lng = entity.getLongitude();
            EfunLogUtil.logI(SDK_TAG, "从外部传入地图默认起始位置，lat--> " + entity.getLatitude() + ";  lng --> " + entity.getLongitude());
        } else {
            String latStr = EfunResourceUtil.findStringByName(activity, "efun_lbs_default_lat");
            String lngStr = EfunResourceUtil.findStringByName(activity, "efun_lbs_default_lng");
            // Double.parseDouble throws if the resource string is not a number, so both default
            // resources must hold valid decimals.
            lat = Double.parseDouble(latStr);
            lng = Double.parseDouble(lngStr);
        }

        args.putDouble("default_location_lat", lat);
        args.putDouble("default_location_lng", lng);

        intent.putExtras(args);
        activity.startActivityForResult(intent, EfunLbs.REQUEST_START_MAP);
    }

    @Override
    public void efunFetchMapMarkers(final Activity activity, EfunMapEntity entity) {
        // Captured in a final local for the anonymous listener; unlike the other two callbacks it
        // needs no field, because its outcome comes back through this listener rather than through
        // onActivityResult.
        final EfunFetchMarkerCallback markerCallback = entity.getMarkerCallback();

        EfunLBSEntrance.efunLBSGetAllPosition(activity, new EfunLBSGetAllPositionCallback() {
            @Override
            public void onSuccess(String res) {
                if (markerCallback != null) {
                    markerCallback.onSuccess(res);
                }
            }

            @Override
            public void onFailed() {
                if (markerCallback != null) {
                    markerCallback.onError();
                }
            }
        });
    }

    @Override
    public void efunLocationRequest(final Activity activity, EfunMapEntity entity) {
        locationRequestCallback = entity.getLocationRequestCallback();
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    // A successful connection reports nothing; success is reported only when the
                    // REQUEST_LOCATION result is RESULT_OK.
                    @Override
                    public void onConnected(Bundle bundle) {
                    }

                    // A suspended connection, like a failed one below, reports onFailed through
                    // whichever callback is stored at that moment.
                    @Override
                    public void onConnectionSuspended(int cause) {
                        if (locationRequestCallback != null) {
                            locationRequestCallback.onFailed();
                        }
                    }

                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        if (locationRequestCallback != null) {
                            locationRequestCallback.onFailed();
                        }
                    }
                }).build();
        // connect() is asynchronous, so locationChecker runs before the connection callbacks above
        // have necessarily fired.
        googleApiClient.connect();
        EfunHelper.locationChecker(googleApiClient, activity);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);

        // Reported whatever the resultCode, since the map result only tells that the map was
        // closed.
        if (requestCode == EfunLbs.REQUEST_START_MAP) {
            if (mapCallback != null) {
                mapCallback.onMapClosed();
            }
        }

        if (requestCode == EfunLbs.REQUEST_LOCATION) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (locationRequestCallback != null) {
                        locationRequestCallback.onSuccess();
                    }
                    break;
                // Any code other than RESULT_OK, including RESULT_CANCELED, counts as a failure.
                case Activity.RESULT_CANCELED:
                default:
                    if (locationRequestCallback != null) {
                        locationRequestCallback.onFailed();
                    }
                    break;
            }
        }
    }
}
