/*
 * Builds the user agreement page on the inherited layout: a WebView that takes a fixed share of
 * the container height, then a row with a cancel button at the left edge and a confirm button at
 * the right. Getters expose the web view, both buttons and the inherited back button so other code
 * can load content and handle clicks.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;

/**
 * User agreement page: a web view with cancel and confirm buttons
 *
 */
public class UseragreementView extends BaseFrameLayout{
	private BaseButtonView confirmViewBtn,cancelViewBtn,userManagerBtn;

	private WebView webView;
	private RelativeLayout relativeLayout;
	private RelativeLayout.LayoutParams layoutParams;

	public UseragreementView(Context context) {
		super(context);
		init();
	}

	public UseragreementView(Context context, AttributeSet attrs) {
		super(context);
		init();
	}

	public void init(){
		this.setContentDescription("UseragreementView");
		// Button width unit: each button is three times mHeight scaled by the input row ratio.
		int fourheight = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		webView = new WebView(mContext);

		if(isPortrait){
			// The web view height is a share of mContainerHeight, which leaves room for the button
			// row below. For example, 1000 px gives 650 in portrait and 580 in landscape.
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (mContainerHeight*0.65));
		}else{
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (mContainerHeight*0.58));
		}
		params.setMargins(marginSize/3, 0, marginSize/3, 0);
		linearLayout.addView(webView, params);

		relativeLayout = new RelativeLayout(mContext);
		// The button row uses the inherited mButtonHeight and is added after the web view so it
		// appears beneath it.
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mButtonHeight);
		params.setMargins(0, marginSize/3, 0, 0);
		linearLayout.addView(relativeLayout, params);
		cancelViewBtn=new BaseButtonView(mContext);
		cancelViewBtn.setContentDescription("UseragreementView_cancelBtn");
		cancelViewBtn.setContentName("button_cancel");
		cancelViewBtn.setBackgroundResource(
				createDrawable("efun_ui_mobile_btn_selecter"));
		cancelViewBtn.invalidateView();
		
		layoutParams = new RelativeLayout.LayoutParams(fourheight*3, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.setMargins(marginSize/3, 0, 0, 0);
		relativeLayout.addView(cancelViewBtn, layoutParams);
		
		confirmViewBtn=new BaseButtonView(mContext);
		confirmViewBtn.setContentDescription("UseragreementView_confirmBtn");
		confirmViewBtn.setContentName("button_confirm");
		confirmViewBtn.setBackgroundResource(
				createDrawable("efun_ui_mobile_btn_selecter"));
		confirmViewBtn.invalidateView();
		
		
		layoutParams = new RelativeLayout.LayoutParams(fourheight*3, LayoutParams.MATCH_PARENT);

		// Confirm is pinned to the right edge with a right margin matching cancel's left margin,
		// so both buttons sit the same distance from the sides.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.setMargins(marginSize/3, 0, marginSize/3, 0);
		relativeLayout.addView(confirmViewBtn, layoutParams);

	}
	public BaseButtonView getfinishUserAgreemBtn(){
		return backViewBtn;
	}

	@Override
	protected boolean getLayoutContent() {
		return true;
	}
	@Override
	protected boolean getBackBtn() {
		return true;
	}
	@Override
	public String getTitleName() {
		return "title_efun_user_agreement";
	}

	public BaseButtonView getConfirmViewBtn(){
		return confirmViewBtn;
	}
	public BaseButtonView getCancelViewBtn(){
		return cancelViewBtn;
	}
	public WebView getWebView(){
		return webView;
	}

	@Override
	public boolean isKeepTabTitleWidth() {
		return false;
	}
}
