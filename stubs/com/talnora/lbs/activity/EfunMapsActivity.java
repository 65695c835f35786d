// Stand-in for the maker's LBS map screen (com.talnora.lbs.activity.EfunMapsActivity): no maps here, it closes at once with RESULT_CANCELED.
package com.talnora.lbs.activity;

import android.app.Activity;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;

public class EfunMapsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EfunLogUtil.logD("EfunMapsActivity-standin", "maps not available, closing");
        setResult(RESULT_CANCELED);
        finish();
    }
}
