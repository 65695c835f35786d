// Stand-in for the Adjust SDK (com.adjust.sdk.AdjustEventSuccess): the stand-in never reports one.
package com.adjust.sdk;

public class AdjustEventSuccess {
    public String eventToken;

    @Override
    public String toString() {
        return "AdjustEventSuccess{eventToken=" + eventToken + "}";
    }
}
