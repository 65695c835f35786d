/*
 * Fullscreen payment screen on BaseBillingFragment. setBundleValue copies user, server and role
 * details from the intent into the inherited bean and starts the payment with the "skuPayId"
 * extra. setProductMessage supplies the app id from the "TstoreAppId" string resource and an empty
 * product id list.
 */
package com.talnora.os.sdk.google;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tstore.pay.BaseBillingFragment;

public class EfunTstorePayKRActivity extends BaseBillingFragment{

	private String skyPayId;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

	protected boolean isDeveloper() {
		// Always false, unlike the Cultureland screen, whose answer depends on getTestFile().
		return false;
	}

  /**
   * Every value comes from intent extras, which must be present or this throws; the role field is
   * filled from "roleName".
   */
  protected void setBundleValue() {
      Bundle extras = getIntent().getExtras();
      
      bean.setUserId(extras.getString("userId"));
    	bean.setCreditId(extras.getString("creditId"));
    	bean.setServerCode(extras.getString("serverCode"));
    	bean.setRemark(extras.getString("remark"));
      bean.setEfunRole(extras.getString("roleName"));
    	bean.setEfunLevel(extras.getString("level"));
    	skyPayId = extras.getString("skuPayId");

  	  // Runs only after every bean field is set, so the payment sees the complete order data.
  	  startPayment(skyPayId);
  }

	protected void setProductMessage() {
		aid = EfunResourceUtil.findStringByName(this, "TstoreAppId");
		EfunLogUtil.logI("efunkr tstore","tstore appid --> " + aid);
		pIds = new String[]{};	
	}

}
