/*
 * Shows a phone account's password-change form and sends a type-25 SDK request once the four
 * fields pass local checks. The account field is prefilled from the stored phone country code and
 * number. BaseFragment drives the steps in order: getContentView builds the view, initViews keeps
 * a typed reference to it, initDatas fills the account and initListeners routes both buttons to
 * onClick.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.PhoneResetPasswordView;

/**
 * @ClassName PhoneResetPasswordFragment
 *            手机重设密码接口
 */
public class PhoneResetPasswordFragment extends BaseFragment
{

    private PhoneResetPasswordView mResetPasswordView;
    @Override
    protected View getContentView() {
        // initViews casts mView back to this type, so the instance returned here is the one later
        // held in mResetPasswordView.
        return new PhoneResetPasswordView(mContext);
    }

    @Override
    protected void initViews() {
        mResetPasswordView = (PhoneResetPasswordView) mView;
    }

    @Override
    protected void initDatas() {
    	// Both stored values go through decryptEfunData in one array, and the result keeps the
    	// input order: index 0 is the country code and index 1 is the number.
    	String[] phone = decryptEfunData(new String[]{EfunDatabase.getSimpleString(mContext, "Efun.db", "phone_country_code"),EfunDatabase.getSimpleString(mContext, "Efun.db", "phone_number")});
        // The account is prefilled only when both parts exist; for example "86" and "13800000000"
        // become the single field text "86-13800000000".
        if(!TextUtils.isEmpty(phone[0]) && !TextUtils.isEmpty(phone[1])){
        	mResetPasswordView.getInputLayoutView().setContentValues(
                    new String[] {phone[0]
                            + "-" + phone[1]});
        }
    }

    @Override
    protected void initListeners() {
    	mResetPasswordView.getResetPasswordBtn().setOnClickListener(this);
    	mResetPasswordView.getfinishResetPwdBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	if(v == mResetPasswordView.getResetPasswordBtn()){
            String[] _values = mResetPasswordView.getInputLayoutView()
                    .getContentValues();
            // The field order is account, old password, new password, confirmation; the first
            // field that is blank after trimming gets its own toast, and no request is sent.
            if (TextUtils.isEmpty(_values[0].trim())) {
                toast("toast_empty_account");
            } else if (TextUtils.isEmpty(_values[1].trim())) {
                toast("toast_empty_old_password");
            } else if (TextUtils.isEmpty(_values[2].trim())) {
                toast("toast_empty_new_password");
            } else if (TextUtils.isEmpty(_values[3].trim())) {
                toast("toast_empty_confirm_new_password");
            } else if (!_values[2].equals(_values[3].trim())) {
                toast("toast_frond_behind_password_different");
            } else {
                SdkManager.Request request = new SdkManager.Request();
                request.setRequestType(25);
                // The array is sent as read from the input layout, without the trimming used in
                // the checks.
                request.setContentValues(_values);
                mManager.sdkRequest(mContext, request);
			}
    	}else if(v== mResetPasswordView.getfinishResetPwdBtn()){
    		finishFragment();
    	}
    }
}
