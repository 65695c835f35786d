// Stand-in for the KR market's login UI module (com.talnora.krui.inter.EfunManager): not shipped here, a logging no-op;
// logout completes at once (no session to clear) and a URL lookup finds none.
package com.talnora.krui.inter;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.krui.callback.EfunUsercenterListener;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;

public class EfunManager {
    private static final String TAG = "EfunManager-standin";

    private EfunManager() {
    }

    public static EfunManager init(Activity activity) {
        return new EfunManager();
    }

    public void efunBaseLogin(OnEfunLoginListener listener, boolean autoLogin) {
        EfunLogUtil.logD(TAG, "efunBaseLogin: KR login module not available");
    }

    public void efunRestarGame(OnEfunLoginListener listener) {
        EfunLogUtil.logD(TAG, "efunRestarGame: KR login module not available");
    }

    public void efunLoginOut(Activity activity, EfunLogoutListener listener) {
        EfunLogUtil.logD(TAG, "efunLoginOut");
        if (listener != null) {
            listener.afterLogout();
        }
    }

    public void efunUserCenter(Activity activity, EfunUsercenterListener listener, String roleId, String roleName,
            String serverCode, String vipLevel) {
        EfunLogUtil.logD(TAG, "efunUserCenter: KR login module not available");
    }

    public void efunOpenWebViewWithUrl(Activity activity, String serverCode, String roleId, String url) {
        EfunLogUtil.logD(TAG, "efunOpenWebViewWithUrl " + url);
    }

    public void efunOpenWebViewWithOtherUrl(Activity activity, String serverCode, String roleId, String url) {
        EfunLogUtil.logD(TAG, "efunOpenWebViewWithOtherUrl " + url);
    }

    public void efunStartBindPhoneNumberActivityWebView(Activity activity, String serverCode, String roleId) {
        EfunLogUtil.logD(TAG, "efunStartBindPhoneNumberActivityWebView: KR login module not available");
    }

    public void efunKakaoShareWidthDownload(Activity activity, String description, String linkUrl, String downloadText) {
        EfunLogUtil.logD(TAG, "efunKakaoShareWidthDownload: Kakao not available");
    }

    public void efunGetUrlWidthTypeName(Activity activity, String typeName,
            EfunGetURLBySwitchEntity.OnGetURLCallback callback) {
        EfunLogUtil.logD(TAG, "efunGetUrlWidthTypeName " + typeName + ": none");
        if (callback != null) {
            callback.onGetURL("");
        }
    }
}
