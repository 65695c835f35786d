/*
 * Account-management menu for phone accounts. The back button closes this page. Each of the other
 * three buttons pushes a new fragment through startFragment under its own tag: one to retrieve a
 * password, one to reset a password and one to bind a phone number. No data is loaded; initViews
 * only casts mView to the PhoneAccountManagerView built by getContentView.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.ui.view.PhoneAccountManagerView;

/**
 * 帐号管理页面
 */
 public class PhoneAccountManagerFragment extends BaseFragment {
    private PhoneAccountManagerView mAccountManangerView;

    @Override
    protected View getContentView() {
        return new PhoneAccountManagerView(mContext);
    }

    @Override
    protected void initViews() {
        mAccountManangerView= (PhoneAccountManagerView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        // All four buttons share this fragment's onClick, which tells them apart by identity.
        mAccountManangerView.getBackViewBtn().setOnClickListener(this);
        mAccountManangerView.getRetrievePwdBtn().setOnClickListener(this);
        mAccountManangerView.getResetBtn().setOnClickListener(this);
        mAccountManangerView.getAccountBindBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mAccountManangerView.getBackViewBtn()) {
            finishFragment();
        } else if (v == mAccountManangerView.getRetrievePwdBtn()) {//找回密码
            startFragment(new PhoneRetrievePasswordFragment(), "phone_retrieve_password");
        } else if (v == mAccountManangerView.getResetBtn()) {//重置密码
            startFragment(new PhoneResetPasswordFragment(), "phone_reset_password");
        } else if (v == mAccountManangerView.getAccountBindBtn()) {//绑定账号
            startFragment(new BindPhoneNumberFragment(), "phone_account_bind");
        }
    }

}
