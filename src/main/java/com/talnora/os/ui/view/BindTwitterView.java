/*
 * Builds a bind screen with a scrolling four-field input form, a bind button beneath it, and a
 * title bar with a back icon but no settings icon. Both constructors call init, which reads the
 * inherited mHeight, index, marginSize and isPortrait values, so the superclass constructor must
 * have set them. The form is added to the inherited container first, then initButtonViews creates
 * the button and init gives it layout params and adds it. A new params object is made before each
 * addView, because the previous child keeps the old one. Callers reach the back button, the form
 * and the bind button through getters; no click handling is set here.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.base.BaseTitleView;
import com.talnora.os.utils.res.drawable.BitmapUtil;

public class BindTwitterView extends BaseFrameLayout {
	
	private BaseButtonView twitterBtn;	
	private BaseButtonView mBindBtn; 	
	private RelativeLayout.LayoutParams layoutParams;
	private BaseInputView mInputLayoutView;
	
	
	public BindTwitterView(Context context) {
		super(context);
		init();	
	}

	public BindTwitterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 根据具体情况添加容器中的元素
	 */
	private void init() {
		
		setContentDescription("BindTwitterView");
		
		// Row height scales with the screen: mHeight 720 times a factor of 0.1 gives 72, and the
		// landscape form is 8 times that, 576 wide.
		final int titleTxtHeight = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		mInputLayoutView = getInputLayout();
		if(isPortrait){
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, marginSize*3, 0, marginSize);
			params.setMargins(marginSize/3, 0, marginSize/3, 0);
		}else{
			params = new LinearLayout.LayoutParams(titleTxtHeight*8,ViewGroup.LayoutParams.WRAP_CONTENT);
			// Integer division: a marginSize of 20 gives 6 on each side.
			params.setMargins(marginSize/3, 0, marginSize/3, 0);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		
		// The scroll view keeps the four fields reachable on short screens; fill-viewport
		// stretches the form when it is shorter.
		ScrollView sv=  new ScrollView(mContext);
		sv.setFillViewport(true);
		linearLayout.addView(sv,params);
		sv.addView(mInputLayoutView);
		
		// This must run before the addView below that reads mBindBtn, or a null child would be
		// added.
		initButtonViews();
		
		// This uses the same factor as the input rows, so the landscape button is as wide as the
		// form.
		final int btnHeight = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		if(isPortrait){
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,btnHeight);
			params.topMargin=(marginSize*2);
		}else{
			params = new LinearLayout.LayoutParams(btnHeight*8,btnHeight);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		// This applies in both orientations: a marginSize of 20 gives a 10-pixel top gap and 6 on
		// each side.
		params.setMargins(marginSize/3,marginSize/2, marginSize/3, 0);
		linearLayout.addView(mBindBtn,params);
	}
	
	private void initButtonViews(){
		// The cast truncates before halving: 101.6 becomes 101, then 50.
		final int btnHeight = (int) (mHeight*Constant.ViewSize.COMMON_BUTTON_HEIGHT[index])/2;
		final int bindWidth = (int) (btnHeight*Constant.ViewSize.COMMON_BUTTON_BIND_WIDTH[index]);
		
		mBindBtn  = new BaseButtonView(mContext);
		mBindBtn.setContentDescription("BindTwitterView_BindBtn");
		mBindBtn.setContentName("button_bind_twitter_btn");
		mBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_ui_mobile_btn_selecter"));
		mBindBtn.invalidateView();
		
	}

	private BaseInputView getInputLayout(){
		return new BaseInputView(mContext){

			@Override
			public int[] setInputImeOptions() {
				// Positions match the hints and password flags, four each to fit inputNums; only
				// the last field uses DONE.
				return new int[]{EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_DONE};
			}

			@Override
			public String[] setInputHints() {
				return new String[]{"hint_account","hint_password","hint_confirn_password","hint_email_address"};
			}

			@Override
			public boolean[] passwordTypes() {
				// The second and third fields are masked.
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
	 * 设置标题界面
	 */
	@Override
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext) {
			// These scratch fields are overwritten on each size call; only the returned arrays
			// carry sizes.
			int width = 0;
			int height = 0;
			
			@Override
			public String titleName() {
				return "efun_fb_bind_title";
			}
			@Override
			public int[] getTitleSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				// The title width is its height times a ratio, for example 40 times 5.0 gives 200.
				width = (int) (height * Constant.ViewSize.TITLE_BIND_FB_WIDTH[index]);
				return new int[]{width,height};
			}

			@Override
			public int[] getBackSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				// The back and settings icons are square.
				width = height;
				return new int[]{width,height};
			}

			@Override
			public int[] getSetSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_SET_HEIGHT[index]);
				width = height;
				return new int[]{width,height};
			}

			@Override
			public boolean hasSetButton() {
				return false;
			}
		};
	}

	/**
	 * 返回上一层
	 * @return
	 */
	public BaseButtonView getfinishBingTWBtn(){
		return backViewBtn;
	}
	
	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}
	
	/**
	 * 点击后，绑定按钮
	 * @return
	 */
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
		return "title_account_bind";
	}
	
	@Override
	public boolean isKeepTabTitleWidth(){
		return false;
	}
}
