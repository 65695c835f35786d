/*
 * Shows a screen with close, logout and bind buttons. Close finishes the hosting activity, and
 * bind opens AccountManagerFragment. Logout finishes the activity, clears the stored login type,
 * sets login status 2 and fires the registered logout callback.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.ui.view.BindOrLogoutView;
import com.talnora.os.uicallback.EfunUICallBack;

public class BindOrLogoutFragment extends BaseFragment {
	private BindOrLogoutView mAccountManangerView;

	@Override
	protected View getContentView() {
		return new BindOrLogoutView(mContext);
	}

	@Override
	protected void initViews() {
		mAccountManangerView = (BindOrLogoutView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		mAccountManangerView.getfinishAcconutBtn().setOnClickListener(this);
		mAccountManangerView.getLogoutBtnBtn().setOnClickListener(this);
		mAccountManangerView.getBindBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mAccountManangerView.getfinishAcconutBtn()) {
			finishActivity();
		} else if (v == mAccountManangerView.getLogoutBtnBtn()) {
			// The activity is finished first, then the login type in "Efun.db" is blanked and the
			// status set before the logout callback runs. getEfunUiLogoutCallBack must return
			// non-null here.
			finishActivity();
			EfunDatabase.saveSimpleInfo(mContext, "Efun.db",
					"LOGIN_TYPE_KEY", "");
			EfunLoginUtil.getInstance().setLoginStatus(
					mContext, 2);
			EfunUICallBack.getInstance().getEfunUiLogoutCallBack().callback();
		} else if(v==mAccountManangerView.getBindBtn()){
			startFragment(new AccountManagerFragment(), "ANNOUNCEMENT");
		}
	}
}
