/*
 * Shows a web page under a header bar on a blue background. A vertical container holds a
 * RelativeLayout header, with a centred bold title and a right-aligned back image, above a WebView
 * that takes the rest of the space. The constructor builds everything in init. getWebView and
 * getBackIV give outside code access to the WebView, for loading pages, and to the back image, for
 * handling the tap. A separate BaseTitleView is supplied through getTitleView.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.os.constant.Constant.ViewSize;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTitleView;

/**
 * 展示H5页面的WebView,带返回头部
 */

public class BaseWebView extends BaseLinearLayout{
    private WebView mWebView;
    private ImageView imageView;
    RelativeLayout layout = null;
    RelativeLayout.LayoutParams layoutParams = null;

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.rgb(62, 181, 252));
        LinearLayout baseLL = new LinearLayout(mContext);
        baseLL.setOrientation(LinearLayout.VERTICAL);
        int titleHeight = (int) (mHeight * ViewSize.TITLE_HEIGHT[index] );//屏幕高度*中间内容高度（整个title所占高度）/8（title容器容纳的2个视图所占比例）
        LinearLayout.LayoutParams params2;
        if(isPortrait){
            params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleHeight/2);
        }else{
            params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
        }
        params2.setMargins(0, marginSize / 2, 0, 0);
        // baseLL fills this view in both directions, so the header and the WebView share the whole
        // area.
        this.addView(baseLL,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));



        layout = new RelativeLayout(mContext);
        // Header height is a fixed fraction of mHeight: with mHeight 1100, portrait gives 100
        // pixels and landscape gives 137, because integer division truncates.
        if(isPortrait){
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeight/11);
        }else{
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeight/8);
        }
        baseLL.addView(layout, layoutParams);

        // The title text comes from the other_website key through createString. Fake bold thickens
        // the stroke without needing a bold typeface.
        textView = new TextView(mContext);
        textView.setText(createString("other_website"));
        textView.setTextColor(Color.BLACK);
        textView.getPaint().setFakeBoldText(true);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(textView, layoutParams);

        imageView = new ImageView(mContext);
        imageView.setBackgroundResource(createDrawable("efun_ui_mobile_back_btn_selecter"));
        // The back image is a square of mHeight/14 in portrait or mHeight/10 in landscape. It is
        // pinned to the header's right edge, with half-margin gaps above it and to its right.
        if(isPortrait){
            layoutParams = new RelativeLayout.LayoutParams(mHeight/14, mHeight/14);
        }else {
            layoutParams = new RelativeLayout.LayoutParams(mHeight/10, mHeight/10);
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, marginSize/2, marginSize/2, 0);
        layout.addView(imageView, layoutParams);

        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mWebView = new WebView(mContext);
        WebSettings settings = mWebView.getSettings();
        // JavaScript is on, and wide viewport plus overview mode zoom pages laid out for wide
        // screens out to the view's width. Pinch zoom is allowed.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);	//支持跟webview的viewpoint一样的宽度
        settings.setLoadWithOverviewMode(true);	//支持缩放至适应屏幕宽度
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        baseLL.addView(mWebView, params);
    }

    private TextView textView = null;

    @Override
    public BaseTitleView getTitleView() {
        // This title uses the efun_logo key, square back and set icons sized from mHeight, and an
        // enabled settings button.
        return new BaseTitleView(mContext) {

            int width = 0;
            int height = 0;

            @Override
            public String titleName() {
                return "efun_logo";
            }

            @Override
            public int[] getTitleSize() {
                height = (int) (mHeight * ViewSize.TITLE_NAME_HEIGHT[index]);
                width = (int) (height * ViewSize.TITLE_LOGIN_WIDTH[index]);
                return new int[]{width, height};
            }

            @Override
            public int[] getBackSize() {
                width = (int) (mHeight * ViewSize.TITLE_BACK_HEIGHT[index]);
                height = width;
                return new int[]{width, height};
            }

            @Override
            public int[] getSetSize() {
                width = (int) (mHeight * ViewSize.TITLE_SET_HEIGHT[index]);
                height = width;
                return new int[]{width, height};
            }

            @Override
            public boolean hasSetButton() {
                return true;
            }
        };
    }

    public WebView getWebView() {
        return mWebView;
    }

    public ImageView getBackIV() {
        return imageView;
    }
}
