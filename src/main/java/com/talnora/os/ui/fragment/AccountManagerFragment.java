/*
 * Account management screen. It builds an AccountManagerView and makes itself the click listener
 * of that view's buttons. A click opens the matching password or bind screen on the window's stack
 * through startFragment, and the finish button leaves through finishFragment. BaseFragment calls
 * initViews before initListeners, so mAccountManagerView is already set when the listeners are
 * attached.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.ui.view.AccountManagerView;

/**
 * 帐号管理页面：修改密码、找回密码、免注册账号绑定及各第三方账号绑定
 */
public class AccountManagerFragment extends BaseFragment {
	private AccountManagerView mAccountManagerView;

	@Override
	protected View getContentView() {
		return new AccountManagerView(mContext);
	}

	@Override
	protected void initViews() {
		mAccountManagerView = (AccountManagerView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		// These four buttons are wired with no null check, so their getters must return a view
		// here.
		mAccountManagerView.getfinishAcconutBtn().setOnClickListener(this);
		mAccountManagerView.getResetPasswordBtn().setOnClickListener(this);
		mAccountManagerView.getmRetrievePasswordBtn().setOnClickListener(this);
		mAccountManagerView.getFreeBindBtn().setOnClickListener(this);
		// The third-party bind buttons exist only when their login is enabled.
		if (mAccountManagerView.getFacebookBindBtn() != null) {
			mAccountManagerView.getFacebookBindBtn().setOnClickListener(this);
		}
		if (mAccountManagerView.getGoogleBindBtn() != null) {
			mAccountManagerView.getGoogleBindBtn().setOnClickListener(this);
		}
		if (mAccountManagerView.getmTwitterBindBtn() != null) {
			mAccountManagerView.getmTwitterBindBtn().setOnClickListener(this);
		}
		if (mAccountManagerView.getVKBtn() != null) {
			mAccountManagerView.getVKBtn().setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by comparing the clicked view with each getter's result. A getter
		// for an absent bind button returns null and never equals a clicked view, so no extra
		// check is needed below.
		if (v == mAccountManagerView.getfinishAcconutBtn()) {
			// When only one screen is left on the stack, finishFragment closes the whole window
			// instead of going back.
			finishFragment();
		} else if (v == mAccountManagerView.getResetPasswordBtn()) {// 修改密码
			// The tag names the back stack entry, so pressing back on the new screen returns here.
			startFragment(new ResetPasswordFragment(), "RESET_PASSWORD");
		} else if (v == mAccountManagerView.getmRetrievePasswordBtn()) {// 找回密码
			startFragment(new RetrievePasswordFragment(), "RETRIEVE_PASSWORD");
		} else if (v == mAccountManagerView.getFreeBindBtn()) {// 免注册账号绑定
			startFragment(new BindAccountFragment(), "BIND");
		} else if (v == mAccountManagerView.getFacebookBindBtn()) {
			startFragment(new BindFacebookFragment(), "BIND_FACEBOOK");
		} else if (v == mAccountManagerView.getGoogleBindBtn()) {
			startFragment(new BindGoogleFragment(), "BIND_GOOGLE");
		} else if (v == mAccountManagerView.getmTwitterBindBtn()) {
			startFragment(new BindTwitterFragment(), "BIND_TWITTER");
		} else if (v == mAccountManagerView.getVKBtn()) {
			startFragment(new BindVKFragment(), "BIND_VK");
		}
	}
}
