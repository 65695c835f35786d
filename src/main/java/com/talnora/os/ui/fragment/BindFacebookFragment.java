/*
 * Validates four form inputs, then binds them to a Facebook id through the proxy held by Controls.
 * It sends an SdkManager request of type 11 whose content is the four inputs followed by the id.
 * The same request is also built in onActivityResult when the result code is 1003, reusing the
 * inputs kept in values from the last bind click. The close button only finishes the fragment.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.BindFacebookView;
import com.facebook.d.a_2;

public class BindFacebookFragment extends BaseFragment{

	private BindFacebookView mBindView;
	/**
	 * Filled on each bind click and read later by both the proxy callback and onActivityResult,
	 * which take indexes 0 to 3 from it.
	 */
	private String[] values;
	
	@Override
	protected View getContentView() {
		return new BindFacebookView(mContext);
	}

	@Override
	protected void initViews() {
		// The cast needs mView to be the BindFacebookView built in getContentView; initListeners
		// dereferences mBindView, so this must run before it.
		mBindView = (BindFacebookView)mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {	
		mBindView.getBindBtn().setOnClickListener(this);
		mBindView.getfinishBingFBBtn().setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(mBindView.getBindBtn() == v){//绑定账号		
			values = mBindView.getInputLayoutView().getContentValues();
			// Checks run in order and stop at the first failure with one toast. Only the email may
			// be empty. The password is compared as typed against the trimmed confirmation, so
			// "abc " against "abc " gives the mismatch toast.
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
				//绑定FB
				Controls.instance().getEfunFacebookProxy().a(
						(Activity) mContext, new a_2.d_2() {

							@Override
							public void onSuccess(a_2.g result) {
								// The fifth element is the string from result.a(). The first four
								// come from the values field, so they are the inputs captured at
								// click time.
								String [] contentValues={
										values[0],
										values[1],
										values[2],
										values[3],
										result.a()
								};
								//绑定接口请求
								SdkManager.Request request=new SdkManager.Request();
								request.setRequestType(11);
								request.setContentValues(contentValues);
								mManager.sdkRequest(mContext, request);
							}

							@Override
							public void onError(String error) {
							}

							@Override
							public void onCancel() {
							}
						});
			}
		}else if(mBindView.getfinishBingFBBtn()==v){//关闭
			finishFragment();

		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1003 is handled, and data must then be non-null. Its "data" extra is
		// used as the id, and nothing is sent when it is null or empty.
		if(resultCode==1003){
			String  uid=data.getStringExtra("data");
			
			if(uid!=null&&!"".equals(uid)){
				String [] contentValues={
						values[0],
						values[1],
						values[2],
						values[3],
						uid
				};
				//绑定接口请求
				SdkManager.Request request=new SdkManager.Request();
				request.setRequestType(11);
				request.setContentValues(contentValues);
				mManager.sdkRequest(mContext, request);
			}
		}
	}

}
