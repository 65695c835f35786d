/*
 * Username login page. initDatas fills the input layout with the username and password stored in
 * Efun.db, after passing them through decryptEfunData. The login button checks the two fields and
 * sends an SdkManager request of type 6. The other buttons open account management or
 * registration, or close this page.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.LoginView;

/**
 * 用户名登录
 */
public class LoginFragment extends BaseFragment {

    private LoginView loginView;

    @Override
    protected View getContentView() {
        loginView = new LoginView(mContext);
        return loginView;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        // Order matters: slot 0 is the username and slot 1 the password, matching what
        // getContentValues returns at login.
        String[] userInfo=new String[]{
                EfunDatabase.getSimpleString(mContext, "Efun.db", "LOGIN_USERNAME"),
                EfunDatabase.getSimpleString(mContext, "Efun.db", "LOGIN_PASSWORD"),
        };
        loginView.getInputLayoutView().setContentValues(decryptEfunData(userInfo));
    }

    @Override
    protected void initListeners() {
        loginView.getUserManagerView().setOnClickListener(this);
        loginView.getResgiterButtonView().setOnClickListener(this);
        loginView.getLoginButtonView().setOnClickListener(this);
        loginView.getfinishLoginBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == loginView.getUserManagerView()) {
            startFragment(new AccountManagerFragment(), "ANNOUNCEMENT");
        } else if (v == loginView.getResgiterButtonView()) {
            startFragment(new RegisterFragment(), "REGISTER");
        } else if (v == loginView.getLoginButtonView()) {
            String[] values = loginView.getInputLayoutView().getContentValues();
            if (TextUtils.isEmpty(values[0])) {
                toast("toast_empty_account");
            } else if (TextUtils.isEmpty(values[1].trim())) {
                toast("toast_empty_password");
            } else {
                SdkManager.Request request = new SdkManager.Request();
                request.setRequestType(6);
                request.setContentValues(values);
                mManager.sdkRequest(mContext, request);
            }
        }else if(v==loginView.getfinishLoginBtn()){
            finishFragment();
        }
    }

}
