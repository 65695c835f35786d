/*
 * Shows the username password-change form, prefilled with the stored login username, and sends a
 * type-21 request. The request goes out only after blank checks on account, old password, new
 * password and confirmation, and an equality check between the last two. As in the other
 * fragments, BaseFragment calls getContentView, initViews, initDatas and initListeners in that
 * order.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.ResetPasswordView;

/**
 * @ClassName ResetPasswordFragment
 */
public class ResetPasswordFragment extends BaseFragment
{

    private ResetPasswordView mResetPasswordView;
    @Override
    protected View getContentView() {
        return new ResetPasswordView(mContext);
    }

    @Override
    protected void initViews() {
        mResetPasswordView = (ResetPasswordView) mView;
    }

    @Override
    protected void initDatas() {
    	// A one-element array holds the decrypted LOGIN_USERNAME, which fills the first field; it
    	// is passed on even when empty.
    	String[] mLoginusername = decryptEfunData(new String[]{EfunDatabase.getSimpleString(mContext, "Efun.db", "LOGIN_USERNAME")});
    	mResetPasswordView.getInputLayoutView().setContentValues(mLoginusername);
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
            // The first field that is blank after trimming gets its own toast and stops the
            // request.
            if (TextUtils.isEmpty(_values[0].trim())) {
                toast("toast_empty_account");
            } else if (TextUtils.isEmpty(_values[1].trim())) {
                toast("toast_empty_old_password");
            } else if (TextUtils.isEmpty(_values[2].trim())) {
                toast("toast_empty_new_password");
            } else if (TextUtils.isEmpty(_values[3].trim())) {
                toast("toast_empty_confirm_new_password");
            } else if (!_values[2].equals(_values[3].trim())) {
                // Only the confirmation is trimmed in this comparison; a mismatch stops before any
                // request.
                toast("toast_frond_behind_password_different");
			} else {
                SdkManager.Request request = new SdkManager.Request();
                request.setRequestType(21);
                // The untrimmed values are sent; SdkManager handles request type 21.
                request.setContentValues(_values);
                mManager.sdkRequest(mContext, request);
            }
    	}else if(v== mResetPasswordView.getfinishResetPwdBtn()){
    		finishFragment();
    	}
    }
}
