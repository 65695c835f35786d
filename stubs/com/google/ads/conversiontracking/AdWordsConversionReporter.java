// Stand-in for the AdWords conversion tracking SDK (com.google.ads.conversiontracking.AdWordsConversionReporter): reports nothing, only logs.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label, String value,
            boolean isRepeatable) {
        Log.d("AdWords-standin", "reportWithConversionId " + conversionId + " " + label + " " + value + " " + isRepeatable);
    }
}
