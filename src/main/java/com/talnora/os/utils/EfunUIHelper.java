/*
 * Keeps one shared helper whose static DisplayMetrics snapshot of the default display backs the
 * size and orientation queries. getInstance(Context) refreshes the snapshot on every call by
 * casting the context to Activity, so it must be given an Activity. The no-argument variant
 * returns the last snapshot unchanged.
 */
package com.talnora.os.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

public class EfunUIHelper {

	
	private static EfunUIHelper efunHelper;
	private static Display defaultDisplay;
	private static DisplayMetrics outMetrics;
	private boolean isInMuliMode;
	private EfunUIHelper(){
		outMetrics = new DisplayMetrics();
	}
	/**
	 * 初始化
	 */
	public static EfunUIHelper getInstance(Context context){
		if(efunHelper == null){
			efunHelper = new EfunUIHelper();
		}
		//执行初始化获取屏幕高度等数据
		init((Activity)context);
		return efunHelper;
	}
	@Deprecated
	public static EfunUIHelper getInstance(){
		if(efunHelper == null){
			efunHelper = new EfunUIHelper();
		}
		return efunHelper;
	}
	
	public static void init(Activity activity){
		defaultDisplay = activity.getWindowManager().getDefaultDisplay();
		defaultDisplay.getMetrics(outMetrics);
	}
	
	/**
	 * 获取像素宽度
	 */
	public int getPxWidth(){
		return outMetrics.widthPixels;
	}
	/**
	 * 获取当前系统的像素高度
	 */
	public int getPxHeight(){
		return outMetrics.heightPixels;
	}
	/**
	 * Equal sides count as portrait: 1080 by 1080 gives true, while 1920 wide by 1080 high gives
	 * false.
	 */
	public boolean isPortrait(){
		double dx = outMetrics.widthPixels;
		double dy = outMetrics.heightPixels;
		if (dy>dx) {
			return true;
		}else if (dy>=dx){
			return true;
		}else {
			return false;
		}
	}
	public boolean isAndroid24(){
	    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}
	
	public boolean isInMultiMode(){
		return isInMuliMode;
	}
	/**
	 * Only stores the flag; nothing here detects multi-window mode.
	 */
	public void setInMultiMode(boolean isInMulti){
		this.isInMuliMode = isInMulti;
	}
}
