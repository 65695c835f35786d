/*
 * Shows a recharge page in a RechargeWebView: the view is found once the activity exists, loadData
 * loads the subclass's URL, and reLoad clears page history before building and loading it again. A
 * failing getUrl is logged and loads nothing, as does an empty URL.
 */
package epd.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;

import epd.utils.log.PlatformLogUtil;
import epd.widget.webview.RechargeWebView;

/**
 * 储值网页的基类：用 RechargeWebView 打开子类给出的储值链接，reLoad 重新生成链接并打开
 */
public abstract class BaseRechargeWebFragment extends BaseFragment {

    private RechargeWebView mWebView;

    /**
     * 储值页面链接
     */
    protected abstract String getUrl();

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_base_recharge_web");
    }

    @Override
    protected void onActivityCreated(View view, Bundle bundle) {
        mWebView = (RechargeWebView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "recharge_web"));
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadRechargeUrl();
    }

    /**
     * 回到储值主页：清掉页面历史，重新生成链接并打开
     */
    protected void reLoad() {
        if (mWebView != null) {
            // Cleared first so Back cannot return to pages visited before the reload.
            mWebView.clearHistory();
        }
        loadRechargeUrl();
    }

    private void loadRechargeUrl() {
        // Returns early when the view is gone (destroyed or not found) or the fragment has no
        // activity.
        if (mWebView == null || getActivity() == null) {
            return;
        }
        String url;
        try {
            url = getUrl();
        } catch (Exception e) {
            // 储值地址未初始化（平台未启动）
            PlatformLogUtil.logI("储值链接生成失败", e);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            PlatformLogUtil.logI("储值链接:" + url);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            // Nulled so a later loadData or reLoad hits the guard instead of a destroyed view.
            mWebView = null;
        }
        super.onDestroy();
    }
}
