/*
 * Web-page fragment that loads its URL only once BaseFragment's prepared and visible flags are
 * both set. Page script can call into native code through a bridge. The URL comes from the request
 * URL set on the fragment, or else from the "Url" argument, and is remembered so the page can be
 * reloaded after Facebook's close-popup page finishes. When an activity returns a result carrying
 * a callback name, the first picked image is uploaded while a loading image is shown, and its URL
 * is handed to that JavaScript callback.
 */
package epd.module.Common.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.jph.takephoto.model.TImage;

import epd.base.BaseFragment;
import epd.event.util.PlatformEventUtil;
import epd.utils.CommonUtil;
import epd.utils.EEETakePhotoActivity;
import epd.utils.image.UploadImageUtil;
import epd.utils.log.PlatformLogUtil;
import epd.widget.webview.PlatformWebViewClient;
import epd.widget.webview.SeaPlatformNative2JS;
import epd.widget.webview.WebViewWithJS;

import java.util.ArrayList;

public class LazyLoadWebFr extends BaseFragment {
    private WebViewWithJS mWebView;
    private ImageView mLoading;
    /**
     * Used to reload the page when Facebook's close-popup page finishes loading.
     */
    private String mPageUrl;    // 记录当前页面url

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_lazy_load_web");
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        mLoading = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "iv_loading"));
        // Plays the bundled loading drawable as an animated GIF inside the loading image.
        Glide.with(getActivity()).load(Integer.valueOf(CommonUtil.getEfunOrQfunDrawableId(getActivity(), "loading"))).asGif().into(mLoading);
        mWebView = (WebViewWithJS) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "js_web"));
        //设置platform交互层
        mWebView.setPlatform2Native(new SeaPlatformNative2JS(this, mWebView));
        // The custom client hides the progress bar once any page finishes, in addition to what
        // PlatformWebViewClient does.
        mWebView.setWebViewClient(new PlatformWebViewClient(mWebView.getProgressBar()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebView.getProgressBar().setVisibility(View.GONE);
                // After Facebook's close-popup page, the remembered URL is loaded again; nothing
                // happens if no non-blank URL has been recorded.
                if (url.startsWith("https://m.facebook.com/plugins/close_popup.php")) {
                    if (mPageUrl != null && mPageUrl.trim().length() > 0) {
                        mWebView.loadUrl(mPageUrl);
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Both flags come from BaseFragment; if either is unset, the call does nothing.
        if (isPrepared && isVisible) {
            super.loadData();
            // A request URL, such as the one BaseModuleFrAdapter sets, takes precedence over the
            // Url argument.
            if (EfunStringUtil.isNotEmpty(getRequestUrl())) {
                PlatformLogUtil.logI("getRequestUrl:" + getRequestUrl());
                mPageUrl = getRequestUrl();
                mWebView.loadUrl(getRequestUrl());

            } else if (getArguments() != null) {
                String url = getArguments().getString("Url");
                if (EfunStringUtil.isNotEmpty(url)) {
                    PlatformLogUtil.logI("Url:" + url);
                    mPageUrl = url;
                    mWebView.loadUrl(url);
                }
            } else {
                // Reached only when there are no arguments at all; with arguments but an empty
                // Url, nothing is loaded and mPageUrl keeps its old value.
                mPageUrl = "";
                mWebView.loadUrl("");
            }
        }


    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    public void showLoading() {
        // Shown while an upload runs; stopLoading hides it again on both upload outcomes.
        mLoading.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        mLoading.setVisibility(View.GONE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The JavaScript function to call back travels in the intent's extra_data; without it
        // there is nothing to report to the page, so the result is ignored.
        final String callback = data == null ? null : data.getStringExtra("extra_data");
        if(TextUtils.isEmpty(callback)) {
            return;
        }
        if (EEETakePhotoActivity.checkActivityResult(requestCode, resultCode, data) != null) {
            final ArrayList<TImage> images = EEETakePhotoActivity.checkActivityResult(requestCode, resultCode, data);
            // Only the compressed file of the first image is uploaded.
            if (images != null && images.size() > 0) {
                showLoading();
                UploadImageUtil.uploadImage(getActivity(), images.get(0).getCompressPath(), new UploadImageUtil.UploadImageCallback() {
                    @Override
                    public void success(String imageUrl) {
                        stopLoading();
                        // Builds a call such as onPic({"imageUrl":"u"}) from callback onPic and
                        // uploaded URL u, then runs it in the page.
                        String params = "{\"imageUrl\":\"" + imageUrl + "\"}";
                        String callbackJs = callback + "(" + params + ")";
                        mWebView.executeJavascript(callbackJs);
                    }
                    @Override
                    public void fail() {
                        // On failure the loading image is hidden and the page callback is never
                        // invoked.
                        stopLoading();
                    }
                });
            }
        }
    }
}
