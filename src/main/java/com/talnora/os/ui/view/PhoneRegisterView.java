/*
 * Builds the phone sign-up screen inside the linearLayout content area inherited from
 * BaseFrameLayout. The screen holds a country-code and phone-number row, a verification-code field
 * with a button to request a code, a two-field password block, an agreement checkbox with its
 * label, and a submit button. The rows appear in that order because each one is appended to
 * linearLayout in turn. Sizes are fractions of the inherited mButtonWidth, mButtonHeight and
 * mTextSize. The overrides at the end answer BaseFrameLayout's hooks for content, back button and
 * title. The getters expose each child, including the inherited back button.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.base.BaseSingleInputView;

/**
 * 手机注册界面
 */
public class PhoneRegisterView extends BaseFrameLayout {
	
	private BaseSingleInputView countryCodeInputView;
	private BaseSingleInputView phoneNumberInputView;
	private BaseSingleInputView verificationCodeInputView;
	private BaseButtonView verificationCodeBtn;
	private BaseInputView passwordInputLayout;
	private ImageView checkBoxImg;
	private TextView userAgreementTV;
	private BaseButtonView phoneRegisterButton;
	
	public PhoneRegisterView(Context context) {
		super(context);
		
		init();
	}
	
	public PhoneRegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	/**
	 * Runs from both constructors after super, so the inherited mContext, linearLayout and size
	 * fields are read only after the base constructor has run.
	 */
	private void init(){
		setContentDescription("PhoneRegisterView");
		RelativeLayout phoneNumLayout = new RelativeLayout(mContext);
		phoneNumLayout.setContentDescription("phoneNumLayout");
		// This local variable is named LayoutParams and shadows the nested class name. The later
		// uses of LayoutParams.WRAP_CONTENT read the static constant through this variable.
		LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(mButtonWidth, mButtonHeight);
		linearLayout.addView(phoneNumLayout,LayoutParams);
		
		countryCodeInputView = new BaseSingleInputView(mContext);
		countryCodeInputView.setIntputViewNum(2);
		countryCodeInputView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		countryCodeInputView.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The country-code field cannot take focus from keys or from touch, so only the phone
		// number and the fields below it are focusable.
		countryCodeInputView.setFocusable(false);
		countryCodeInputView.setFocusableInTouchMode(false);
		countryCodeInputView.setHint(countryCodeInputView.createString("hint_countryCode"));
		countryCodeInputView.setContentDescription("countryCodeInputView");
		// The country field takes 0.34 of the row on the left and the phone field takes 0.62 on
		// the right. With mButtonWidth 500 that is 170 px and 310 px, and each outer edge has a
		// margin of 0.2 × mTextSize.
		RelativeLayout.LayoutParams countryParams=new RelativeLayout.LayoutParams((int)(mButtonWidth*0.34),mButtonHeight);
		countryParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		countryParams.leftMargin=(int)(mTextSize*0.2);
		phoneNumLayout.addView(countryCodeInputView,countryParams);
		
		phoneNumberInputView= new BaseSingleInputView(mContext);
		phoneNumberInputView.setIntputViewNum(1);
		phoneNumberInputView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		phoneNumberInputView.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneNumberInputView.setHint(phoneNumberInputView.createString("hint_phoneNumber"));
		phoneNumberInputView.setContentDescription("phoneNumberInputView");
		RelativeLayout.LayoutParams phoneNumberParams=new RelativeLayout.LayoutParams((int)(mButtonWidth*0.62),mButtonHeight);
		phoneNumberParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		phoneNumberParams.rightMargin=(int)(mTextSize*0.2);
		phoneNumLayout.addView(phoneNumberInputView,phoneNumberParams);
		
		RelativeLayout verificationCodeLayout = new RelativeLayout(mContext);
		LinearLayout.LayoutParams LayoutParams_1 = new LinearLayout.LayoutParams(mButtonWidth, mButtonHeight);
		// The gap above this row is 0.8 × mTextSize, for example 24 px when mTextSize is 30.
		LayoutParams_1.topMargin=(int)(mTextSize*0.8);
		linearLayout.addView(verificationCodeLayout,LayoutParams_1);
		

		verificationCodeInputView= new BaseSingleInputView(mContext);
		verificationCodeInputView.setIntputViewNum(2);
		verificationCodeInputView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		verificationCodeInputView.setHint(verificationCodeInputView.createString("hint_verificationCode"));
		verificationCodeInputView.setContentDescription("verificationCodeInputView");
		// Reuses countryParams, so the code field gets the same 0.34 width, left alignment and
		// left margin as the country field above it.
		verificationCodeLayout.addView(verificationCodeInputView,countryParams);
		
		verificationCodeBtn = new BaseButtonView(mContext);
		verificationCodeBtn.setContentDescription("verificationCodeBtn");
		verificationCodeBtn.setContentName("btn_getVerificationCode");
		verificationCodeBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		verificationCodeBtn.invalidateView();
		// Reuses phoneNumberParams, so the request button fills the right 0.62 of the row and
		// mirrors the phone-number field above it.
		verificationCodeLayout.addView(verificationCodeBtn,phoneNumberParams);
		
		// Given two button heights because the block holds two inputs: the password and its
		// confirmation.
		passwordInputLayout = getInputLayout();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				mButtonWidth, mButtonHeight * 2);
		layoutParams.topMargin = (int) (mTextSize);
		linearLayout.addView(passwordInputLayout, layoutParams);
		
		
		/**
		 * 用户协议
		 */
		LinearLayout userAgreementLayout = new LinearLayout(mContext);
		userAgreementLayout.setContentDescription("userAgreementLayout");
		LinearLayout.LayoutParams agreetParams = new LinearLayout.LayoutParams(mButtonWidth,LayoutParams.WRAP_CONTENT);
		agreetParams.topMargin = (int) (mTextSize*0.5);
		// RIGHT gravity pushes the checkbox and its label to the right end of the full-width row.
		userAgreementLayout.setGravity(Gravity.RIGHT);
		linearLayout.addView(userAgreementLayout, agreetParams);

