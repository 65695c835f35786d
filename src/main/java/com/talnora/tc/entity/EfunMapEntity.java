/*
 * Holds the parameters for one map request: coordinates, radius, count, distance, user id and
 * type, plus up to three callbacks. The static factories fill exactly one callback, leave the
 * other two null, and set every numeric field to zero and type to "". The two-argument factory
 * variants also set latitude and longitude. After construction every field stays mutable through
 * its setter.
 */
package com.talnora.tc.entity;

import com.talnora.sdk.entrance.entity.EfunBaseEntity;
import com.talnora.tc.callback.EfunFetchMarkerCallback;
import com.talnora.tc.callback.EfunLocationRequestCallback;
import com.talnora.tc.callback.EfunMapCallback;

/**Map相关的Entity*/
public class EfunMapEntity  extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;
    /**纬度*/
    private double latitude;
    /**经度*/
    private double longitude;
    /**半径*/
    private int radius;
    /**個數*/
    private  int count;
    /**距離*/
    private  int distance;
    /**userId*/
    private  String userId;
    /**type */
    private  String type;
    /**Map SDK 请求回调接口*/
    private EfunMapCallback mapCallback;
    /**Map 获取Marker回调接口*/
    private EfunFetchMarkerCallback markerCallback;
    /**HTTP 请求用户地址回调接口*/
    private EfunLocationRequestCallback locationRequestCallback;

    /**获取显示Map所需要的Entity*/
    public static EfunMapEntity getShowMapEntity(EfunMapCallback mapCallback){
        // With no coordinates given, both default to 0.0; that is itself a valid point, so nothing
        // in this entity marks the location as unset.
        return new EfunMapEntity(0.0, 0.0, 0, 0, 0,"", mapCallback,null,null);
    }

    /**获取显示Map所需要的Entity*/
    public static EfunMapEntity getShowMapEntity(double latitude, double longitude, EfunMapCallback mapCallback){
        return new EfunMapEntity(latitude, longitude, 0, 0, 0,"", mapCallback,null,null);
    }

    /**获取显示附近Marker所需要的Entity*/
    public static EfunMapEntity getFetchMapMarkersEntity(EfunFetchMarkerCallback markerCallback){
        return new EfunMapEntity(0.0, 0.0, 0, 0, 0,"",null,markerCallback,null);
    }

    /**获取显示附近Marker所需要的Entity*/
    public static EfunMapEntity getFetchMapMarkersEntity(double latitude, double longitude, EfunFetchMarkerCallback markerCallback){
        return new EfunMapEntity(latitude, longitude, 0, 0, 0,"",null,markerCallback,null);
    }

    /**获取Http请求用户地址所需要的Entity*/
    public static EfunMapEntity getLocationRequestEntity(EfunLocationRequestCallback locationRequestCallback){
        return new EfunMapEntity(0.0, 0.0, 0, 0, 0,"",null,null,locationRequestCallback);
    }



    /**
     * userId is not a constructor parameter, so it stays null until setUserId is called; the
     * factories always pass "" for type.
     */
    public EfunMapEntity(double latitude, double longitude, int radius, int count, int distance,String type, EfunMapCallback mapCallback, EfunFetchMarkerCallback markerCallback, EfunLocationRequestCallback locationRequestCallback) {
        super(null);
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.count = count;
        this.distance = distance;
        this.type = type;
        this.mapCallback = mapCallback;
        this.markerCallback = markerCallback;
        this.locationRequestCallback = locationRequestCallback;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * No range check is done here: longitudes outside -180..180 and latitudes outside -90..90 are
     * stored as given.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Overrides the base accessor to return this class's own userId field, which is written only
     * by the setter below.
     */
    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Null for entities built by the marker or location-request factories.
     */
    public EfunMapCallback getMapCallback() {
        return mapCallback;
    }

    public void setMapCallback(EfunMapCallback mapCallback) {
        this.mapCallback = mapCallback;
    }

    /**
     * Set only by getFetchMapMarkersEntity or by the setter; null for the other factories.
     */
    public EfunFetchMarkerCallback getMarkerCallback() {
        return markerCallback;
    }

    public void setMarkerCallback(EfunFetchMarkerCallback markerCallback) {
        this.markerCallback = markerCallback;
    }

    /**
     * Set only by getLocationRequestEntity or by the setter; null for the other factories.
     */
    public EfunLocationRequestCallback getLocationRequestCallback() {
        return locationRequestCallback;
    }

    public void setLocationRequestCallback(EfunLocationRequestCallback locationRequestCallback) {
        this.locationRequestCallback = locationRequestCallback;
    }
}
