/*
 * Validates four form inputs, keeps a copy in Controls through setGoogleVlues, and starts the
 * Google sign-in held by Controls. When sign-in succeeds with a non-empty id, the form inputs are
 * read again from the view. They are then sent with that id as an SdkManager request of type 14.
 * The close button only finishes the fragment.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talnora.google.GoogleSignIn;
import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.BindGoogleView;

public class BindGoogleFragment extends BaseFragment{

	private BindGoogleView mBindView;
	private GoogleSignIn googleSignIn;
	/**
	 * Set by check on each bind click; the sign-in callback does not read it and takes the inputs
	 * from the view instead.
	 */
	private String values[] = null;

	@Override
	protected View getContentView() {
		return new BindGoogleView(mContext);
	}

	@Override
	protected void initViews() {
		mBindView = (BindGoogleView)mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {	
		mBindView.getBindGoogleBtn().setOnClickListener(this);
		mBindView.getfinishBingAccountBtn().setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v == mBindView.getBindGoogleBtn()){//绑定账号	
			// Stored before validation, so Controls holds the inputs even when check fails.
			Controls.instance().setGoogleVlues(mBindView.getInputLayoutView().getContentValues());
			if(this.check()){
				String [] GoogleVlues = Controls.instance().getGoogleVlues();
				Log.i("BindGoogleFragment","GoogleVlues:"+GoogleVlues[0]);
				// Started only when check returns true; a failed check has already shown its toast
				// and nothing else happens.
				Controls.instance().getGoogleSignIn().startSignIn(new GoogleSignIn.GoogleSignInCallBack() {
                    @Override
                    public void success(String s, String s1, String email) {
                        Log.d("msj", "google+ id: " + s);
                        // Read at callback time, so whatever the form holds when sign-in returns
                        // is what gets sent, not the copy stored in Controls.
                        String [] values = mBindView.getInputLayoutView().getContentValues();
                        // An empty id sends nothing. Otherwise the four inputs plus the id make a
                        // five-element array.
                        if (!TextUtils.isEmpty(s)) {
                            String[] user = {
                                    values[0],
                                    values[1],
                                    values[2],
                                    values[3],
                                    s
                            };

                            SdkManager.Request request = new SdkManager.Request();
                            request.setRequestType(14);
                            request.setContentValues(user);
                            mManager.sdkRequest(mContext, request);
                        }
                    }

                    @Override
                    public void failure() {
                    }
                });
			}
		}else if(mBindView.getfinishBingAccountBtn()==v){//关闭
			finishFragment();
		}
	}
	/**
	 * 输入值校验
	 * @return	true  为正确输入 
	 */
	private boolean check(){
		// Stays false unless every check passes. The checks run in order: account, password,
		// confirmation, match, then email format only when an email was given. Each failure shows
		// exactly one toast and skips the rest.
		boolean reBoolean = false;
		values = mBindView.getInputLayoutView().getContentValues();
		if (TextUtils.isEmpty(values[0].trim())) {
			toast("toast_empty_account");
		} else if (TextUtils.isEmpty(values[1].trim())) {
			toast("toast_empty_password");
		} else if (TextUtils.isEmpty(values[2].trim())) {
			toast("toast_empty_confirm_password");
		} else if (!values[1].equals(values[2].trim())) {
			// The password is compared as typed against the trimmed confirmation: "abc " against
			// "abc " fails, while "abc" against "abc " passes.
			toast("toast_frond_behind_password_different");
		} else if (!TextUtils.isEmpty(values[3].trim())
				&& !values[3].trim()
				.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
			toast("toast_email_match");
		} else {
			reBoolean = true;
		}
		return reBoolean;
	}
}
