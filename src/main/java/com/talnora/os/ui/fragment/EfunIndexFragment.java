/*
 * Entry screen offering account login, instant play, and sign-in through Facebook, Google, Twitter
 * and VK. Social buttons are wired only when EfunLoginUtil has an order for that provider and the
 * view supplies the button. Each social success stores the provider id in "Efun.db" under its own
 * key and sends an SdkManager request carrying that id alone. The request types are 3, 2, 4 and 5
 * for Facebook, Google, Twitter and VK, while instant play sends type 1 with no content values.
 * The login button opens LoginFragment.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ef.twitter.EfTwitterProxy;
import com.ef.twitter.User;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.control.Controls;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.EfunIndexView;
import com.talnora.vk.sdk.callback.VkLoginCallback;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.d.a_2;

public class EfunIndexFragment extends BaseFragment {

	private EfunIndexView mLoginView;

	@Override
	protected View getContentView() {
		return new EfunIndexView(mContext);
	}

	@Override
	protected void initViews() {
		mLoginView = (EfunIndexView) mView;
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		mLoginView.getLoginBtn().setOnClickListener(this);
		mLoginView.getPlayNow().setOnClickListener(this);

		// 判断是否开启了facebook登录
		if (EfunLoginUtil.getInstance().fbOrder != null) {
			if (mLoginView.getFacebookBtn() != null)
				mLoginView.getFacebookBtn().setOnClickListener(this);
		}
		if (EfunLoginUtil.getInstance().twitterOrder != null) {
			if (mLoginView.getTwitter() != null)
				mLoginView.getTwitter().setOnClickListener(this);
		}
		if (EfunLoginUtil.getInstance().googleOrder != null) {
			if (mLoginView.getGoogleBtn() != null)
				mLoginView.getGoogleBtn().setOnClickListener(this);
		}
		if (EfunLoginUtil.getInstance().vkOrder != null) {
			if (mLoginView.getVK() != null)
				mLoginView.getVK().setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view is compared by identity with each getter in turn. A null getter result
		// never equals a real view, so unwired providers fall through to the next branch.
		if (v == mLoginView.getLoginBtn()) {
			startFragment(new LoginFragment(), "LOGIN");
		} else if (v == mLoginView.getFacebookBtn()) {
			// The dialog is shown before the proxy null check. Each final callback below, whether
			// error, cancel or the second-stage success, dismisses it.
			showDialog();
			if (Controls.instance().getEfunFacebookProxy() != null) {
				Controls.instance()
						.getEfunFacebookProxy()
						.a((Activity) mContext,
								new a_2.d_2() {

									@Override
									public void onSuccess(a_2.g loginResult) {
										Log.i("efun",
												"facebook:Success Login");
										// The first success triggers a second call to the proxy's
										// a method with the fragment's activity. The request is
										// sent only after that second call succeeds, so a failure
										// at either stage shows the same error toast.
										Controls.instance()
												.getEfunFacebookProxy()
												.a(EfunIndexFragment.this.getActivity(),
														new a_2.a_3() {

															@Override
															public void onSuccess(String businessIds) {
																Log.i("efun",
																		"facebook:Success Login get businessId");
																dismiss();
																// Both values are saved before the request is sent.
																// The string from onSuccess goes under
																// EFUN_APP_BUSINESS_IDS, and the string from
																// loginResult.a() goes under efunfbid and is also
																// the single element sent.
																EfunDatabase.saveSimpleInfo((Activity) mContext,
																		"Efun.db",
																		"EFUN_APP_BUSINESS_IDS",
																		businessIds);
																EfunDatabase.saveSimpleInfo(
																		mContext,
																		"Efun.db",
																		"efunfbid",
																		loginResult.a());
																String[] user = { loginResult
																		.a() };
																SdkManager.Request request = new SdkManager.Request();
																request.setRequestType(3);
																request.setContentValues(user);
																mManager.sdkRequest(
																		mContext,
																		request);
															}

															@Override
															public void onError() {
																dismiss();
																toast("toast_facebook_login_Error");
															}
														});
									}

									@Override
									public void onError(String error) {
										dismiss();
										toast("toast_facebook_login_Error");
									}

									@Override
									public void onCancel() {
										dismiss();
										toast("toast_facebook_login_Error");
									}
								});
			}

		} else if (v == mLoginView.getPlayNow()) {
			EfunDatabase.getSimpleString(mContext,
					"Efun.db", "ADS_PARTNER_NAME");
			SdkManager.Request request = new SdkManager.Request();
			// No content values are set for this request, unlike every social branch.
			request.setRequestType(1);
			mManager.sdkRequest(mContext, request);
		} else if (v == mLoginView.getGoogleBtn()) {
			if (Controls.instance().getGoogleSignIn() != null) {
				Controls.instance().getGoogleSignIn().startSignIn(new GoogleSignIn.GoogleSignInCallBack() {
                    @Override
                    public void success(String s, String s1, String email) {
                        // The id is saved before the empty check, so an empty id is still written
                        // under efungoogleid but no request is sent.
                        EfunDatabase.saveSimpleInfo(mContext,"Efun.db","efungoogleid", s);
                        Log.d("msj", "google+ id: " + s);
                        if (!TextUtils.isEmpty(s)) {
                            String[] user = {
                                    s
                            };
                            SdkManager.Request request = new SdkManager.Request();
                            request.setRequestType(2);
                            request.setContentValues(user);
                            mManager.sdkRequest(mContext, request);
                        }
                    }

                    @Override
					public void failure() {
                    }
                });
			}

		} else if (v == mLoginView.getTwitter()) {
			// Set before the login call. The bind screens use the same static field with 36 and
			// 39, and the VK branch below uses 38.
			PageContainer.request_permission_function = 33;

			if (mLoginView.getTwitter() != null) {
				
				mLoginView.getTwitter().loginWithTwitter(new EfTwitterProxy.TwitterCallback() {
					
					@Override
					public void success(User user) {
						// The numeric user id becomes text by concatenation with "", and that same
						// text is both saved under efuntwitterid and sent.
						String uid = user.getId() + "";
						EfunDatabase.saveSimpleInfo(mContext, "Efun.db",
								"efuntwitterid", uid);
						String[] p = { uid };
						SdkManager.Request request = new SdkManager.Request();
						request.setRequestType(4);
						request.setContentValues(p);
						mManager.sdkRequest(mContext, request);
					}
					
					@Override
					public void failure(String er) {
						Toast.makeText(mContext, er, Toast.LENGTH_SHORT).show();
					}
				});

			}
		} else if (v == mLoginView.getVK()) {
			PageContainer.request_permission_function = 38;
			VkManager.getInstance().vkLogin((Activity)mContext, new VkLoginCallback() {

				@Override
				public void loginCallback(String uid) {
					// The uid is logged, saved under efunvkid, and sent as the only element. Only
					// loginCallback is implemented, so nothing is sent without a uid.
					EfunLogUtil.logI("=====>vk uid =" + uid);
					String[] user = { uid };
					EfunDatabase.saveSimpleInfo(mContext, "Efun.db",
							"efunvkid", user[0]);
					SdkManager.Request request = new SdkManager.Request();
					request.setRequestType(5);
					request.setContentValues(user);
					mManager.sdkRequest(mContext, request);
				}
			});
		}
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Only delegates to the base class; no request or result code is examined in this screen.
		super.onActivityResult(arg0, arg1, arg2);
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
