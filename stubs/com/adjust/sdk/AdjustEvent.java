// Stand-in for the Adjust SDK (com.adjust.sdk.AdjustEvent): an event token with an optional revenue.
package com.adjust.sdk;

public class AdjustEvent {
    private String mEventToken;
    private double mRevenue;
    private String mCurrency;

    public AdjustEvent(String eventToken) {
        mEventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        mRevenue = revenue;
        mCurrency = currency;
    }

    @Override
    public String toString() {
        return "AdjustEvent{token=" + mEventToken + (mCurrency == null ? "" : ", revenue=" + mRevenue + " " + mCurrency) + "}";
    }
}
