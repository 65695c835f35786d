/*
 * Phone-number login page. initDatas fills the country code, phone number and password from
 * Efun.db through decryptEfunData. The login button checks the three fields before sending an
 * SdkManager request of type 7. The other buttons open account management or phone registration,
 * and tapping the country-code field opens the country-code dialog.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.PhoneLoginView;

/**
 *
 * 手机登快速录页面
 */
public class PhoneLoginFragment extends BaseFragment{
    private PhoneLoginView phoneLoginView;
    /**
     * False until initDatas first runs, true afterwards.
     */
    private boolean isSecond;
    /**
     * Shared buffer: slot 0 holds the country code, slot 1 the phone number and slot 2 the
     * password. It is refilled from the inputs on each click, and this same array is passed as the
     * request's content values.
     */
    private String[] values=new String[3];
    private String[] countryCodes;

    @Override
    protected View getContentView() {
        return new PhoneLoginView(mContext);
    }

    @Override
    protected void initViews() {
        phoneLoginView= (PhoneLoginView) mView;
    }

    @Override
    protected void initDatas() {
        String[] phoneInfo = new String[]{
            EfunDatabase.getSimpleString(mContext, "Efun.db", "phone_country_code"),
            EfunDatabase.getSimpleString(mContext, "Efun.db", "phone_number"),
            EfunDatabase.getSimpleString(mContext, "Efun.db", "phone_login_password"),
        };
        // The stored values are read in the same order as the slots, so temp[0], temp[1] and
        // temp[2] map to country code, number and password.
        String[]temp=decryptEfunData(phoneInfo);
        phoneLoginView.getCountryCodeInputView().setText(temp[0]);
        phoneLoginView.getPhoneNumberInputView().setText(temp[1]);
        phoneLoginView.getPasswordInputView().setText(temp[2]);
        if(isSecond) {
            if (!TextUtils.isEmpty(temp[0])) {
                phoneLoginView.getCountryCodeInputView().setText(temp[0]);
            }
            if (!TextUtils.isEmpty(temp[1])) {
                phoneLoginView.getPhoneNumberInputView().setText(temp[1]);
            }
            if (!TextUtils.isEmpty(temp[2])) {
                phoneLoginView.getPasswordInputView().setText(temp[2]);
            }
        }
        isSecond=true;
    }

    @Override
    protected void initListeners() {
        phoneLoginView.getAccountManageButton().setOnClickListener(this);
        phoneLoginView.getPhoneLoginButton().setOnClickListener(this);
        phoneLoginView.getPhoneRegisterButton().setOnClickListener(this);
        phoneLoginView.getCountryCodeInputView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These reads happen before the branch, so even navigation clicks refresh the buffer with
        // trimmed text.
        values[0]=phoneLoginView.getCountryCodeInputView().getText().toString().trim();
        values[1]=phoneLoginView.getPhoneNumberInputView().getText().toString().trim();
        values[2]=phoneLoginView.getPasswordInputView().getText().toString().trim();
        if(v==phoneLoginView.getAccountManageButton()){
            startFragment(new PhoneAccountManagerFragment(), "phone_account_management");
        }else if(v==phoneLoginView.getCountryCodeInputView()){
            showCountryCodeDialog(phoneLoginView.getCountryCodeInputView(),phoneLoginView.getPhoneNumberInputView());
        } else if (v==phoneLoginView.getPhoneRegisterButton()){
            startFragment(new PhoneRegisterFragment(), "phone_register");
        } else if (v==phoneLoginView.getPhoneLoginButton()){
            // Checks run in order and only the first failure is shown as a toast. For example,
            // "+86" passes the empty check but fails isDigitsOnly and gives
            // toast_error_countryCode. A blank password is caught only after both number checks
            // pass.
            if (TextUtils.isEmpty(values[0])){
                toast("toast_empty_countryCode");
            }else if(!TextUtils.isDigitsOnly(values[0])){
                toast("toast_error_countryCode");
            }else if(TextUtils.isEmpty(values[1])){
                toast("toast_empty_phoneNumber");
            }else if(!TextUtils.isDigitsOnly(values[1])){
                toast("toast_error_phoneNumber");
            }else if(TextUtils.isEmpty(values[2])){
                toast("toast_empty_password");
            }else{
                SdkManager.Request request=new SdkManager.Request();
                request.setRequestType(7);
                request.setContentValues(values);
                mManager.sdkRequest(mContext,request);
            }
        }
    }
}
