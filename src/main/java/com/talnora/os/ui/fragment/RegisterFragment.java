/*
 * Runs account registration. The agreement box must stay ticked, and the user fills account,
 * password, confirmation and an optional email before a type-10 request is sent. If an earlier
 * response asked for it, a verification code is also required. Controls holds a shared refresh
 * flag: request callbacks set it through inValidate and reveal the code input, register reads it,
 * and onDestroyView clears it. Form input is saved into _values when the view is destroyed and
 * restored by initListeners when it is rebuilt, for example after returning from the agreement
 * screen.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.RegisterView;
import com.talnora.os.uicallback.RequestCallBack;

/**
 * 注册界面
 * 
 */
public class RegisterFragment extends BaseFragment {
	
	private RegisterView mRegisterView;
    /**
     * The four slots match the input layout: account, password, confirmation, email.
     */
    private String[] _values = new String[4];
    // 设置同意用户的显示
    private boolean isFlag;
    /**
     * Always the opposite of isFlag; true means the box currently shows the unticked image.
     */
    private boolean showImg;

	@Override
	protected View getContentView() {
		return new RegisterView(mContext);
	}

	@Override
	protected void initViews() {
		mRegisterView = (RegisterView)mView;
	}

	@Override
	protected void initDatas() {
		//默认同意该协议
        isFlag = true;
        showImg = false;
	}

	@Override
	protected void initListeners() {
		// Values are restored only if some slot has content, so a first-time view keeps the
		// layout's defaults.
		if (!TextUtils.isEmpty(_values[0]) || !TextUtils.isEmpty(_values[1])
                || !TextUtils.isEmpty(_values[2]) || !TextUtils.isEmpty(_values[3])) {
		    mRegisterView.getInputLayoutView().setContentValues(_values);
        }
		mRegisterView.getRegisterBtn().setOnClickListener(this);
		mRegisterView.getTextView().setOnClickListener(this);
		mRegisterView.getfinishRegisterBtn().setOnClickListener(this);
		mRegisterView.getCheckBox().setOnClickListener(this);
        // Some layouts have no code image, so the listener is set only when it exists.
        if (mRegisterView.getIvValidateCode() != null) {
            mRegisterView.getIvValidateCode().setOnClickListener(this);
        }
	}

	@Override
	public void onClick(View v) {
		if (v == mRegisterView.getRegisterBtn()) {
			// isFlag starts true in initDatas, so registration is allowed until the user unticks
			// the box.
			if (isFlag) {
                register();
            } else {
                toast("toast_user_agreement");
            }
		}
		else if(v==mRegisterView.getTextView()){
			startFragment(new UseragreementFragment(), "USERAGREEMENT");
		}
		else if(v==mRegisterView.getfinishRegisterBtn()){
			finishFragment();
		}else if(v==mRegisterView.getCheckBox()){
	        // A tap flips both flags and swaps the drawable; showImg true means the box was
	        // unticked, so this tap ticks it.
	        if(showImg){
	        	isFlag =true;
	            showImg=false;
				mRegisterView.getCheckBox().setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_choose_true"));
	        }else{
	        	isFlag =false;
	        	showImg=true;
	        	mRegisterView.getCheckBox().setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_choose_false"));
	        }
		}else if (v == mRegisterView.getIvValidateCode()) {
            SdkManager.Request request = new SdkManager.Request();
            request.setRequestCallBack(new RequestCallBack() {

                @Override
                public void inValidate(boolean refresh) {
                    // A response can demand a code: refresh is stored for register to check, and
                    // the code input is shown.
                    Controls.instance().setRefresh(refresh);
                    mRegisterView.showVercode();
                }
            });
            request.setRequestType(23);
            // A type-23 request carries no values; it only asks for a new code image.
            request.setContentValues(null);
            mManager.sdkRequest(mContext, request);
        }
	}
	public void register() {
		// This local array shadows the field, so register leaves the saved form state unchanged.
		String[] _values = mRegisterView.getInputLayoutView()
							.getContentValues();

		// Only the account is tested untrimmed; the other fields are trimmed before the blank
		// check.
		if (TextUtils.isEmpty(_values[0])) {
			toast("toast_empty_account");
		}
		else if (TextUtils.isEmpty(_values[1].trim())) {
			toast("toast_empty_password");
		} else if (TextUtils.isEmpty(_values[2].trim())) {
			toast("toast_empty_confirm_password");
		} else if (!_values[1].equals(_values[2].trim())) {
			toast("toast_frond_behind_password_different");
		} else if (!TextUtils.isEmpty(_values[3].trim())) {
			if (!_values[3].matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
                toast("toast_email_match");
            } else {
            	// The code is required only after a response set refresh. It is passed through
            	// Controls, not through the values array.
            	if(Controls.instance().isRefresh()){
					String vercode = mRegisterView.getEtValidateCode().getText().toString();
					if(TextUtils.isEmpty(vercode)){
						toast("toast_vercode_null");
						return;
					}
					Controls.instance().setVerCode(vercode);
            	}
                SdkManager.Request request = new SdkManager.Request();
                request.setRequestCallBack(new RequestCallBack() {

                    @Override
                    public void inValidate(boolean refresh) {
                        Controls.instance().setRefresh(refresh);
                        mRegisterView.showVercode();
                    }
                });
                request.setRequestType(10);
                request.setContentValues(_values);
                mManager.sdkRequest(mContext, request);
            }
		} else {
            // This is the same code check as the email branch, for registrations without an email.
            if(Controls.instance().isRefresh()){
				String vercode = mRegisterView.getEtValidateCode().getText().toString();
				if(TextUtils.isEmpty(vercode)){
					toast("toast_vercode_null");
					return;
				}
				Controls.instance().setVerCode(vercode);
        	}
        	        	
        	SdkManager.Request request = new SdkManager.Request();
            request.setRequestCallBack(new RequestCallBack() {
                @Override
                public void inValidate(boolean refresh) {
                    Controls.instance().setRefresh(refresh);
                    mRegisterView.showVercode();
                }
            });
            request.setRequestType(10);
            request.setContentValues(_values);
            mManager.sdkRequest(mContext, request);
		}

	}
	@Override
    public void onDestroyView() {
	    Log.i("efun", "register view ondestoy");
	    // Clearing the flag means the next registration screen starts without requiring a code.
	    Controls.instance().setRefresh(false);
        super.onDestroyView();
        // This reads the inputs after super.onDestroyView so that initListeners can refill them;
        // it relies on mRegisterView still being referenced.
        _values = mRegisterView.getInputLayoutView().getContentValues();
    }
}