		// 复选框
		checkBoxImg = new ImageView(mContext);
		checkBoxImg.setImageResource(EfunResourceUtil.findDrawableIdByName(
				mContext, "efun_ui_agreement_checkbox_bg"));
		// Starts in the selected state, so the drawable shows its selected look from the start.
		checkBoxImg.setSelected(true);
		LinearLayout.LayoutParams checkboxParans = new LinearLayout.LayoutParams(
				(int) (1.3 * mTextSize), (int) (1.3 * mTextSize));
		checkboxParans.rightMargin = (int) (mTextSize);
		userAgreementLayout.addView(checkBoxImg, checkboxParans);
		// 显示文字
		userAgreementTV = new TextView(mContext);
		userAgreementTV.setText(createString("efun_user_agreement"));
		// The size is set in pixels before the width is measured below, so the measurement uses
		// this 1.2 × mTextSize size and not the default.
		userAgreementTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(float) (1.2 * mTextSize));
		userAgreementTV.setTextColor(getResources()
				.getColorStateList(
						EfunResourceUtil.findDrawableIdByName(mContext,
								"efun_ui_buseragreement_color")));
		Paint paint = userAgreementTV.getPaint();
		// The label's width is its measured pixel length at the current paint size, so the
		// LayoutParams fit the text on one line.
		int x = (int) paint.measureText(userAgreementTV.getText().toString());
		LinearLayout.LayoutParams textViewParans = new LinearLayout.LayoutParams(
				x, LayoutParams.WRAP_CONTENT);
		userAgreementLayout.addView(userAgreementTV, textViewParans);
		

		
		
		//——————————————————————————提交按钮——————————————————————————————————
		phoneRegisterButton = new BaseButtonView(mContext);
		phoneRegisterButton.setContentDescription("phoneRegisterButtonView");
		phoneRegisterButton.setContentName("phoneRegister");
		phoneRegisterButton.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		phoneRegisterButton.invalidateView();
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(mButtonWidth, mButtonHeight);
		buttonParams.topMargin=(int) (mTextSize*0.8);
		linearLayout.addView(phoneRegisterButton, buttonParams);
	}
	
	/**
	 * 创建密码输入框
	 */
	private BaseInputView getInputLayout(){
		// Each array returned gives one entry per input, in the order of inputNums(), which is 2
		// here. The entries are the password and then its confirmation, both masked, with NEXT and
		// then DONE as keyboard actions.
		BaseInputView inputLayout = new BaseInputView(mContext){

			@Override
			public int[] setInputImeOptions() {
				return new int[]{EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_DONE};
			}

			@Override
			public String[] setInputHints() {
				return new String[]{"hint_password","hint_confirn_password"};
			}

			@Override
			public boolean[] passwordTypes() {
				return new boolean[]{true,true};
			}

			@Override
			public int inputNums() {
				return 2;
			}

			@Override
			public String inputBackground() {
				return "efun_ui_input_2_bg";
			}
		};
		return inputLayout;
		
	}
	
	
	/**
	 * Returns the back button created by BaseFrameLayout, not one made in this class.
	 */
	public BaseButtonView getBackViewBtn() {
		return backViewBtn;
	}
	
	//国家代号输入框
	public BaseSingleInputView getCountryCodeInputView() {
		return countryCodeInputView;
	}
	//手机号码输入框
	public BaseSingleInputView getPhoneNumberInputView() {
		return phoneNumberInputView;
	}
	//验证码输入框
	public BaseSingleInputView getVerificationCodeInputView() {
		return verificationCodeInputView;
	}
	//获取验证码按钮
	public BaseButtonView getVerificationCodeBtn() {
		return verificationCodeBtn;
	}
	//密码输入框区域
	public BaseInputView getPasswordInputLayout() {
		return passwordInputLayout;
	}
	//同意协议复选框
	public ImageView getCheckBoxImg() {
		return checkBoxImg;
	}
	//显示“用户协议”文字
	public TextView getUserAgreementTV() {
		return userAgreementTV;
	}

	//注册按钮
	public BaseButtonView getPhoneRegisterButton(){
		return phoneRegisterButton;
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
		// Returns a resource name rather than display text, like the name keys this class passes
		// to setContentName and createString.
		return "button_register_btn";
	}

	@Override
	public boolean isKeepTabTitleWidth() {
		return false;
	}

}
