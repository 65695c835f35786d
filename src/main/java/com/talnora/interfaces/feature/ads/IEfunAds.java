package com.talnora.interfaces.feature.ads;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;

/**
 * Ads module of a market; only the lifecycle.
 */
public interface IEfunAds extends ILifeCircle {

}
