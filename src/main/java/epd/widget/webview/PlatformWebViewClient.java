/*
 * WebView client that shows the given progress bar while a page loads and hides it when loading
 * finishes. It logs load errors and requested URLs, and stops any load whose SSL check fails.
 */
package epd.widget.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class PlatformWebViewClient extends WebViewClient {
    private ProgressBar mLoading;

    public PlatformWebViewClient(ProgressBar progressBar) {
        this.mLoading = progressBar;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        Log.e("platform", "errorCode:" + i);
        Log.e("platform", "failingUrl:" + s1);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling drops the load instead of going on past the certificate error.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("platform", "onPageFinished url " + url);
        super.onPageFinished(view, url);
        // The bar is hidden after the base call; onPageStarted makes it visible again for the next
        // load.
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("platform", "shouldOverrideUrlLoading url:" + url);
        // Returning the base result leaves the WebView to load the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
