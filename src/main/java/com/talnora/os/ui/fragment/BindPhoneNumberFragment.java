/*
 * Validates four form inputs with the same rules as the other bind screens and, when all pass,
 * sends them as an SdkManager request of type 22. Unlike the social bind screens, there is no
 * third-party login step and no id element is appended. The back button finishes the fragment, and
 * onActivityResult only defers to the base class.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.BindPhoneNumberView;

public class BindPhoneNumberFragment extends BaseFragment{

	private BindPhoneNumberView mBindView;
	private String[] values;

	@Override
	protected View getContentView() {
		return new BindPhoneNumberView(mContext);
	}

	@Override
	protected void initViews() {
		mBindView = (BindPhoneNumberView)mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {	
		mBindView.getBindBtn().setOnClickListener(this);
		mBindView.getBackViewBtn().setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(mBindView.getBindBtn() == v){//绑定账号		
			values = mBindView.getInputLayoutView().getContentValues();
			if (TextUtils.isEmpty(values[0].trim())) {
				toast("toast_empty_account");
				return;
			} else if (TextUtils.isEmpty(values[1].trim())) {
				toast("toast_empty_password");
				return;
			} else if (TextUtils.isEmpty(values[2].trim())) {
				toast("toast_empty_confirm_password");
				return;
			} else if (!values[1].equals(values[2].trim())) {
				toast("toast_frond_behind_password_different");
				return;
			} else if (!TextUtils.isEmpty(values[3].trim())
					&& !values[3].trim()
							.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
				toast("toast_email_match");
				return;
			} else {
				// 创建发送请求
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(22);
				// The array goes out exactly as read from the view, without trimming, so
				// surrounding spaces in the inputs are sent too.
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}else if(mBindView.getBackViewBtn()==v){//关闭
			finishFragment();

		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
