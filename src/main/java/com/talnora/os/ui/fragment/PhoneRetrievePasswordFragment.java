/*
 * Drives phone-based password retrieval: the user asks for an SMS verification code with a type-26
 * request, then submits country code, phone number and code with a type-24 request. Each code
 * request starts a 60-second TimerCount on the code button. onDestroyView saves the timer's
 * remaining time and the moment it was saved, and initViews resumes the countdown from that pair
 * when the screen is rebuilt. The values array is shared by the submit path and
 * getVerificationCode.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.SdkManager;
import com.talnora.os.control.TimerCount;
import com.talnora.os.ui.view.PhoneRetrievePasswordView;

/**
 * @ClassName PhoneRetrievePasswordFragment
 * 
 *            手机找回密码接口
 */
public class PhoneRetrievePasswordFragment extends BaseFragment {

	private PhoneRetrievePasswordView mRetrievePasswordView;
	private TimerCount countDownTimer;
	@Override
	protected View getContentView() {
		return new PhoneRetrievePasswordView(mContext);
	}

	@Override
	protected void initViews() {
		mRetrievePasswordView = (PhoneRetrievePasswordView) mView;
		long left_time  = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_resetpwd_left_time");
		long current_time  = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_resetpwd_current_time");
		// A negative result means the saved remaining time has not run out yet; for example, 40000
		// ms saved at T and a reopen at T+15000 gives 15000-40000 = -25000.
		long time = System.currentTimeMillis() - current_time - left_time;
		
		// 上次倒计时尚未结束，继续剩余的倒计时
		if (time < 0) {			
			// Math.abs turns the negative gap into the milliseconds still left, 25000 in the
			// example above, ticking every 1000 ms.
			countDownTimer = new TimerCount(
					Math.abs(time),1000,mRetrievePasswordView.getVerificationCodeBtn());
			countDownTimer.start();
		}
		
	}

	@Override
	protected void initDatas() {
		String[] phone = decryptEfunData(new String[]{EfunDatabase.getSimpleString(mContext, "Efun.db", "phone_country_code"),EfunDatabase.getSimpleString(mContext, "Efun.db", "phone_number")});
		// Both fields are set even when the stored values are empty.
		mRetrievePasswordView.getCountryCodeInputView().setText(phone[0]);
		mRetrievePasswordView.getPhoneNumberInputView().setText(phone[1]);
	}

	@Override
	protected void initListeners() {
		mRetrievePasswordView.getBackViewBtn().setOnClickListener(this);
		mRetrievePasswordView.getVerificationCodeBtn().setOnClickListener(this);
		mRetrievePasswordView.getRetrivePwdBtn().setOnClickListener(this);
		// Tapping the country code field opens a picker dialog, handled in onClick.
		mRetrievePasswordView.getCountryCodeInputView().setOnClickListener(this);
	}
	/**
	 * Slot 0 holds the country code, slot 1 the number and slot 2 the code. getVerificationCode
	 * writes only slots 0 and 1, so slot 2 keeps what the last submit stored.
	 */
	String[] values = new String[3];
	@Override
	public void onClick(View v) {
		if (v == mRetrievePasswordView.getBackViewBtn()) {
			finishFragment();
		} else if (v == mRetrievePasswordView.getRetrivePwdBtn()) {
			// All three values are trimmed before validation, so the request carries no
			// surrounding spaces.
			values[0] = mRetrievePasswordView.getCountryCodeInputView().getText().toString().trim();
			values[1] = mRetrievePasswordView.getPhoneNumberInputView().getText().toString().trim();
			values[2] = mRetrievePasswordView.getVerificationCodeInputView().getText().toString().trim();  
			
			// isDigitsOnly makes a value such as "+86" fail with the country-code error instead of
			// being sent.
			if (TextUtils.isEmpty(values[0]))
				toast("toast_empty_countryCode");
			else if (!TextUtils.isDigitsOnly(values[0])) 
				toast("toast_error_countryCode");
			else if (TextUtils.isEmpty(values[1])) 
				toast("toast_empty_phoneNumber");
			else if (!TextUtils.isDigitsOnly(values[1])) 
				toast("toast_error_phoneNumber");
			else if (TextUtils.isEmpty(values[2])) 
				toast("toast_empty_verificationCode");
			else {
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(24);
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		} else if (v == mRetrievePasswordView.getVerificationCodeBtn()) {
			getVerificationCode();
		} else if(v == mRetrievePasswordView.getCountryCodeInputView()){
			showCountryCodeDialog(mRetrievePasswordView.getCountryCodeInputView(), mRetrievePasswordView.getPhoneNumberInputView());
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getVerificationCode() {
		values[0] = mRetrievePasswordView.getCountryCodeInputView().getText().toString().trim();
		values[1] = mRetrievePasswordView.getPhoneNumberInputView().getText().toString().trim();
		
		if (TextUtils.isEmpty(values[0]))
			toast("toast_empty_countryCode");
		else if (!TextUtils.isDigitsOnly(values[0])) 
			toast("toast_error_countryCode");
		else if (TextUtils.isEmpty(values[1])) 
			toast("toast_empty_phoneNumber");
		else if (!TextUtils.isDigitsOnly(values[1])) 
			toast("toast_error_phoneNumber");
		else {
			// The timer starts before the request is sent, so the button counts down 60000 ms in
			// 1000 ms steps whatever the response.
			countDownTimer = new TimerCount(60000L,
					1000L,mRetrievePasswordView.getVerificationCodeBtn());
			
			countDownTimer.start();
						
			SdkManager.Request request = new SdkManager.Request();
			request.setRequestType(26);
			request.setContentValues(values);
			mManager.sdkRequest(mContext, request);
			
			
		}
	}
	
	@Override
    public void onDestroyView() {
		super.onDestroyView();
        // The pair is saved only when a timer was created during this view's life; cancelling and
        // nulling it stops further ticks on a destroyed view.
        if(countDownTimer != null){
        	// 保存剩余时间和当前时间，以便再次进入时恢复倒计时
        	EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_resetpwd_left_time", countDownTimer.getCurLeftTime());
        	// initViews uses this timestamp together with the remaining time to compute the rest
        	// of the countdown.
        	EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_resetpwd_current_time", System.currentTimeMillis());
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

}
