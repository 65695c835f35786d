/*
 * Web page contract for a market: openWebView shows the page an EfunWebPageEntity describes, and
 * getUrlWidthSwitch resolves a URL from an EfunGetURLBySwitchEntity.
 */
package com.talnora.interfaces.feature.web;

import android.app.Activity;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.interfaces.common.ILifeCircle;

/**
 * Web pages of a market.
 */
public interface IEfunWebPage extends ILifeCircle {
    void openWebView(Activity activity, EfunWebPageEntity entity);

    void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity entity);
}
