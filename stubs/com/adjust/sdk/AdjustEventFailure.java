// Stand-in for the Adjust SDK (com.adjust.sdk.AdjustEventFailure): the stand-in never reports one.
package com.adjust.sdk;

public class AdjustEventFailure {
    public String eventToken;

    @Override
    public String toString() {
        return "AdjustEventFailure{eventToken=" + eventToken + "}";
    }
}
