/*
 * Builds a bind screen with a scrolling four-field input form and a bind button under it, and a
 * title bar that asks for both a back icon and a settings icon. Both constructors call init, which
 * sizes everything from the inherited mHeight, index, marginSize and isPortrait values, so these
 * must be set by the superclass constructor. The button is built inline in init, after the form is
 * added, so it follows the form in the container. The back button, the bind button and the input
 * form are exposed through getters; two of them return the same form instance.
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

public class BindGoogleView extends BaseFrameLayout {
	
	private BaseButtonView mBindGoogleBtn;	
	private RelativeLayout.LayoutParams layoutParams;
	private BaseInputView mInputLayoutView;
	
	public BindGoogleView(Context context) {
		super(context);
		init();	
	}

	public BindGoogleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 根据具体情况添加容器中的元素
	 */
	private void init() {
		
		setContentDescription("BindGoogleView");
		
		// Row height scales with the screen: mHeight 720 times a factor of 0.1 gives 72, and the
		// landscape form is 8 times that, 576 pixels wide.
		final int titleTxtHeight = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		mInputLayoutView = getInputLayout();
		
		if(isPortrait){
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin=(	marginSize*3);
			params.setMargins(marginSize/3, 0, marginSize/3, 0);
		}else{
			params = new LinearLayout.LayoutParams(titleTxtHeight*8,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(marginSize/3, 0, marginSize/3, 0);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		// The scroll view keeps all four fields reachable on short screens, and fill-viewport
		// stretches the form when it is shorter than the view.
		ScrollView sv=  new ScrollView(mContext);
		sv.setFillViewport(true);
		linearLayout.addView(sv,params);
		sv.addView(mInputLayoutView);
		
		
		mBindGoogleBtn  = new BaseButtonView(mContext);
		mBindGoogleBtn.setContentDescription("BindGoogleView_BindGoogleBtn");
		mBindGoogleBtn.setContentName("button_bind_google_btn");
		mBindGoogleBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		mBindGoogleBtn.invalidateView();
		
		// This uses the same factor as the input rows, so in landscape the button matches the
		// form's width.
		final int btnHeight = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		if(isPortrait){
			// A new params object is needed because the ScrollView still holds the previous one.
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,btnHeight);
		}else{
			params = new LinearLayout.LayoutParams(btnHeight*8,btnHeight);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		// These margins apply in both orientations: a marginSize of 20 gives a 10-pixel gap above
		// the button and 6 on each side.
		params.setMargins(marginSize/3,marginSize/2, marginSize/3, 0);
		linearLayout.addView(mBindGoogleBtn,params);
		
	}
	

	private BaseInputView getInputLayout(){
		return new BaseInputView(mContext){

			@Override
			public int[] setInputImeOptions() {
				// Entries line up by position with the hints and password flags below, four each
				// to match inputNums; only the last field uses DONE.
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
	 * 设置标题界面
	 */
	@Override
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext) {
			// These scratch fields are overwritten by each size method; only the returned arrays
			// matter.
			int width = 0;
			int height = 0;
			
			@Override
			public String titleName() {
				return "button_bind_mac_btn";
			}
			@Override
			public int[] getTitleSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				// The title width is the title height times a per-layout ratio, for example 40
				// times 5.0 gives 200.
				width = (int) (height * Constant.ViewSize.TITLE_LOGIN_WIDTH[index]);
				return new int[]{width,height};
			}

			@Override
			public int[] getBackSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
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
				// This title asks for the settings icon, whose square size comes from getSetSize.
				return true;
			}
		};
	}

	
	/**
	 * 返回按钮
	 * @return
	 */
	public BaseButtonView getfinishBingAccountBtn(){
		return backViewBtn;
	}
	
	/**
	 * 绑定的按钮
	 * @return
	 */
	public BaseButtonView getBindGoogleBtn(){
		return mBindGoogleBtn;
	}
	
	/**
	 * 绑定参数
	 * @return
	 */
	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}
	
	/**
	 * 绑定参数
	 * @return
	 */
	public BaseInputView getmInputLayoutView() {
		// This returns the same instance as getInputLayoutView.
		return mInputLayoutView;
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
