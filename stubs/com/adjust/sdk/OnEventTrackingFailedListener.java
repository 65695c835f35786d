// Stand-in for the Adjust SDK (com.adjust.sdk.OnEventTrackingFailedListener).
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData);
}
