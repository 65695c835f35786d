/*
 * Opens a web page for the default product by starting the WebClient activity with the entity's
 * URL passed in the "activityUrl" extra. The switch-based URL lookup is an empty method.
 */
package com.talnora.interfaces.feature.web.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.web.IEfunWebPage;
import com.talnora.os.sdk.google.WebClient;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

/**
 * 默认流程：用efun的WebClient打开webUrl
 */
public class EfunWebPageDefault extends EfunBaseProduct implements
		IEfunWebPage{

	@Override
	public void openWebView(Activity activity, EfunWebPageEntity efunWebPageEntity) {
		EfunLogUtil.logD("webUrl:" + efunWebPageEntity.getWebUrl());
		// A null or empty URL starts nothing, and this method never calls any callback, so the
		// caller gets no signal in that case.
		if (!TextUtils.isEmpty(efunWebPageEntity.getWebUrl())) {
			Intent intent = new Intent(activity, WebClient.class);
			intent.putExtra("activityUrl", efunWebPageEntity.getWebUrl());
			activity.startActivity(intent);
		}
	}

	@Override
	public void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity efunGetURLBySwitchEntity) {

	}
}
