/*
 * Phone registration page: a verification code is requested with type 26 and registration is sent
 * with type 13, both as SdkManager requests carrying the values array. A 60-second countdown on
 * the code button survives the view being destroyed. onDestroyView saves the remaining time and
 * the save timestamp in Efun.db, and initViews restarts the timer with whatever is left. Typed
 * input is copied into values when the view is destroyed and written back into the fields in
 * initListeners, so the form is restored when this fragment's view is rebuilt. Registration
 * requires the agreement flag isFlag to be set.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.SdkManager;
import com.talnora.os.control.TimerCount;
import com.talnora.os.ui.view.PhoneRegisterView;

/**
 * 手机注册
 */
 public class PhoneRegisterFragment extends BaseFragment {

    private PhoneRegisterView mRegisterView;
    /**
     * Slots: 0 country code, 1 phone number, 2 verification code, 3 password, 4 confirmation. Each
     * slot is null until first filled.
     */
    private String[] values = new String[5];
    /**
     * Agreement accepted; set true by initDatas and toggled by the checkbox.
     */
    private boolean isFlag;
    /**
     * Non-null only while a countdown exists; onDestroyView uses this to decide whether to save
     * the remaining time.
     */
    private TimerCount countDownTimer;

    @Override
    protected View getContentView() {

        return new PhoneRegisterView(mContext);
    }

    @Override
    protected void initViews() {
        mRegisterView = (PhoneRegisterView) mView;
        long left_time = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_left_time");
        long saveTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_current_time");
        // A negative result means the saved countdown has not yet run out. For example, with 40000
        // ms left saved at time T and now T+15000, time is 15000-40000 = -25000, so a 25000 ms
        // timer with 1000 ms ticks starts on the code button. Zero or a positive value means it
        // has expired, and no timer starts.
        long time = System.currentTimeMillis() - saveTime - left_time;
        if (time < 0) {
            countDownTimer = new TimerCount(Math.abs(time), 1000L, mRegisterView.getVerificationCodeBtn());
            countDownTimer.start();
        }
    }

    @Override
    protected void initDatas() {
        isFlag = true;
    }

    @Override
    protected void initListeners() {
        if(!TextUtils.isEmpty(values[0])){
            mRegisterView.getCountryCodeInputView().setText(values[0]);
        }
        if(!TextUtils.isEmpty(values[1])){
            mRegisterView.getPhoneNumberInputView().setText(values[1]);
        }
        if(!TextUtils.isEmpty(values[2])){
            mRegisterView.getVerificationCodeInputView().setText(values[2]);
        }
        // Passwords are restored only as a pair, when both are non-empty.
        if(!TextUtils.isEmpty(values[3])&&!TextUtils.isEmpty(values[4])){
            String[] pwd=new String[]{values[3],values[4]};
            mRegisterView.getPasswordInputLayout().setContentValues(pwd);
        }
        mRegisterView.getBackViewBtn().setOnClickListener(this);
        mRegisterView.getVerificationCodeBtn().setOnClickListener(this);
        mRegisterView.getCheckBoxImg().setOnClickListener(this);
        mRegisterView.getUserAgreementTV().setOnClickListener(this);
        mRegisterView.getPhoneRegisterButton().setOnClickListener(this);
        mRegisterView.getCountryCodeInputView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mRegisterView.getPhoneRegisterButton()) {
            if (isFlag) {
                register();
            } else {
                toast("toast_user_agreement");
            }
        } else if (v == mRegisterView.getUserAgreementTV()) {
            startFragment(new UseragreementFragment(), "USERAGREEMENT");
        } else if (v == mRegisterView.getBackViewBtn()) {
            finishFragment();
        } else if (v == mRegisterView.getCheckBoxImg()) {
            // The flag is set to the inverse of the current selection and then written back, so
            // the checkbox highlight and isFlag agree after each tap.
            isFlag = !mRegisterView.getCheckBoxImg().isSelected();
            mRegisterView.getCheckBoxImg().setSelected(isFlag);
        } else if (v == mRegisterView.getVerificationCodeBtn()) {
            getVerificationCode();
        }else if(v==mRegisterView.getCountryCodeInputView()){
            showCountryCodeDialog(mRegisterView.getCountryCodeInputView(),mRegisterView.getPhoneNumberInputView());
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // Only slots 0 and 1 are refreshed here; the request still sends the whole five-slot
        // array.
        values[0] = mRegisterView.getCountryCodeInputView().getText().toString().trim();
        values[1] = mRegisterView.getPhoneNumberInputView().getText().toString().trim();
        if (TextUtils.isEmpty(values[0])) {
            toast("toast_empty_countryCode");
        } else if (!TextUtils.isDigitsOnly(values[0])){
            toast("toast_error_countryCode");
        }else if (TextUtils.isEmpty(values[1])) {
            toast("toast_empty_phoneNumber");
        } else if (!TextUtils.isDigitsOnly(values[1])){
            toast("toast_error_phoneNumber");
        } else{
            // The countdown starts before the request is sent and does not depend on the request's
            // outcome.
            countDownTimer=new TimerCount(60000L,1000L,mRegisterView.getVerificationCodeBtn());
            countDownTimer.start();
            SdkManager.Request request = new SdkManager.Request();
            request.setRequestType(26);
            request.setContentValues(values);
            mManager.sdkRequest(mContext, request);
        }

    }

    /**
     * 注册
     */
    public void register() {
        values[0] = mRegisterView.getCountryCodeInputView().getText().toString().trim();
        values[1] = mRegisterView.getPhoneNumberInputView().getText().toString().trim();
        values[2] = mRegisterView.getVerificationCodeInputView().getText().toString().trim();
        // The password fields are not trimmed, unlike the other three inputs.
        values[3] = mRegisterView.getPasswordInputLayout().getContentValues()[0];
        values[4] = mRegisterView.getPasswordInputLayout().getContentValues()[1];
        // Checking stops at the first failure. For example, "abc" and "abcd" pass both empty
        // checks and then fail the equals test, giving toast_frond_behind_password_different.
        if (TextUtils.isEmpty(values[0])) {
            toast("toast_empty_countryCode");
        } else if(!TextUtils.isDigitsOnly(values[0])){
            toast("toast_error_countryCode");
        }else if (TextUtils.isEmpty(values[1])) {
            toast("toast_empty_phoneNumber");
        }else if(!TextUtils.isDigitsOnly(values[1])){
            toast("toast_error_phoneNumber");
        } else if (TextUtils.isEmpty(values[2])) {
            toast("toast_empty_verificationCode");
        } else if (TextUtils.isEmpty(values[3])) {
            toast("toast_empty_password");
        } else if (TextUtils.isEmpty(values[4])) {
            toast("toast_empty_confirm_password");
        } else if (!values[3].equals(values[4])) {
            toast("toast_frond_behind_password_different");
        } else {
            SdkManager.Request request=new SdkManager.Request();
            request.setRequestType(13);
            request.setContentValues(values);
            mManager.sdkRequest(mContext,request);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(countDownTimer!=null){
            // Saving the remaining time together with the current clock lets initViews work out
            // how much of the countdown is left when the view returns.
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            // Once its state is saved, the timer is cancelled and dropped, so the next view starts
            // only from the saved values.
            countDownTimer.cancel();
            countDownTimer=null;
        }

        // Takes a snapshot of the form so initListeners can restore it on the next view.
        values[0] = mRegisterView.getCountryCodeInputView().getText().toString().trim();
        values[1] = mRegisterView.getPhoneNumberInputView().getText().toString().trim();
        values[2] = mRegisterView.getVerificationCodeInputView().getText().toString().trim();
        values[3] = mRegisterView.getPasswordInputLayout().getContentValues()[0];
        values[4] = mRegisterView.getPasswordInputLayout().getContentValues()[1];
    }
}
