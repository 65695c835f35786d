/*
 * Builds a bind screen with a scrolling four-field input form, a bind button below it, and a title
 * bar that has a back icon but no settings icon. Both constructors call init, which reads the
 * inherited mHeight, index, marginSize and isPortrait values, so the superclass constructor must
 * have set them first. The inherited params field is replaced with a new object before each
 * addView rather than edited, because the child just added keeps the object it was given. Callers
 * get the input form, the bind button and the inherited back button through the getters; no click
 * handling is set here.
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

public class BindFacebookView extends BaseFrameLayout {
	
	private Context ctx;
	private BaseButtonView bingfacebookButton;	
	private RelativeLayout.LayoutParams layoutParams;
	private BaseInputView mInputLayoutView;
	
	private BaseButtonView 	mBindBtn;
	
	public BindFacebookView(Context context) {
		super(context);
		this.ctx = context;
		init();	
	}

	public BindFacebookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
		init();
	}

	/**
	 * 根据具体情况添加容器中的元素
	 */
	private void init() {
		
		setContentDescription("BindFacebookView");
		
		// Row height scales with screen height: with mHeight 720 and a factor of 0.1 it is 72, and
		// the landscape form below is 8 times that, 576 pixels wide.
		final int titleTxtHeight = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		if(isPortrait){
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, marginSize*3, 0, marginSize);
			params.setMargins(marginSize/3, 0, marginSize/3, 0);
		}else{
			params = new LinearLayout.LayoutParams(titleTxtHeight*8,ViewGroup.LayoutParams.WRAP_CONTENT);
			// Integer division: a marginSize of 20 gives side margins of 6.
			params.setMargins(marginSize/3, 0, marginSize/3, 0);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		
		mInputLayoutView = getInputLayout();
		// The ScrollView keeps all four fields reachable when the height is short; fill-viewport
		// stretches its child to the full height when the content is shorter.
		ScrollView sv=  new ScrollView(mContext);
		sv.setFillViewport(true);
		// The form is added before the button, so it comes first in the container.
		linearLayout.addView(sv,params);
		sv.addView(mInputLayoutView);
		
		// This must run before the addView at the end of init, which reads mBindBtn; adding a null
		// child would fail.
		initButtonViews();
		
		// This uses the same factor as the input rows, so in landscape the button is as wide as
		// the form.
		final int btnHeight = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		if(isPortrait){
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,btnHeight);
			params.topMargin=(marginSize*2);
		}else{
			params = new LinearLayout.LayoutParams(btnHeight*8,btnHeight);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		params.setMargins(marginSize/3,marginSize/2, marginSize/3, 0);
		linearLayout.addView(mBindBtn,params);
	}
	
	private void initButtonViews(){
		// The cast truncates before the halving, so a product of 101.6 becomes 101 and then 50.
		final int btnHeight = (int) (mHeight*Constant.ViewSize.COMMON_BUTTON_HEIGHT[index])/2;
		// The width is the height times a per-layout ratio, for example 50 times 4.0 gives 200.
		final int bindWidth = (int) (btnHeight*Constant.ViewSize.COMMON_BUTTON_BIND_WIDTH[index]);
		mBindBtn = new BaseButtonView(mContext);
		mBindBtn.setContentDescription("BindFacebookView_BindBtn");
		mBindBtn.setContentName("button_bind_fb_btn");
		mBindBtn.setContentSize(new int[]{bindWidth,btnHeight});
		mBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_ui_mobile_btn_selecter"));
		mBindBtn.invalidateView();
		
	}

	private BaseInputView getInputLayout(){
		return new BaseInputView(mContext){

			@Override
			public int[] setInputImeOptions() {
				// These arrays line up by position with inputNums entries each (account, password,
				// confirmation, email); the first three fields use NEXT and only the last uses
				// DONE.
				return new int[]{EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_DONE};
			}

			@Override
			public String[] setInputHints() {
				return new String[]{"hint_account","hint_password","hint_confirn_password","hint_email_address"};
			}

			@Override
			public boolean[] passwordTypes() {
				// The password and confirmation fields are masked.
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
			// width and height are scratch fields shared by the three size methods and overwritten
			// on every call; only the returned arrays carry the sizes.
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
	public BaseButtonView getfinishBingFBBtn(){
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
		return "title_account_bind";
	}
	
	@Override
	public boolean isKeepTabTitleWidth(){
		return false;
	}
}
