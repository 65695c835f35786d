/*
 * Converts screen measurements into pixel sizes used for layout. getAvailableScreen and isPortrait
 * read the configuration through an Activity cast, so callers must pass an Activity context. The
 * remaining helpers convert between dp, sp and px from display metrics, or derive a size from the
 * screen diagonal.
 */
package epd.utils.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

public class Screen {
	/**
	 * 响应横竖滑动
	 * 
	 * @return <b>*0:</b>当前屏幕宽度 <br>
	 *         <b>*1:</b>当前屏幕下的可用高度
	 */
	static public int[] getAvailableScreen(Context context) {

		// Any non-Activity context throws a ClassCastException here.
		final Activity currentAcivity = (Activity) context;

		// the result is not used
		isTablet(currentAcivity);

		int currentScreenWidth;// 屏幕宽度
		int currentScreenHeight;// 屏幕高度
		// 检测屏幕分辨率
		Configuration config = currentAcivity.getResources().getConfiguration();
		// This converts dp to px as dp * densityDpi / 160. For example, 360 dp at 480 dpi gives
		// 1080 px.
		currentScreenWidth = (int) ((config.densityDpi / 160.0) * config.screenWidthDp);
		currentScreenHeight = (int) ((config.densityDpi / 160.0) * config.screenHeightDp);

		int availableScreenWidth = 0;
		int availableScreenHeight = 0;

		// Any orientation other than portrait uses 7/8 of both sides, while portrait uses 7/8 of
		// the width and 4/5 of the height. For example, a width of 1080 gives 945.
		if (config.orientation != Configuration.ORIENTATION_PORTRAIT) {
			/*** 非竖屏状态 **/
			availableScreenWidth = currentScreenWidth * 7 / 8;
			availableScreenHeight = currentScreenHeight * 7 / 8;

		} else {
			/*** 竖屏状态 ***/
			availableScreenWidth = currentScreenWidth * 7 / 8;
			availableScreenHeight = currentScreenHeight * 4 / 5;
		}

		int[] screensize = new int[] { availableScreenWidth,
				availableScreenHeight };
		return screensize;
	}

	public static boolean isPortrait(Context context) {
		Activity currentAcivity = (Activity) context;
		Configuration config = currentAcivity.getResources().getConfiguration();
		return (config.orientation == Configuration.ORIENTATION_PORTRAIT) ? true
				: false;
	}

	/**
	 * 判断用户设备是否是平板设备
	 */
	@SuppressLint("NewApi")
	public static boolean isTablet(Context context) {
		WindowManager wm=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display=wm.getDefaultDisplay();
		float screenWidth  = display.getWidth();
		float screenHeight = display.getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// The diagonal in inches is the square root of (px/dpi)² for each axis, and 6 inches or
		// more counts as a tablet.
		double x = Math.pow(dm.widthPixels/dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels/dm.ydpi, 2);
		// 屏幕尺寸
		double screenInches = Math.sqrt(x + y);
		// 大于6尺寸则为Pad
		if (screenInches >= 6){
			return true;
		}
		return false;
	}
	
	public static int countTextSize(Context context,float textSize){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		
		float width = dm.heightPixels ;  
		float height = dm.widthPixels;  
		float density=dm.density;
		
		// The diagonal in pixels divided by 160 * density scales textSize. For example, 1080x1920
		// at density 3 gives a diagonal of about 2203, then about 4.59, so a textSize of 10 yields
		// 45; the axis order does not affect the diagonal.
		double d = Math.sqrt((width * width + height * height));
		double xdpi = d / (160 * density);
		return (int)(xdpi * textSize);
		
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dp2px(Context context, float dp) {
		// The cast truncates, unlike dip2px, which rounds. So a value of 2.9 gives 2 here but 3
		// there.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest integer for non-negative values.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

}
