/*
 * Script-enabled WebView that exposes a bridge object to page scripts under the name ESDK, so they
 * can query platform values. init builds the bridge first and hands it to the base view. It then
 * adds a thin progress bar, which the chrome client fills and PlatformWebViewClient shows or
 * hides.
 */
package epd.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.talnora.core.component.EfunWebView;
import com.talnora.core.js.PlatNative2JS;
import com.talnora.core.tools.EfunResourceUtil;

public class WebViewWithJS extends EfunWebView {

    protected boolean DISABLE_SSL_CHECK_FOR_TESTING = false;
    private ProgressBar mLoading;

    public WebViewWithJS(Context context) {
        super(context);
        init();
    }

    public WebViewWithJS(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void init() {
        // The bridge is built with the Context constructor, so it holds no Fragment and its photo
        // request does nothing.
        SeaPlatformNative2JS seaPlatformNative2JS = new SeaPlatformNative2JS(getContext(), this);
        setPlatNative2JS(seaPlatformNative2JS);
        mLoading = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        android.widget.RelativeLayout.LayoutParams rl = new android.widget.RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, 5);
        mLoading.setLayoutParams(rl);
        mLoading.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(),
                "epd_progress_web_loading_horizontal"));
        mLoading.setIndeterminate(false);
        Drawable drawable = getContext().getResources().getDrawable(
                EfunResourceUtil.findDrawableIdByName(getContext(),
                        "epd_progress_web_loading_horizontal"));
        mLoading.setProgressDrawable(drawable);
        this.addView(mLoading);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultFontSize(20);
        settings.setLoadsImagesAutomatically(true);
        this.requestFocusFromTouch();
        setWebViewClient(new PlatformWebViewClient(mLoading));
        // Mixed-content mode and third-party cookie settings exist only from Lollipop on, so older
        // devices keep their defaults.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mLoading.setProgress(newProgress);
            }
        });
        // The bridge instance given to the base view is the one page scripts reach as ESDK.
        addJavascriptInterface(seaPlatformNative2JS, "ESDK");
    }

    /**
     * Lets callers restyle or hide the bar.
     */
    public ProgressBar getProgressBar() {
        return mLoading;
    }

    public void setPlatform2Native(PlatNative2JS platform2Native2JS) {
        setPlatNative2JS(platform2Native2JS);
    }

}
