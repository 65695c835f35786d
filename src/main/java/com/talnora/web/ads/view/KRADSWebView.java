/*
 * Shows an ad wall in a window that may be scaled down, with one web view that works through a
 * queue of URLs taken from the launching intent. onCreate reads the config entity and URL list,
 * sizes the window, builds EfunAdsWallMainView, loads the first URL and wires the buttons. The
 * close button, the unauthorized back button and the system back key each load the next queued
 * URL, or call finishAndReturn once the queue is empty. finishAndReturn stores the time if the
 * daily checkbox is ticked, finishes and notifies EfunCloseCallbackManager. The nested clients
 * drive a loading toast, turn JavaScript dialogs into native dialogs, and send links clicked after
 * a page has loaded to a custom tab.
 */
package com.talnora.web.ads.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.talnora.core.component.EfunWebView;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.web.ads.bean.EfunAdsWallConfigEntity;
import com.talnora.web.ads.core.EfunCloseCallbackManager;
import com.talnora.web.ads.util.EfunAdsWallUtil;

import java.util.ArrayList;

public class KRADSWebView extends Activity {
    private static final String TAG = KRADSWebView.class.getName();
    /**
     * Static, so it is shared by every instance of this activity. It is set true after the first
     * progress callback and cleared in onPageFinished, which stops setToastLoading from calling
     * show again while the toast is up.
     */
    private static boolean isToastLoadingShowing = false;

    /**
     * Built lazily by setToastLoading on the first progress callback, with colours chosen from
     * unAuthorized.
     */
    private LoadToast mLoadToast = null;
    private EfunWebView mWebView;
    private ImageView mCheckBox;
    private ImageView mCloseBtn;
    private ImageView mBackBtn;
    private ImageView mUnAuthorizedBackBtn;
    private View mDailyHintContent;

    /**
     * Flipped by both the checkbox and its hint text, and read only in finishAndReturn to decide
     * whether today's time is saved.
     */
    private boolean isDailyChecked = false;
    /**
     * Remaining URLs. onCreate and onCloseButtonClick each remove index 0, so the list acts as a
     * queue and the activity ends when it runs out.
     */
    private ArrayList<String> urlList;

