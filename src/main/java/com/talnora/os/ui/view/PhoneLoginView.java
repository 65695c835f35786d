/*
 * Builds a vertical phone login form in code: a row with a narrow country-code field on the left
 * and a wider phone-number field on the right, then a password field, login and register buttons,
 * and a small account-management button on the right. Both constructors call init, so every child
 * view exists once construction returns. All sizes come from the static
 * BaseFrameLayout.mButtonWidth, mButtonHeight and BaseLinearLayout.mTextSize values. These are
 * read only when init runs, so values set later do not resize the form. No listeners are attached
 * here; outside code reaches each child through the getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseSingleInputView;

public class PhoneLoginView extends LinearLayout{
	private BaseButtonView phoneLoginButton;
	private BaseButtonView phoneRegisterButton;
	private BaseButtonView accountManageButton;
	private RelativeLayout phoneNumRelativeLayout;
	private BaseSingleInputView countryCodeInputView;//国家输入框
	private BaseSingleInputView phoneNumberInputView;//电话号码输入框
	private BaseSingleInputView passwordInputView;//密码输入框
	
	/**
	 * Kept from the constructor because init runs during construction and creates every child with
	 * this context.
	 */
	private Context mContext;
	
	public PhoneLoginView(Context context){
		super(context);
		this.mContext=context;
		init();
	}

	public PhoneLoginView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.mContext=context;
		init();
	}
	
	/**
	 * Public, but meant to run once: a second call would add a second set of children and point
	 * the fields at the new ones.
	 */
	public void init(){

		setOrientation(LinearLayout.VERTICAL);
		phoneNumRelativeLayout = new RelativeLayout(mContext);
		phoneNumRelativeLayout.setContentDescription("phoneNumRelativeLayout");
		// Full width, with its height taken from its two children, each of which is mButtonHeight
		// tall.
		LayoutParams phoneNumLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		addView(phoneNumRelativeLayout,phoneNumLayoutParams);
		
		countryCodeInputView = new BaseSingleInputView(mContext);
		countryCodeInputView.setIntputViewNum(2);
		countryCodeInputView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		countryCodeInputView.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The country-code field cannot take focus from key navigation or from touch, unlike the
		// phone-number and password fields.
		countryCodeInputView.setFocusable(false);
		countryCodeInputView.setFocusableInTouchMode(false);
		countryCodeInputView.setHint(countryCodeInputView.createString("hint_countryCode"));
		countryCodeInputView.setContentDescription("PhoneLoginView_CountryCodeEditText");
		// The row is split by fractions of mButtonWidth. With a width of 500, the country field
		// gets 170 px and the phone field gets 311 px (0.622 × 500, truncated). The remaining
		// space, less two side margins of 0.2 × mTextSize, is left as a gap between them.
		RelativeLayout.LayoutParams countryParams=new RelativeLayout.LayoutParams((int)(BaseFrameLayout.mButtonWidth*0.34),BaseFrameLayout.mButtonHeight);
		countryParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		countryParams.leftMargin=(int)(BaseLinearLayout.mTextSize*0.2);
		phoneNumRelativeLayout.addView(countryCodeInputView,countryParams);
		

		phoneNumberInputView= new BaseSingleInputView(mContext);
		phoneNumberInputView.setIntputViewNum(1);
		phoneNumberInputView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		phoneNumberInputView.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneNumberInputView.setHint(phoneNumberInputView.createString("hint_phoneNumber"));
		phoneNumberInputView.setContentDescription("PhoneLoginView_PhoneNumberEditText");
		RelativeLayout.LayoutParams phoneNumberParams=new RelativeLayout.LayoutParams((int)(BaseFrameLayout.mButtonWidth*0.622),BaseFrameLayout.mButtonHeight);
		phoneNumberParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		phoneNumberParams.rightMargin=(int)(BaseLinearLayout.mTextSize*0.2);
		phoneNumRelativeLayout.addView(phoneNumberInputView,phoneNumberParams);
		
		passwordInputView = new BaseSingleInputView(mContext);
		passwordInputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInputView.setHint(passwordInputView.createString("hint_password"));
		// The class flag and the password-variation flag are OR-ed together, so the field accepts
		// text and masks what is typed.
		passwordInputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
		passwordInputView.setContentDescription("PhoneLoginView_PasswordEditText");
		LayoutParams passwordParams=new LayoutParams(LayoutParams.MATCH_PARENT,BaseFrameLayout.mButtonHeight*1);
		passwordParams.topMargin = (int) (BaseLinearLayout.mTextSize*0.8);
		addView(passwordInputView,passwordParams);
		
		phoneLoginButton = new BaseButtonView(mContext);
		phoneLoginButton.setContentDescription("PhoneLoginView_PhoneLoginBtn");
		phoneLoginButton.setContentName("phoneLogin");
		phoneLoginButton.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		phoneLoginButton.invalidateView();
		LayoutParams loginParams=new LayoutParams(LayoutParams.MATCH_PARENT, BaseFrameLayout.mButtonHeight);
		loginParams.topMargin=(int) (BaseLinearLayout.mTextSize*1);
		addView(phoneLoginButton,loginParams);
		
		phoneRegisterButton = new BaseButtonView(mContext);
		phoneRegisterButton.setContentDescription("PhoneLoginView_PhoneRegisterBtn");
		phoneRegisterButton.setContentName("phoneRegister");
		phoneRegisterButton.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		phoneRegisterButton.invalidateView();
		loginParams.topMargin=(int) (BaseLinearLayout.mTextSize*0.8);
		addView(phoneRegisterButton,loginParams);
		
		//——————————————————————————账号管理按钮——————————————————————————————————
		accountManageButton = new BaseButtonView(mContext);
		accountManageButton.setContentDescription("PhoneLoginView_AccountManageBtn");
		accountManageButton.setContentName("button_users_manages");
		accountManageButton.setTextSize("efun");
		// The title colour is applied only when the shared Controls setting returns true;
		// otherwise the button keeps whatever text colour it already has.
		if (Controls.instance().getTextViewColor()) {
			accountManageButton.setContentNameColor("titlecolor");
		}
		accountManageButton.setBackgroundResource(createDrawable("efun_ui_mobile_top_title"));
		accountManageButton.invalidateView();
		// Width is the measured label length plus one mTextSize of padding, so it follows the
		// length of the label text. Height is 0.681 of a normal button, for example 68 px when
		// mButtonHeight is 100.
		LayoutParams buttonParams = new LayoutParams((int)(accountManageButton.getTextViewLength()+BaseFrameLayout.mTextSize),(int)(BaseFrameLayout.mButtonHeight*0.681));
		// In this vertical layout, RIGHT gravity pushes the narrow button to the right edge
		// instead of stretching it.
		buttonParams.gravity = Gravity.RIGHT;
		buttonParams.rightMargin= (int) (BaseLinearLayout.mTextSize*0.2);
		buttonParams.topMargin=(int) (BaseLinearLayout.mTextSize*1);
		addView(accountManageButton,buttonParams);
		
	}
	/**
	 * 查找id
	 */
	public int createDrawable(String string) {
		// Turns a drawable name into a resource id through EfunResourceUtil, using the context
		// kept at construction; every button background set in init is looked up this way.
		return EfunResourceUtil.findDrawableIdByName(mContext,string);
	}
	/**
	 * The getters hand out the children made in init. They are set before construction returns
	 * because both constructors call init.
	 */
	public BaseButtonView getPhoneLoginButton() {
		return phoneLoginButton;
	}
	public BaseButtonView getPhoneRegisterButton() {
		return phoneRegisterButton;
	}
	public BaseButtonView getAccountManageButton() {
		return accountManageButton;
	}
	public BaseSingleInputView getCountryCodeInputView() {
		return countryCodeInputView;
	}
	public BaseSingleInputView getPhoneNumberInputView() {
		return phoneNumberInputView;
	}
	public BaseSingleInputView getPasswordInputView() {
		return passwordInputView;
	}
	
}
