/*
 * Guest bind screen. When the bind button is pressed, it checks the four inputs of BindAccountView
 * in a fixed order: account, password, confirmation and optional email. If they pass, it sends
 * them as a REQUEST_BIND_MAC request through the window's SdkManager, and PageContainer.update
 * acts on a successful answer.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.BindAccountView;

/**
 * 免注册（设备）账号绑定Efun账号：账号、密码、确认密码、邮箱，发送请求9
 */
public class BindAccountFragment extends BaseFragment {
	private BindAccountView mBindView;

	@Override
	protected View getContentView() {
		return new BindAccountView(mContext);
	}

	@Override
	protected void initViews() {
		mBindView = (BindAccountView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		mBindView.getfinishBingAccountBtn().setOnClickListener(this);
		mBindView.getBindMacBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBindView.getfinishBingAccountBtn()) {
			finishFragment();
		} else if (v == mBindView.getBindMacBtn()) {
			// Indexes 0 to 3 are read as account, password, confirmation and email.
			String[] values = mBindView.getInputLayoutView().getContentValues();
			// Same ordered checks as the other bind pages; only the first failure is toasted.
			if (TextUtils.isEmpty(values[0].trim())) {
				toast("toast_empty_account");
			} else if (TextUtils.isEmpty(values[1].trim())) {
				toast("toast_empty_password");
			} else if (TextUtils.isEmpty(values[2].trim())) {
				toast("toast_empty_confirm_password");
			} else if (!values[1].equals(values[2].trim())) {
				toast("toast_frond_behind_password_different");
			} else if (!TextUtils.isEmpty(values[3].trim())
					&& !values[3].trim().matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
				toast("toast_email_match");
			} else {
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(SdkManager.Request.REQUEST_BIND_MAC);
				// The inputs are sent as typed; the trims above only affect the checks.
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}
	}
}
