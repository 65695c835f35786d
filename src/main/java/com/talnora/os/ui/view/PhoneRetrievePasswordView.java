/*
 * Builds a phone-based password-retrieval form inside the container that BaseFrameLayout provides.
 * The form has a row with a country-code field beside a phone-number field, a second row with a
 * verification-code field beside a send-code button, and a full-width retrieve button below. init
 * assembles all of it once, called from each constructor. Getters expose the controls so outside
 * code can read the inputs and attach click handling. The overridden flags ask the base layout for
 * a content area and a back button.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseSingleInputView;

public class PhoneRetrievePasswordView extends BaseFrameLayout {
    
    /**
     * Created in init and never reassigned, so the getters return the same instances for the life
     * of the view.
     */
    private BaseSingleInputView countryCodeInputView, phoneNumberInputView, verificationCodeInputView;
    private BaseButtonView verificationCodeBtn,retrivePwdBtn;
    
    public PhoneRetrievePasswordView(Context context) {
        super(context);
        init();
    }
    
    public PhoneRetrievePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    /**
     * Relies on mContext, linearLayout, mButtonWidth, mButtonHeight and mTextSize being ready
     * before init runs. Each row is a RelativeLayout of mButtonWidth by mButtonHeight, appended to
     * linearLayout in order.
     */
    private void init(){
        setContentDescription("PhoneRetrievePasswordView");
        RelativeLayout phoneNumLayout = new RelativeLayout(mContext);
        phoneNumLayout.setContentDescription("phoneNumLayout");
        LinearLayout.LayoutParams poneNumLayoutParam = new LinearLayout.LayoutParams(mButtonWidth,mButtonHeight);
        linearLayout.addView(phoneNumLayout,poneNumLayoutParam);
        
        countryCodeInputView=new BaseSingleInputView(mContext);
        countryCodeInputView.setIntputViewNum(2);
        // The country-code field can take neither focus nor touch focus, so the keyboard never
        // opens on it and its value has to be filled in by other code.
        countryCodeInputView.setFocusable(false);
        countryCodeInputView.setFocusableInTouchMode(false);
        countryCodeInputView.setHint(countryCodeInputView.createString("hint_countryCode"));
        countryCodeInputView.setContentDescription("PhoneRetrievePasswordView_CountryCodeEditText");
        // The two fields take 34% and 62% of the row, leaving 4% for the side margins. With
        // mButtonWidth 500 and mTextSize 30 that gives 170 px and 310 px, with a 6 px margin on
        // each outer edge.
        RelativeLayout.LayoutParams countryInputParams = new RelativeLayout.LayoutParams((int)(mButtonWidth*0.34),mButtonHeight);
        countryInputParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        countryInputParams.leftMargin = (int)(mTextSize*0.2);		
        phoneNumLayout.addView(countryCodeInputView,countryInputParams);
        
        phoneNumberInputView = new BaseSingleInputView(mContext);
        phoneNumberInputView.setIntputViewNum(1);
        // IME_ACTION_NEXT together with TYPE_CLASS_PHONE gives a phone keypad whose action key
        // moves on to the next field.
        phoneNumberInputView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        phoneNumberInputView.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneNumberInputView.setHint(phoneNumberInputView.createString("hint_phoneNumber"));
        phoneNumberInputView.setContentDescription("PhoneRetrievePasswordView_PhoneNumberEditText");
        RelativeLayout.LayoutParams phoneInputParams = new RelativeLayout.LayoutParams((int)(mButtonWidth*0.62),mButtonHeight);
        phoneInputParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        phoneInputParams.rightMargin = (int)(mTextSize*0.2);
        phoneNumLayout.addView(phoneNumberInputView,phoneInputParams);
        
        RelativeLayout verificationCodeLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams verCodLayoutParams = new LinearLayout.LayoutParams(mButtonWidth,mButtonHeight);
        // The gap between the phone row and the code row scales with mTextSize, for example 24 px
        // when mTextSize is 30.
        verCodLayoutParams.topMargin = (int)(mTextSize*0.8);
        linearLayout.addView(verificationCodeLayout, verCodLayoutParams);
        
        verificationCodeInputView = new BaseSingleInputView(mContext);
        verificationCodeInputView.setIntputViewNum(2);
        verificationCodeInputView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        verificationCodeInputView.setHint(verificationCodeInputView.createString("hint_verificationCode"));
        verificationCodeInputView.setContentDescription("PhoneRetrievePasswordView_VerCodeEditText");
        // Reuses countryInputParams, so the code field gets the same left-aligned 34% slot as the
        // country code above it. The button below reuses phoneInputParams for the right 62% slot,
        // so both rows line up in matching columns.
        verificationCodeLayout.addView(verificationCodeInputView,countryInputParams);
        
        verificationCodeBtn = new BaseButtonView(mContext);
        verificationCodeBtn.setContentDescription("PhoneRetrievePasswordView_VerCodeBtn");
        verificationCodeBtn.setContentName("btn_getVerificationCode");
        verificationCodeBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
        // invalidateView is called after the content name and background are set, so the button
        // redraws with both.
        verificationCodeBtn.invalidateView();
        verificationCodeLayout.addView(verificationCodeBtn, phoneInputParams);
        
        retrivePwdBtn = new BaseButtonView(mContext);
        retrivePwdBtn.setContentDescription("PhoneRetrievePasswordView_RetrivePwdBtn");
        retrivePwdBtn.setContentName("button_retrieve_pwd_btn");
        retrivePwdBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
        retrivePwdBtn.invalidateView();
        LinearLayout.LayoutParams retrivePwdBtnParams = new LinearLayout.LayoutParams(mButtonWidth,mButtonHeight);
        // A larger top gap of twice mTextSize, e.g. 60 px for a text size of 30, sets the action
        // button apart from the input rows.
        retrivePwdBtnParams.topMargin = (int)(mTextSize*2f);
        linearLayout.addView(retrivePwdBtn, retrivePwdBtnParams);
        
    }
    
    /**
     * Returns the back button held by the base class.
     */
    public BaseButtonView getBackViewBtn() { return backViewBtn; }
    public BaseSingleInputView getCountryCodeInputView() { return countryCodeInputView; }
    public BaseSingleInputView getPhoneNumberInputView() { return phoneNumberInputView; }
    public BaseSingleInputView getVerificationCodeInputView() { return verificationCodeInputView; }
    public BaseButtonView getVerificationCodeBtn() { return verificationCodeBtn; }
    public BaseButtonView getRetrivePwdBtn() { return retrivePwdBtn; }

    /**
     * The base class reads these two flags to decide whether to add a content area and a back
     * button.
     */
    @Override
    protected boolean getLayoutContent() { return true; }

    @Override
    protected boolean getBackBtn() { return true; }

    /**
     * Returns a resource key, the same one used as the retrieve button's content name.
     */
    @Override
    public String getTitleName() {
        return "button_retrieve_pwd_btn";
    }
    
    @Override
    public boolean isKeepTabTitleWidth() { return false; }
}
