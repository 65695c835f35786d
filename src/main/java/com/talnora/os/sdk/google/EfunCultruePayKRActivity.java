/*
 * Fullscreen, sensor-landscape payment screen on BaseEfunGuidestoreActivity. It passes the
 * "skuPayId" extra to efunPayment in onCreate. setGameMessage loads appId from the
 * "culturelandAppId" string resource and then calls setGuideBundle.
 */
package com.talnora.os.sdk.google;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.guide.BaseEfunGuidestoreActivity;

public class EfunCultruePayKRActivity extends BaseEfunGuidestoreActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	    
	    Bundle extras = getIntent().getExtras();
	    // The intent must carry extras, since getExtras() can return null; a missing key yields a
	    // null id.
	    String skyPayId = extras.getString("skuPayId");
	    
	    efunPayment(skyPayId);
	}

	public boolean isDeveloper() {
		// Returns true only when getTestFile() returns 0.
		return getTestFile() == 0;
	}

	public void setGameMessage() {
		appId = EfunResourceUtil.findStringByName(this, "culturelandAppId");
		EfunLogUtil.logI("efunkr cultureland","cultureland appid --> " + appId);
		setGuideBundle();
	}
}
