/*
 * Static helpers that look up Android resources by name, read country-specific strings and check
 * the screen size and orientation.
 */
package com.dalsafen.game.window.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;

import com.talnora.core.tools.EfunResourceUtil;

public class ResourceUtil {

    public static boolean isLargeScreen(Context context){
        // Masking with SCREENLAYOUT_SIZE_MASK and comparing with >= means both large and xlarge
        // screens return true.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getResourceId(Context context, String dir, String resourcesName){
        int resIdd = context.getResources().getIdentifier(resourcesName,dir,
                context.getPackageName());
        // getIdentifier returns 0 when no resource matches. That 0 is logged and returned as is,
        // so callers receive 0 rather than an exception.
        if(resIdd == 0){
            Log.e("platform","资源文件读取不到！resourcesName:"+resourcesName);
        }
        return resIdd;
    }

    public static String getResourceString(Context context, String countryCode,String resourcesName){
        // The name is prefixed with the country code. For example, "en" and "epd_url_icon" look up
        // "en_epd_url_icon".
        return EfunResourceUtil.findStringByName(context, countryCode + "_" + resourcesName);
    }

    public static boolean isPortrait(Activity context) {

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = dm.widthPixels;
        double y = dm.heightPixels;

        if(y > x){
            return true;
        }else if(y < x){
            return false;
        }
        // This is reached only when width equals height, and it returns true, so a square display
        // counts as portrait.
        return !(y < x);
    }
}
