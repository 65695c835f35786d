/*
 * Base for fragments that show a page in a WebViewWithJS inside a FragmentContainerActivity, with
 * a GIF loading indicator and a bridge object for page-to-native calls. The setup hook finds the
 * views and installs the web client. The inherited lifecycle then calls loadData, which picks the
 * page URL, preferring the request URL over the FRAGMENT_ARG_URL argument. onActivityResult
 * uploads the first picked photo and passes its URL to the page's named JavaScript callback.
 */
package epd.base;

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

import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.EEETakePhotoActivity;
import epd.utils.image.UploadImageUtil;
import epd.utils.log.PlatformLogUtil;
import epd.widget.webview.PlatformWebViewClient;
import epd.widget.webview.SeaPlatformNative2JS;
import epd.widget.webview.WebViewWithJS;

import java.util.ArrayList;

/**
 * 所有webflagment基类
 */
public abstract class BaseWebFragment extends BaseFragment {
    private WebViewWithJS mWebView;
    private ImageView mLoading;

    /**
     * The last URL given to loadUrl, loaded again when navigation reaches the Facebook popup-close
     * page.
     */
    private String mPageUrl;  //记录当前的Url

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_base_web");
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        // Precondition: the host must be a FragmentContainerActivity, or this cast throws
        // ClassCastException.
        FragmentContainerActivity fragmentContainerActivity = (FragmentContainerActivity) getActivity();
        fragmentContainerActivity.showTitleView();
        mLoading = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "iv_loading"));
        int resourceId = CommonUtil.getEfunOrQfunDrawableId(getActivity(), "loading");
        Glide.with(getActivity()).load(Integer.valueOf(resourceId)).asGif().into(mLoading);
        mWebView = (WebViewWithJS) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "js_web"));
        mWebView.setPlatform2Native(new SeaPlatformNative2JS(this, mWebView));
        mWebView.setWebViewClient(new PlatformWebViewClient(mWebView.getProgressBar()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebView.getProgressBar().setVisibility(View.GONE);
                // When navigation lands on Facebook's popup-close page, the remembered page is
                // loaded in its place. With an empty or blank mPageUrl, the close page stays.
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
        super.loadData();
        // Example: if a request URL is set, it is loaded. Otherwise a non-empty "Url" argument is
        // loaded. If arguments exist but lack a url, nothing loads. With no arguments at all, an
        // empty URL is loaded.
        if (EfunStringUtil.isNotEmpty(getRequestUrl())) {
            PlatformLogUtil.logI("getRequestUrl:" + getRequestUrl());
            mPageUrl = getRequestUrl();
            mWebView.loadUrl(getRequestUrl());
        } else {
            if (getArguments() != null) {
                String url = getArguments().getString(BaseFragmentActivity.FRAGMENT_ARG_URL);
                if (EfunStringUtil.isNotEmpty(url)) {
                    PlatformLogUtil.logI("Url:" + url);
                    mPageUrl = url;
                    mWebView.loadUrl(url);
                }
            } else {
                mPageUrl = "";
                mWebView.loadUrl("");
            }
        }
    }

    /**
     * Both methods only toggle the GIF view found in the setup hook, so that hook must have run
     * first.
     */
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only if the request carried the page's JavaScript callback name under
        // "extra_data".
        final String callback = (null == data) ? null : data.getStringExtra("extra_data");
        if (!TextUtils.isEmpty(callback)) {
            if (null != EEETakePhotoActivity.checkActivityResult(requestCode, resultCode, data)) {
                ArrayList<TImage> images = EEETakePhotoActivity.checkActivityResult(requestCode, resultCode, data);
                // Only the first image's compressed file is uploaded, even if several were
                // returned.
                if (images != null && images.size() > 0) {
                    showLoading();
                    final String callbacks = callback;
                    UploadImageUtil.uploadImage(getActivity(), images.get(0).getCompressPath(), new UploadImageUtil.UploadImageCallback() {
                        @Override
                        public void success(String url) {
                            stopLoading();
                            // Example: callback "onPic" and url "u" give the script
                            // onPic({"imageUrl":"u"}).
                            String js = callbacks + "({\"imageUrl\":\"" + url + "\"})";
                            mWebView.executeJavascript(js);
                        }

                        @Override
                        public void fail() {
                            // On failure only the indicator is hidden, and the page callback is
                            // never invoked.
                            stopLoading();
                        }
                    });
                }
            }
        }
    }
}
