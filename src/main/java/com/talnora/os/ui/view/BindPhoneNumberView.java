/*
 * Builds a phone-binding screen with a scrolling four-field input form followed by one bind
 * button, placed in the container the base class supplies. Both constructors call init, which
 * sizes everything from the inherited mHeight, index, marginSize and isPortrait values, so the
 * superclass constructor must have set them first. init creates the button through initButtonViews
 * before giving it layout params. Callers get the inherited back button, the form and the bind
 * button through getters; no click handling is set here.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.utils.res.drawable.BitmapUtil;

public class BindPhoneNumberView extends BaseFrameLayout {
	
	private BaseInputView mInputLayoutView;
	
	private BaseButtonView 	mBindBtn;
	
	public BindPhoneNumberView(Context context) {
		super(context);
		init();	
	}

	public BindPhoneNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 根据具体情况添加容器中的元素
	 */
	private void init() {
		
		setContentDescription("BindPhoneNumberView");
		
		// Row height scales with the screen, and the landscape form is 8 rows wide: 72 becomes
		// 576.
		final int titleTxtHeight = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		if(isPortrait){
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(marginSize/3, 0, marginSize/3, 0);
		}else{
			params = new LinearLayout.LayoutParams(titleTxtHeight*8,ViewGroup.LayoutParams.WRAP_CONTENT);
			// In landscape no side margins are set; the form is only centred horizontally.
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		
		mInputLayoutView = getInputLayout();
		ScrollView sv=  new ScrollView(mContext);
		// Fill-viewport stretches the form to the scroll view's height when the content is
		// shorter.
		sv.setFillViewport(true);
		linearLayout.addView(sv,params);
		sv.addView(mInputLayoutView);
		
		// This must precede the addView at the end of init, which needs mBindBtn already built.
		initButtonViews();
		
		final int btnHeight = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		if(isPortrait){
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,btnHeight);
			params.topMargin=(marginSize*2);
		}else{
			params = new LinearLayout.LayoutParams(btnHeight*8,btnHeight);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		// This applies to both orientations: a marginSize of 20 gives a 10-pixel top gap and 6 on
		// each side.
		params.setMargins(marginSize/3,marginSize/2, marginSize/3, 0);
		linearLayout.addView(mBindBtn,params);
	}
	
	private void initButtonViews(){
		// The cast truncates before halving: 101.6 becomes 101, then 50.
		final int btnHeight = (int) (mHeight*Constant.ViewSize.COMMON_BUTTON_HEIGHT[index])/2;
		final int bindWidth = (int) (btnHeight*Constant.ViewSize.COMMON_BUTTON_BIND_WIDTH[index]);
		
		mBindBtn = new BaseButtonView(mContext);
		mBindBtn.setContentDescription("BindPhoneNumberView_BindBtn");
		mBindBtn.setContentName("button_bind_phone");
		// The content size is the pair of bind width and half height, for example 50 times a ratio
		// of 4.0 gives 200 by 50.
		mBindBtn.setContentSize(new int[]{bindWidth,btnHeight});
		mBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_ui_mobile_btn_selecter"));
		mBindBtn.invalidateView();
		
	}

	private BaseInputView getInputLayout(){
		return new BaseInputView(mContext){

			@Override
			public int[] setInputImeOptions() {
				// Positions match the hints and password flags, four entries each as inputNums
				// states; only the last field uses DONE.
				return new int[]{EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_DONE};
			}

			@Override
			public String[] setInputHints() {
				return new String[]{"hint_account","hint_password","hint_confirn_password","hint_email_address"};
			}

			@Override
			public boolean[] passwordTypes() {
				return new boolean[]{false,true,true,false};
			}

			@Override
			public int inputNums() {
				return 4;
			}

			@Override
			public String inputBackground() {
				return "efun_ui_input_4_bg";
			}
			
		};
	}
	
	/**
	 * 返回上一层
	 * @return
	 */
	public BaseButtonView getBackViewBtn(){
		return backViewBtn;
	}
	
	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}
	
	public BaseButtonView getBindBtn(){
		return mBindBtn;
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
		return "btn_phone_account_bind";
	}
	
	@Override
	public boolean isKeepTabTitleWidth(){
		return false;
	}
}
