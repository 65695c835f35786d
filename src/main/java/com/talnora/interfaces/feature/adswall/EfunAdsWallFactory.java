/*
 * Process-wide factory that resolves an ads-wall region from the market code once, caches it, and
 * builds the matching implementation by class name on every create call.
 */
package com.talnora.interfaces.feature.adswall;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunAdsWallFactory extends BaseFactory{
	public enum AdsWallType{
		DEFUALT,KR,JP,GB;
	}
	private static EfunAdsWallFactory instance;
	
	
	/** 当前工程集成的广告墙类型 */
	private AdsWallType mAdsWallType;
	
	public static EfunAdsWallFactory getInstance() {
		if (instance == null) {
			instance = new EfunAdsWallFactory();
		}
		return instance;
	}
	
	private void initAdsWallType(Context context){
		if(mAdsWallType == null){
			String countryCode  = EfunConfigUtil.getMarketCodeConfig(context);
			// AE and HT both map to the default wall, while JP, KR and GB map to their own. Any
			// other code leaves the type null, and AdsWallConfig throws.
			switch (countryCode) {
			case "AE":
				mAdsWallType = AdsWallType.DEFUALT;
				break;
			case "JP":
				mAdsWallType = AdsWallType.JP;
				break;
			case "KR":
				mAdsWallType = AdsWallType.KR;
				break;
			case "HT":
				mAdsWallType = AdsWallType.DEFUALT;
				break;
			case "GB":
				mAdsWallType = AdsWallType.GB;
				break;
			}
		}
	}
	
	public IEfunAdsWall create(Activity context) {
		this.initAdsWallType(context);
		String className = AdsWallConfig.getAdsWallClassName(mAdsWallType);
		Object obj = invoke(className);
		// A null or wrongly typed instance is reported as class not found.
		if (!(obj instanceof IEfunAdsWall)) {
			throw new RuntimeException("Class not found!!ClassName:" + className);
		}
		return (IEfunAdsWall) obj;
	}
	

}
