/*
 * Measures the screen once, at construction, from an activity's resources and classifies it as
 * phone or tablet and portrait or landscape. getAvailableScreen then scales the stored size by
 * fixed fractions chosen by those two flags. A static helper reads the status bar height through
 * reflection.
 */
package epd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

/**
 * 描述: 屏幕类
 *
 */

public class ScreenHelper {
    
    Activity activity;
    
    boolean isPhone;//是否是手机
    boolean isPortrait = false;
    int screenWidth;
    int screenHeight;
    
    public ScreenHelper(Activity ac) {
        activity = ac;
        init();
    }
    
    private void init() {
        // With a null activity every field keeps its default: sizes 0, isPhone false and
        // isPortrait false, so the screen counts as a landscape tablet.
        if (activity == null) return;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Configuration cf = activity.getResources().getConfiguration(); //获取设置的配置信息
        if (Build.VERSION.SDK_INT > 16) {
            // Converts dp to pixels: densityDpi 480 and screenWidthDp 360 give 3.0 * 360 = 1080.
            screenWidth = (int) (cf.densityDpi / 160.0 * cf.screenWidthDp);
            screenHeight = (int) (cf.densityDpi / 160.0 * cf.screenHeightDp);
        } else {
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        if (cf.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // Diagonal in inches from physical dpi: 1080/400 and 1920/400 give sqrt(2.7^2 + 4.8^2),
        // about 5.5, which is below 6 and counts as a phone.
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        if (screenInches >= 6.0) //6英寸作为手机和平板的分水岭
        {
            isPhone = false;
        } else {
            isPhone = true;
        }
    }
    
    public int[] getAvailableScreen(Context context) {
        int screenWidth, screenHeight;
        if (isPhone) {
            if (isPortrait) {
                // Multiplication comes before integer division, so a 1080x1920 portrait phone gets
                // 945 x 1536.
                screenWidth = this.screenWidth * 7 / 8;
                screenHeight = this.screenHeight * 4 / 5;
            } else {
                screenWidth = this.screenWidth * 7 / 8;
                screenHeight = this.screenHeight * 7 / 8;
            }
            
        } else {
            if (isPortrait) {
                screenWidth = this.screenWidth * 2 / 3;
                screenHeight = this.screenHeight * 3 / 5;
            } else {
                screenWidth = this.screenWidth * 3 / 5;
                screenHeight = this.screenHeight * 7 / 8;
            }
        }
        return new int[]{screenWidth, screenHeight};
    }
    
    public boolean isTablet() {
        return !isPhone;
    }
    
    public int getScreenWidth() {
        return screenWidth;
    }
    
    public int getScreenHeight() {
        return screenHeight;
    }
    
    public boolean isPhone() {
        return isPhone;
    }
    
    public boolean isPortrait() {
        return isPortrait;
    }
    
    
    public static int calcStatusBarHeight(Context mContext) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, status_bar_height = -1;
        try {
            // Reads the internal dimension resource id by reflection and resolves it to pixels;
            // any failure along the way leaves the result at -1.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            status_bar_height = mContext.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status_bar_height;
    }
}
