/*
 * Validates four form inputs, then saves a fresh read of them in Controls and in tw_values before
 * starting a Twitter login. The login runs through the button held by Controls. On success, the
 * saved inputs plus the Twitter user id form an SdkManager request of type 15; on failure, the
 * error text is toasted. The close button finishes the fragment.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ef.twitter.EfTwitterProxy;
import com.ef.twitter.User;
import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.BindTwitterView;
import com.talnora.os.ui.view.base.EfunTwitterButton;

/***
 * 
 * 绑定Twitter
 * 
 */
public class BindTwitterFragment extends BaseFragment {

	private BindTwitterView mBindView;
	/**
	 * Taken from Controls when the fragment is constructed, not at click time, so it is null if
	 * Controls had none then. The click handler checks for that and only logs.
	 */
	private EfunTwitterButton twitterLoginButton=Controls.instance().getTwitterLoginButton();
	private String[] tw_values;//绑定twitter时点击登陆时先保存界面输入值
	private String[] values;

	@Override
	protected View getContentView() {
		return new BindTwitterView(mContext);
	}

	@Override
	protected void initViews() {
		mBindView = (BindTwitterView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		mBindView.getBindBtn().setOnClickListener(this);
		mBindView.getfinishBingTWBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mBindView.getBindBtn() == v) {// 绑定账号
			// values serves only validation; the request is built from tw_values, read after the
			// checks pass.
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

				// 绑定tw
				tw_values = mBindView.getInputLayoutView()
						.getContentValues();
				Controls.instance().setTwvalues(tw_values);
				// The field is static and written before the login call, so it already holds 36
				// when the flow starts.
				PageContainer.request_permission_function = 36;
				
				if (twitterLoginButton != null) {
					
					twitterLoginButton.loginWithTwitter(new EfTwitterProxy.TwitterCallback() {
						
						@Override
						public void success(User user) {
							// The numeric id becomes text by concatenation with "" and forms the
							// fifth element after the four saved inputs.
							String[] user_values = {
									tw_values[0],
									tw_values[1],
									tw_values[2],
									tw_values[3],
									user.getId() + ""
							};

							SdkManager.Request request = new SdkManager.Request();
							request.setRequestType(15);
							request.setContentValues(user_values);
							mManager.sdkRequest(mContext, request);
						}
						
						@Override
						public void failure(String er) {
							// The error string passed to failure is shown as is, with no resource
							// lookup.
							Toast.makeText(mContext, er, Toast.LENGTH_SHORT)
									.show();
						}
					});
				}else {
					Log.e("efun", "twitterLoginButton is null");
				}
			}
		} else if (v == mBindView.getfinishBingTWBtn()) {// 关闭
			finishFragment();

		}
	}

}
