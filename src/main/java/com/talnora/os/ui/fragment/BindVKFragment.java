/*
 * Validates four form inputs, then hands a fresh read of them to Controls and sets a static marker
 * on PageContainer. It then starts a VK login; the returned uid is appended to the inputs and sent
 * as an SdkManager request of type 16. The close button finishes the fragment.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.BindVKView;
import com.talnora.vk.sdk.callback.VkLoginCallback;
import com.talnora.vk.sdk.entrance.VkManager;

public class BindVKFragment extends BaseFragment {

	private BindVKView mBindView;
	private String [] values;

	@Override
	protected View getContentView() {
		return new BindVKView(mContext);
	}

	@Override
	protected void initViews() {
		mBindView = (BindVKView) mView;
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
		if (mBindView.getBindGoogleBtn() == v) {// 绑定账号

			// Checks stop at the first failure with a single toast; an empty email is allowed.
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
					&& !values[3]
							.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
				toast("toast_email_match");
				return;
			} else {
				
				// Declared final so the callback can capture it. It keeps the inputs from this
				// click even if values is overwritten by a later click.
				final String[] bindValues = mBindView.getInputLayoutView().getContentValues();
				Controls.instance().setValues(bindValues);

				//绑定VK
				PageContainer.request_permission_function = 39;
				// Runs after request_permission_function is set to 39 and the inputs are stored in
				// Controls. Only loginCallback is implemented, so only a returned uid leads to a
				// request.
				VkManager.getInstance().vkLogin((Activity) mContext, new VkLoginCallback() {

					@Override
					public void loginCallback(final String uid) {
						String [] params={
								bindValues[0],
								bindValues[1],
								bindValues[2],
								bindValues[3],
								uid
						};
						SdkManager.Request request = new SdkManager.Request();
						request.setRequestType(16);
						request.setContentValues(params);
						mManager.sdkRequest(mContext, request);
					}
				});
			}
		} else if (v == mBindView.getfinishBingAccountBtn()) {// 关闭
			finishFragment();

		}
	}
}
