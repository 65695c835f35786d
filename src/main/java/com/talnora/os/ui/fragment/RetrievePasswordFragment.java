/*
 * Shows the username-based password retrieval form, prefilled with the stored login username, and
 * sends a type-8 request with the account and email once neither is blank. The finish button only
 * closes the fragment.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.RetrievePasswordView;

/**
 * @ClassName RetrievePasswordFragment 此类为用户名找回密码
 */
public class RetrievePasswordFragment extends BaseFragment
{

    private RetrievePasswordView mRetrievePasswordView;
    @Override
    protected View getContentView() {
        return new RetrievePasswordView(mContext);
    }

    @Override
    protected void initViews() {
        mRetrievePasswordView = (RetrievePasswordView) mView;
    }

    @Override
    protected void initDatas() {
    	// The decrypted LOGIN_USERNAME becomes the first input, and the email field is left for
    	// the user.
    	String[] mLoginusername = decryptEfunData(new String[]{EfunDatabase.getSimpleString(mContext, "Efun.db", "LOGIN_USERNAME")});
       mRetrievePasswordView.getInputLayoutView().setContentValues(mLoginusername);
    }

    @Override
    protected void initListeners() {
    	mRetrievePasswordView.getRetrieveBtn().setOnClickListener(this);
    	mRetrievePasswordView.getfinishRetrievePwdBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	if(v == mRetrievePasswordView.getRetrieveBtn()){
			String[] _values = mRetrievePasswordView.getInputLayoutView().getContentValues();
			// Only blank checks run here; the email format is not validated before sending.
			if (TextUtils.isEmpty(_values[0].trim())) {
				toast("toast_empty_account");
			} else if (TextUtils.isEmpty(_values[1].trim())) {
				toast("toast_empty_email");
			} else {
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(8);
				// Values are sent untrimmed, in field order: account, then email.
				request.setContentValues(_values);
				mManager.sdkRequest(mContext, request);
			}
			

    	}else if(v == mRetrievePasswordView.getfinishRetrievePwdBtn()){
    		finishFragment();
    	}
    }
}
