// Stand-in for the Adjust SDK (com.adjust.sdk.OnEventTrackingSucceededListener).
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData);
}
