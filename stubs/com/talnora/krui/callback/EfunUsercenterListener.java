// Stand-in for the KR market UI module's user-centre listener (com.talnora.krui.callback.EfunUsercenterListener).
package com.talnora.krui.callback;

import android.app.Activity;

public interface EfunUsercenterListener {
    void afterLogout();

    void cafeOpen(Activity activity, String url);

    void bindPhone(Activity activity, String url);
}
