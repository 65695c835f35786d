/*
 * Reads a text file from the app's assets and turns one named JSON object inside it into a map
 * from lowercased keys to string values. parseJsonToMap relies on parseFileFromAssets, which
 * returns an empty string when the file cannot be read. As a result, a missing file and malformed
 * JSON both end in an empty map rather than an exception reaching the caller.
 */
package com.talnora.ads.adjust.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunAssetsMgr {

    private static String TAG = EfunAssetsMgr.class.getSimpleName();
    private final static String eventTrackFilePath = "efunad_android_gamecodetest.json";

    public static String parseFileFromAssets(Context context, String filename) {

        String result = "";
        try {
            InputStream in = context.getAssets().open(filename);
            // The whole file is read in one call sized by available(), and the bytes are decoded
            // with the platform default charset.
            int length = in.available();

            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();
             result = new String(buffer);
            Log.d(TAG,"result:"+result);
        } catch (IOException e){
            e.printStackTrace();
            // Any read failure leaves the result as the empty string, and only a missing file gets
            // its own log line.
            if(e instanceof FileNotFoundException){
                Log.e(TAG,"没找到文件："+filename);
            }
        }
        return result;
    }


    public static Map<String, String> parseJsonToMap(Context context, String jsonTag, String filename) {
        String json = parseFileFromAssets(context,filename);
        Map<String, String> map = new HashMap<String, String>(16);

        if(!TextUtils.isEmpty(json)){
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getJSONObject throws when the jsonTag section is absent or not an object. The
                // exception is caught below, which leaves the map empty.
                JSONObject eventTrackChild = jsonObject.getJSONObject(jsonTag);
                for (Iterator iterator = eventTrackChild.keys(); iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    // 键统一转为小写，查找时不区分大小写
                    String lowerCaseKey = key.toLowerCase(Locale.ENGLISH);
                    // optString turns non-string values such as numbers into their text. Keys that
                    // differ only by case overwrite each other, and the last one iterated wins.
                    map.put(lowerCaseKey, eventTrackChild.optString(key));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        return map;
    }
}
