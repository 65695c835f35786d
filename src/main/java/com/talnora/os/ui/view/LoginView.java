/*
 * Builds the account login screen in the inherited vertical layout: a scrollable two-field input
 * form, a row with the account-management link on the right, then the login and register buttons.
 * Every size derives from one base height, buttonUpHeight, taken from the inherited screen height
 * and a per-index ratio table. Portrait and landscape differ only in width, gravity and one
 * margin. The shared inherited params field is replaced by a new object before each addView, so
 * earlier children keep their own layout values.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;

public class LoginView extends BaseFrameLayout {
	private BaseButtonView loginButtonView;//登录
	private BaseButtonView resgiterButtonView;//注册
	private RelativeLayout.LayoutParams layoutParams=null;
	/**
	 * 账号登录页
	 *登录按钮、注册按钮
	 */
	private BaseInputView baseInputView=null;//输入界面布局
	public LoginView(Context context) {
		super(context);
		init();
	}

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		setContentDescription("EfunLoginView");
		// Example: a screen height of 800 and a ratio of 0.075 give buttonUpHeight 60 and
		// buttonUpWidth 120, so landscape widgets are 120 * 4 = 480 wide.
		final int buttonUpHeight = (int)(mHeight*Constant.ViewSize.BASE_INDEX_HEIGHT[index]);
		final int buttonUpWidth = buttonUpHeight*2;
		if(isPortrait){
			// Here -1 and -2 are MATCH_PARENT and WRAP_CONTENT. In landscape, gravity 1 is
			// Gravity.CENTER_HORIZONTAL, which centres the fixed-width column.
			params = new LinearLayout.LayoutParams(-1, -2);
		}else{
			params = new LinearLayout.LayoutParams(buttonUpWidth*4, -2);
			params.gravity = 1;
		}
		// 登录布局
		baseInputView=getInputView();
		params.setMargins(marginSize/3, 0, marginSize/3 , 0);

		// fillViewport stretches the form to the scroll view's height when the form is shorter.
		// When the form is taller, the scroll view lets it scroll.
		ScrollView sc = new ScrollView(mContext);
		sc.setFillViewport(true);
		linearLayout.addView(sc, params);

		sc.addView(baseInputView);

		RelativeLayout rLayout=new RelativeLayout(mContext);

		if(isPortrait){
			params = new LinearLayout.LayoutParams(-1, buttonUpHeight/2);
		}else{
			params =  new LinearLayout.LayoutParams(buttonUpWidth*4, buttonUpHeight/2);
			params.gravity = 1;
		}
		params.setMargins(marginSize/3, marginSize/3, marginSize/3, 0);
		// This overwrites the horizontal-centre gravity set in the landscape branch with full
		// centring, in both orientations.
		params.gravity=Gravity.CENTER;

		linearLayout.addView(rLayout,params);

		//账号管理
		userManagerView=new UnLineTextView(mContext,2,new String[]{"1",createString("button_users_manages")});
		userManagerView.setContentDescription("EfunLoginView_AccountManage");
		layoutParams=new RelativeLayout.LayoutParams(-2,-2);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rLayout.addView(userManagerView,layoutParams);

		final int buttonHeight = (int)(mHeight*Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;

		//登录
		loginButtonView = new BaseButtonView(mContext);
		loginButtonView.setContentDescription("EfunLoginView_LoginBtn");
		loginButtonView.setContentName("button_login_btn");
		loginButtonView.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		loginButtonView.invalidateView();

		if(isPortrait){
			params = new LinearLayout.LayoutParams(-1, buttonUpHeight);
		}else{
			params =  new LinearLayout.LayoutParams(buttonUpWidth*4, buttonUpHeight);
			params.gravity = 1;
		}
		params.setMargins(marginSize/3, marginSize/2, marginSize/3, 0);
		linearLayout.addView(loginButtonView, params);

		resgiterButtonView=new BaseButtonView(mContext);
		resgiterButtonView.setContentDescription("EfunLoginView_RegisterBtn");
		resgiterButtonView.setContentName("button_register_btn");
		resgiterButtonView.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		resgiterButtonView.invalidateView();
		if(isPortrait){
			params = new LinearLayout.LayoutParams(-1, buttonUpHeight);
			// The gap above the register button depends on orientation: half the base height in
			// portrait and a quarter in landscape. For a base height of 60 that is 30 or 15.
			params.setMargins(marginSize/3, buttonUpHeight/2, marginSize/3, 0);
		}else{
			params =  new LinearLayout.LayoutParams(buttonUpWidth*4, buttonUpHeight);
			params.setMargins(marginSize/3, buttonUpHeight/4, marginSize/3, 0);
			params.gravity = 1;
		}
		linearLayout.addView(resgiterButtonView, params);
	}
	/**
	 * Each call builds a new form whose arrays line up with inputNums, which is 2. Field 0 is the
	 * plain account field with a Next action, and field 1 is the masked password field with a Done
	 * action. init keeps its form in baseInputView, which getInputLayoutView returns.
	 */
	public BaseInputView getInputView(){
		return new BaseInputView(mContext) {

			@Override
			public int[] setInputImeOptions() {
				int mOptions[] = new int[2] ;
				mOptions[0] = EditorInfo.IME_ACTION_NEXT;
				mOptions[1] = EditorInfo.IME_ACTION_DONE;
				return mOptions;
			}

			@Override
			public String[] setInputHints() {
				String[] mHints = new String[2];
				mHints[0] = "hint_account";
				mHints[1] = "hint_password";
				return mHints;
			}

			@Override
			public boolean[] passwordTypes() {
				boolean mPasswordTypes[] = new boolean[2];
				mPasswordTypes[0] = false;
				mPasswordTypes[1] = true;
				return mPasswordTypes;
			}
			@Override
			public int inputNums() {
				int nums = 2;
				return nums;
			}

			@Override
			public String inputBackground() {
				return "efun_ui_input_2_bg";
			}
		};
	}
	/**
	 * 获取BaseButtonView
	 * @return
	 */
	public BaseButtonView getLoginButtonView() {
		return loginButtonView;
	}
	/**
	 * 获取输入布局
	 * @return
	 */
	public BaseInputView getInputLayoutView(){
		return baseInputView;
	}
	public BaseButtonView getResgiterButtonView() {
		return resgiterButtonView;
	}
	public UnLineTextView getUserManagerView() {
		return userManagerView;
	}
	@Override
	protected boolean getLayoutContent() {
		return true;
	}
	/**
	 * Exposes the inherited back button, which getBackBtn turns on for this screen.
	 */
	public BaseButtonView getfinishLoginBtn() {
		return backViewBtn;
	}

	@Override
	protected boolean getBackBtn() {
		return true;
	}

	@Override
	public String getTitleName() {
		return "title_account_login";
	}
	@Override
	public boolean isKeepTabTitleWidth() {
		return false;
	}

}
