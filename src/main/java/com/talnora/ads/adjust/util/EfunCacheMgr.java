/*
 * Keeps string values in an in-memory LruCache, with one cache instance per process. The instance
 * is looked up through a static map keyed by the class name and the process id. Entries are
 * weighed in kilobytes against a budget of one sixteenth of the VM's maximum heap.
 */
package com.talnora.ads.adjust.util;

import android.util.Log;
import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

public class EfunCacheMgr {

    private final static String TAG = EfunCacheMgr.class.getSimpleName();
    private LruCache<String, String> mMemoryCache;
    private static Map<String , EfunCacheMgr> mInstanceMap = new HashMap<>();

    public static EfunCacheMgr get(){
        EfunCacheMgr instance = mInstanceMap.get(myPid());
        if(instance == null){
            Log.d(TAG,"new EfunCacheMgr");
            instance = new EfunCacheMgr();
            mInstanceMap.put(myPid(), instance);
        }
        return instance;
    }

    private EfunCacheMgr() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // For example, a 256 MB heap limit gives 262144 KB, so the cache holds about 16384 KB.
        final int cacheSize = maxMemory / 16;
        mMemoryCache = new LruCache<String, String>(cacheSize) {

            @Override
            protected int sizeOf(String key, String value) {
                // Size is counted in whole kilobytes rounded down, so a value under 1024 bytes
                // weighs 0.
                return value.getBytes().length / 1024;
            }
        };
    }

    public void addObjToMemoryCache(String key, String obj) {
        // An existing key is never replaced, so the first stored value stays until it is removed
        // or evicted.
        if(getObjFromMemCache(key) == null){
            mMemoryCache.put(key, obj);
        }
    }

    public String getObjFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    public void remove(String key) {
        mMemoryCache.remove(key);
    }

    private static String myPid(){
        return TAG+"_"+ android.os.Process.myPid();
    }
}
