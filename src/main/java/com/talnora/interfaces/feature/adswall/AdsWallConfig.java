/*
 * Maps the ads-wall region chosen by the factory to the fully qualified class name the factory
 * loads; each of the four regions has its own class.
 */
package com.talnora.interfaces.feature.adswall;

import com.talnora.core.tools.EfunLogUtil;

public class AdsWallConfig {
	private final static String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.adswall.impl.";
	private final static String CLASS_NAME_DEFAULT = CLASS_PACKAGE_NAME+"EfunAdsWallDefault";
	private final static String CLASS_NAME_KR = CLASS_PACKAGE_NAME+"EfunAdsWallKR";
	private final static String CLASS_NAME_JP = CLASS_PACKAGE_NAME+"EfunAdsWallJP";
	private final static String CLASS_NAME_GB = CLASS_PACKAGE_NAME+"EfunAdsWallGB";
	private static final String TAG = AdsWallConfig.class.getSimpleName();
	
	/**
	 * 获取需要调用的积分墙
	 */
	public static String getAdsWallClassName(EfunAdsWallFactory.AdsWallType adsWallType){
		String className;
		// Null means the factory's market-code switch matched nothing. It is logged and becomes an
		// exception instead of a lookup.
		if(adsWallType == null){
			EfunLogUtil.logE(TAG+":AdsWallType 没有初始化！！！");
			throw new RuntimeException("配置有误！！");
		}
		switch (adsWallType) {
		case DEFUALT:
			className = CLASS_NAME_DEFAULT;
			break;
		case KR:
			className = CLASS_NAME_KR;
			break;
		case JP:
			className = CLASS_NAME_JP;
			break;
		case GB:
			className = CLASS_NAME_GB;
			break;
		// Reached only by a constant added to AdsWallType without a case here.
		default:
			throw new RuntimeException("配置有误！！");
		}
		return className;
	}
}
