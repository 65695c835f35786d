/*
 * Shared base for the Firebase topic handlers. It wraps topic subscribe and unsubscribe, a
 * SharedPreferences key/value cache kept in named stores, and the building of report URLs.
 * Subclasses implement loginIn, changeLanguage and loginOut with these helpers, recording topics
 * in the cache so later calls can tell what is already subscribed. A missing key reads back as
 * TYPE_DEFAULT's value, and callers compare against it to detect absence.
 */
package com.talnora.google.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.google.EfunFirebaseInstanceIDService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class EfunFirebaseTemplate {

    protected void subTopic(String topicName){
        // Null or empty names return without logging or calling Firebase.
        if(topicName == null || "".equals(topicName)){
            return;
        }
        EfunLogUtil.logI("sub topicName:"+ topicName);
        FirebaseMessaging.getInstance().subscribeToTopic(topicName);
    }

    protected void unSubTopic(String topicName){
        if(topicName == null || "".equals(topicName)){
            return;
        }
        EfunLogUtil.logI("unSub topicName:"+ topicName);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName);
    }

    /**
     * commit() writes synchronously, so the value is stored before any following subscribe or
     * request step runs.
     */
    protected void saveLocalCache(Context mContext, String dbName, String key, String value){
        SharedPreferences _sp = mContext.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        SharedPreferences.Editor _edit = _sp.edit();
        _edit.putString(key, value);
        _edit.commit();
    }

    protected void removeLocalCacheByKey(Context mContext, String dbName, String key){
        SharedPreferences _sp = mContext.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        SharedPreferences.Editor _edit = _sp.edit();
        _edit.remove(key);
        _edit.commit();
    }

    protected void removeLocalCache(Context mContext, String dbName){
        SharedPreferences _sp = mContext.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        SharedPreferences.Editor _edit = _sp.edit();
        _edit.clear();
        _edit.commit();
    }

    /**
     * Missing keys yield TYPE_DEFAULT's current type rather than null, so callers detect absence
     * by comparing with that value.
     */
    protected String getLocalCacheByKey(Context mContext, String dbName, String key){
        SharedPreferences _sp = mContext.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        return _sp.getString(key, EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType());
    }

    /**
     * Returns every entry in the store; the group handler treats each key as a topic name when
     * unsubscribing.
     */
    protected Map<String, ?> getLocalCacheMap(Context mContext, String dbName){
        SharedPreferences _sp = mContext.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        return _sp.getAll();
    }

    protected boolean hasToken(Context mContext){
        return EfunFirebaseInstanceIDService.hasToken(mContext);
    }

    /**
     * Builds the ordered list of endpoints for a firebase path: either the preferred and spare
     * dynamic URLs, or a single fallback address.
     */
    protected List<String> getRequestUrl(Context mContext, String path){
        List<String> returnList = new ArrayList<String>();
        String apiUrl = EfunDynamicUrl.getDynamicUrl(mContext, "efunDistributePreferredUrl");
        String spareUrl = EfunDynamicUrl.getDynamicUrl(mContext, "efunDistributeSpareUrl");
        // If either dynamic URL is missing or empty, both are dropped and the fixed address is
        // used; e.g. address "host/api/" with path "p" gives "host/api/firebase/p", while an
        // address already containing "firebase" just gets the path appended.
        if(apiUrl == null || apiUrl.length() <= 0 || spareUrl == null || spareUrl.length() <= 0){
            String address = EfunHttpInterfaceEnum.ADDRESS.getAddress(mContext);
            // An address of exactly "/" adds nothing, so the returned list can be empty.
            if(!address.equals("/")){
                returnList.add(address + (!address.contains("firebase") ? "firebase/" : "") + path);
            }
        }else{
            // A slash is inserted only when the base lacks one, so base "a" and base "a/" both
            // give "a/firebase/" + path; the preferred URL is listed before the spare.
            returnList.add(apiUrl + (
                    apiUrl.endsWith("/") ?
                            "firebase/"+ path :
                            "/firebase/"+ path
            ));
            returnList.add(spareUrl + (
                    spareUrl.endsWith("/") ?
                            "firebase/"+ path :
                            "/firebase/"+ path
            ));
        }
        return returnList;
    }
    
    /**
     * The loginIn implementations shown cast the bean to their own entity type and throw for any
     * other type.
     */
    public abstract void loginIn(Context mContext, EfunFirebaseBean bean);
    
    public abstract void changeLanguage(Context mContext, EfunFirebaseBean bean);
    
    public abstract void loginOut(Context mContext, EfunFirebaseBean bean);
    
}