    /**
     * Copied from the config in onCreate before any page loads, and used only to pick the toast
     * colours.
     */
    boolean unAuthorized = false;

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // When the fullscreen flag is cleared and system bars reappear, the soft keyboard
                // is hidden.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    EfunAdsWallUtil.closeSoftwarKeyboard(KRADSWebView.this);
                }
            }
        });

        // onCreate needs this extra to be present, because its getters are called without a check.
        EfunAdsWallConfigEntity configEntity = (EfunAdsWallConfigEntity) getIntent().getSerializableExtra("configEntity");

        float percentageWidth = configEntity.getWallScreenPercentageWidth();
        float percentageHeight = configEntity.getWallScreenPercentageHeight();

        int[] screenWidthAndHeight = EfunAdsWallUtil.getScreenPhysicalPixel(this);
        int screenWidth = screenWidthAndHeight[0];
        int screenHeight = screenWidthAndHeight[1];

        //判断显示大小
        if (percentageWidth != 1.0f || percentageHeight != 1.0f) {
            screenWidth = (int) (screenWidth * percentageWidth);
            screenHeight = (int) (screenHeight * percentageHeight);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.height = screenHeight;
            layoutParams.width = screenWidth;
            getWindow().setAttributes(layoutParams);
        }

        EfunAdsWallMainView adsWallMainView = new EfunAdsWallMainView(this, configEntity, screenWidth, screenHeight);

        setContentView(adsWallMainView, new ViewGroup.LayoutParams(screenWidth, screenHeight));
        unAuthorized = configEntity.isUnauthorize();

        urlList = getIntent().getStringArrayListExtra("urlList");
        //webview
        mWebView = adsWallMainView.getWebView();

        if (mWebView != null) {
            mWebView.setWebChromeClient(new MyWebChromeClient());
            mWebView.setWebViewClient(new MyWebViewClient());
            // A missing or empty list ends the activity at once through finishAndReturn, which
            // also fires the close callback.
            if (urlList != null && urlList.size() > 0) {
                // Removing rather than reading the first URL lets the next close press move on to
                // the following entry.
                String url = urlList.remove(0);
                EfunLogUtil.logI(TAG, "当前打开的链接： " + url);
                mWebView.loadUrl(url);
            } else {
                EfunLogUtil.logI(TAG, "出现未知错误，链接列表为空");
                finishAndReturn();
            }
        }

        mCheckBox = adsWallMainView.getCheckBox();
        if (mCheckBox != null) {
            // The checkbox and the hint text get the same toggle listener, so tapping either one
            // flips the same state.
            onCheckBoxClick(this, mCheckBox);
        }

        //close
        mCloseBtn = adsWallMainView.getCloseBtn();
        if (mCloseBtn != null) {
            mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseButtonClick();
                }
            });
        }

        //back
        mBackBtn = adsWallMainView.getBackBtn();

        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button only steps back through web history; it never closes the
                    // activity or advances the queue.
                    if (mWebView != null && mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                }
            });
        }

        //un authorized back
        mUnAuthorizedBackBtn = adsWallMainView.getUnAuthorizedBackBtn();

        if (mUnAuthorizedBackBtn != null) {
            mUnAuthorizedBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unauthorized back acts like close: it shows the next queued URL or ends the
                    // activity.
                    onCloseButtonClick();
                }
            });
        }

        mDailyHintContent = adsWallMainView.getDailyHintContent();
        if (mDailyHintContent != null) {
            onCheckBoxClick(this, mDailyHintContent);
        }
    }


    private void setToastLoading() {
        // Each progress change calls this method, but the toast is built only once per activity.
        if (mLoadToast == null) {
            if (unAuthorized) {
                mLoadToast = new LoadToast(this)
                        .setText("page loading...")
                        .setTextColor(Color.WHITE)
                        .setBackgroundColor(Color.BLACK)
                        .setProgressColor(Color.WHITE);
            } else {
                mLoadToast = new LoadToast(this)
                        .setText("page loading...")
                        .setBackgroundColor(Color.parseColor("#0099FF"))
                        .setProgressColor(Color.WHITE);
            }
        }
        if (!isToastLoadingShowing) {
            mLoadToast.show();
        }
    }

    private void onCloseButtonClick() {

        // Shared by the close button, the unauthorized back button and the system back key. Each
        // call uses up one queued URL.
        if (urlList != null && urlList.size() > 0) {
            String url = urlList.remove(0);
            EfunLogUtil.logI(TAG, "当前打开的链接： " + url);
            mWebView.loadUrl(url);

        } else {
            finishAndReturn();
        }
    }

    /**
     * check Box on click.
     *
     * @param context
     * @param checkBox
     */
    private void onCheckBoxClick(final Context context, View checkBox) {

        // Whichever view is tapped, only mCheckBox changes its drawable, looked up by name at
        // click time; the hint view just forwards the toggle.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDailyChecked) {
                    if (mCheckBox != null)
                        mCheckBox.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "sdk_checkbox_2"));
                    isDailyChecked = true;
                } else {
                    if (mCheckBox != null)
                        mCheckBox.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "sdk_checkbox"));
                    isDailyChecked = false;
                }
            }
        });

    }


    private void finishAndReturn() {
        // When ticked, the current millis are saved through saveLastDailyTime before the activity
        // closes.
        if (isDailyChecked) {
            EfunLogUtil.logI(TAG, "checkbox改变，今天内不再弹出广告！");
            EfunAdsWallUtil.saveLastDailyTime(KRADSWebView.this, System.currentTimeMillis());
        } else {
            EfunLogUtil.logI(TAG, "没有勾选今天不再显示");
        }
        // The activity finishes first and the close callback is notified afterwards, so listeners
        // hear about the close after finish has been requested.
        finish();
        EfunCloseCallbackManager.getInstant().webCloseClick();
    }

    @Override
    public void onBackPressed() {
        // The system back key does not navigate web history; it advances the queue the same way
        // the close button does.
        onCloseButtonClick();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            EfunAdsWallUtil.closeSoftwarKeyboard(KRADSWebView.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EfunAdsWallUtil.closeSoftwarKeyboard(KRADSWebView.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the toast as finished so it does not stay on screen after the activity is hidden.
        if (mLoadToast != null) mLoadToast.success();
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and child views are removed before the web view is destroyed, all
        // before the activity's own teardown.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }


    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Called many times per page. The shared flag is set after the first call so later
            // calls skip show until onPageFinished clears it.
            setToastLoading();
            isToastLoadingShowing = true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            EfunLogUtil.logI(TAG, "onJsAlert");
            AlertDialog.Builder b = new AlertDialog.Builder(KRADSWebView.this);
            b.setTitle("Notification").setMessage(message).setNeutralButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }

            }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            b.setCancelable(false);
            b.create().show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            EfunLogUtil.logI(TAG, "onJsConfirm");
            AlertDialog.Builder b = new AlertDialog.Builder(KRADSWebView.this);
            b.setTitle("Notification").setMessage(message).setNeutralButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }

            }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            b.setCancelable(false);
            b.create().show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            EfunLogUtil.logI(TAG, "onJsPrompt");
            AlertDialog.Builder b = new AlertDialog.Builder(KRADSWebView.this);
            b.setTitle("Notification").setMessage(message).setNeutralButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }

            }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            b.setCancelable(false);
            b.create().show();
            return true;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * True between onPageStarted and onPageFinished. It decides whether a navigation stays
         * inside the web view.
         */
        boolean isPageLoading = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            EfunLogUtil.logI(TAG, "webview内点击超链接跳转:" + url);
            EfunLogUtil.logI(TAG, "isPageLoading : " + isPageLoading);
            // Starts as false, so navigation during a page load, such as a redirect, is left to
            // the WebView to load itself.
            boolean returnResult = false;

            // links clicked after the page has loaded open in a custom tab
            if (!isPageLoading) {
                try {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                            .enableUrlBarHiding().build();
                    customTabsIntent.launchUrl(KRADSWebView.this, Uri.parse(url));
                    returnResult = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the custom tab cannot be launched, returning false lets the web view load
                    // the URL instead.
                    returnResult = false;
                    EfunLogUtil.logI(TAG, "webview内异常返回 false");
                }
            }
            return returnResult;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            EfunLogUtil.logI(TAG, "onPageFinished");

            if (mLoadToast != null) mLoadToast.success();
            // Clearing the shared flag lets the next page's progress show the toast again.
            isToastLoadingShowing = false;
            isPageLoading = false;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Switches the toast to its error state. The shared showing flag is left as it is.
            if (mLoadToast != null) mLoadToast.error();
        }


        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            EfunLogUtil.logI(TAG, "error:" + error.toString());
            // Every SSL error cancels the load, so a page with a certificate problem is not shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            EfunLogUtil.logI(TAG, "onPageStarted");
            // From here until onPageFinished, shouldOverrideUrlLoading keeps navigations inside
            // the web view.
            isPageLoading = true;
        }
    }
}
