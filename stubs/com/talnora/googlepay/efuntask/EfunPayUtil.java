// Stand-in for the Google Play billing module's pay helpers (com.talnora.googlepay.efuntask.EfunPayUtil).
package com.talnora.googlepay.efuntask;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.EfunWebBillActivity;
import com.talnora.googlepay.bean.WebOrderBean;

public class EfunPayUtil {

	/** Opens the web wallet screen the intent names with the order. */
	public static void startGWWallet(Activity activity, WebOrderBean webOrderBean, Intent intent) {
		EfunLogUtil.logI("efun", "start web wallet for user " + webOrderBean.getUserId() + ", server " + webOrderBean.getServerCode());
		intent.putExtra(EfunWebBillActivity.KEY_WEB_ORDER_BEAN, webOrderBean);
		activity.startActivity(intent);
	}
}
