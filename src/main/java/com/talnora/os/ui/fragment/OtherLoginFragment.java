/*
 * Third-party login page offering Facebook, Google, Twitter and VK, beside a play-now button and a
 * link to username login. A provider button gets a listener only when EfunLoginUtil has a non-null
 * order entry for that provider and the view has the button. When a provider succeeds, the
 * returned id is saved in Efun.db and sent as the sole content value of an SdkManager.Request. The
 * types are 2 for Google, 3 for Facebook, 4 for Twitter and 5 for VK; play now sends type 1 with
 * no values.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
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
import com.talnora.os.ui.view.OtherLoginView;
import com.talnora.vk.sdk.callback.VkLoginCallback;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.d.a_2;

/**
 * 其他登陆页面 （谷歌、脸书、推特）
 */
public class OtherLoginFragment extends BaseFragment {
    private OtherLoginView otherLoginView;

    @Override
    protected View getContentView() {
        return new OtherLoginView(mContext);
    }

    @Override
    protected void initViews() {
        otherLoginView = (OtherLoginView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {

        otherLoginView.getPlayNowBtn().setOnClickListener(this);
        otherLoginView.getAccountLoginBtn().setOnClickListener(this);
        // Buttons without a listener never reach onClick, so a provider without an order entry
        // does nothing when tapped.
        if (null != EfunLoginUtil.getInstance().fbOrder && null != otherLoginView.getmFacebookBtn()) {
            otherLoginView.getmFacebookBtn().setOnClickListener(this);
        }
        if (null != EfunLoginUtil.getInstance().twitterOrder && null != otherLoginView.getTwitterLoginButton()) {
            otherLoginView.getTwitterLoginButton().setOnClickListener(this);
        }
        if (null != EfunLoginUtil.getInstance().googleOrder && null != otherLoginView.getGoogleBtn()) {
            otherLoginView.getGoogleBtn().setOnClickListener(this);
        }
        if(null!= EfunLoginUtil.getInstance().vkOrder&&null!= otherLoginView.getmVKBtn()){
            otherLoginView.getmVKBtn().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == otherLoginView.getPlayNowBtn()) {
            EfunDatabase.getSimpleString(mContext, "Efun.db", "ADS_PARTNER_NAME");
            SdkManager.Request request = new SdkManager.Request();
            // Play now carries no content values; only the request type is set.
            request.setRequestType(1);
            mManager.sdkRequest(mContext, request);
        } else if (v == otherLoginView.getAccountLoginBtn()) {
            startFragment(new LoginFragment(), "LOGIN");
        } else if (v == otherLoginView.getmFacebookBtn()) {
            // The progress dialog is dismissed in each terminal callback below: both error paths,
            // the cancel path and the business-id success path.
            showDialog();
            if (Controls.instance().getEfunFacebookProxy() != null) {
                // Casting mContext to Activity requires the host context to be an Activity, as the
                // VK branch also does.
                Controls.instance().getEfunFacebookProxy().a((Activity) mContext, new a_2.d_2() {
                    @Override
                    public void onSuccess(a_2.g result) {
                        Log.i("efun", "facebook:Success Login");
                        // Login success alone is not enough: a second proxy call must also succeed
                        // before anything is stored or sent. If it fails, the user sees the same
                        // error toast as for a failed login.
                        Controls.instance().getEfunFacebookProxy().a(getActivity(), new a_2.a_3() {
                            @Override
                            public void onSuccess(String businessId) {
                                Log.i("efun", "facebook:Success Login get businessId");
                                dismiss();
                                // The business id and the first call's result value are saved
                                // under separate keys before the type 3 request, which carries
                                // that same result value.
                                EfunDatabase.saveSimpleInfo((Activity)mContext, "Efun.db", "EFUN_APP_BUSINESS_IDS", businessId);
                                EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "efunfbid", result.a());
                                String[] facebookInfo = new String[]{result.a()};
                                SdkManager.Request request = new SdkManager.Request();
                                request.setRequestType(3);
                                request.setContentValues(facebookInfo);
                                mManager.sdkRequest(mContext, request);
                            }

                            @Override
                            public void onError() {
                                dismiss();
                                toast("toast_facebook_login_Error");
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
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
        } else if (v == otherLoginView.getGoogleBtn()) {
            if (Controls.instance().getGoogleSignIn() != null) {
                Controls.instance().getGoogleSignIn().startSignIn(new GoogleSignIn.GoogleSignInCallBack() {
                    @Override
                    public void success(String id, String displayName, String family_name) {
                        // The id is stored even when empty, but the request is sent only for a
                        // non-empty id. On failure the code only logs, with no toast.
                        EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "efungoogleid", id);
                        Log.d("msj", "google+ id: " + id);
                        if(!TextUtils.isEmpty(id)){
                            String[] googleId=new String[]{id};
                            SdkManager.Request request=new SdkManager.Request();
                            request.setRequestType(2);
                            request.setContentValues(googleId);
                            mManager.sdkRequest(mContext,request);
                        }
                    }

                    @Override
                    public void failure() {
                        EfunLogUtil.logI("google login fail!");
                    }
                });
            }
        } else if (v == otherLoginView.getTwitterLoginButton()) {
            // The shared static PageContainer.request_permission_function is set before the login
            // starts; the VK branch also sets it, to its own value.
            PageContainer.request_permission_function = 33;
            if (otherLoginView.getTwitterLoginButton() != null) {
                otherLoginView.getTwitterLoginButton().loginWithTwitter(new EfTwitterProxy.TwitterCallback() {
                    public void success(User user) {
                        // Concatenating with an empty string turns the numeric Twitter id into the
                        // string that is both saved and sent.
                        String twitterId="" + user.getId();
                        EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "efuntwitterid",twitterId );
                        String[] twitterInfo = new String[]{twitterId};
                        SdkManager.Request request = new SdkManager.Request();
                        request.setRequestType(4);
                        request.setContentValues(twitterInfo);
                        mManager.sdkRequest(mContext, request);
                    }

                    public void failure(String error) {
                        // The provider's raw error text is shown as a short toast.
                        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }else if(v == otherLoginView.getmVKBtn()){
            PageContainer.request_permission_function=38;
            // Unlike the other providers, there is no null check and no failure path here; only a
            // returned id is handled.
            VkManager.getInstance().vkLogin((Activity) mContext, new VkLoginCallback() {
                public void loginCallback(String id) {
                    String[] vkInfo = new String[]{id};
                    EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "efunvkid",vkInfo[0] );
                    SdkManager.Request request = new SdkManager.Request();
                    request.setRequestType(5);
                    request.setContentValues(vkInfo);
                    mManager.sdkRequest(mContext, request);
                }
            });
        }
    }
}
