// Stand-in for Google Play services (com.google.android.gms.common.api.Status).
package com.google.android.gms.common.api;

public class Status {
    public static final int SUCCESS = 0;
    /** CommonStatusCodes.API_NOT_CONNECTED */
    public static final int API_NOT_CONNECTED = 17;

    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public boolean isSuccess() {
        return mStatusCode <= SUCCESS;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + mStatusCode + "}";
    }
}
