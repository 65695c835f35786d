/*
 * Builds the account management screen: three buttons stacked in the inherited layout, for
 * retrieving a password, resetting a password and binding an account. The inherited back button is
 * turned on, and all three buttons are exposed through getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;

public class PhoneAccountManagerView extends BaseFrameLayout {
	private BaseButtonView retrievePwdBtn,resetBtn,accountBindBtn;
	public PhoneAccountManagerView(Context context) {
		super(context);
		init();
	}

	public PhoneAccountManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setContentDescription("PhoneAccountManagerView");
		//密码找回
		LinearLayout.LayoutParams retrievePwdLayout =new LinearLayout.LayoutParams(mButtonWidth,(int)(mButtonHeight*1.1));
		retrievePwdBtn =new BaseButtonView(mContext);
		retrievePwdBtn.setContentDescription("PhoneAccountManagerView_RetrievePwdBtn");
		retrievePwdBtn.setContentName("btn_phone_retrieve_password");
		retrievePwdBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		retrievePwdBtn.invalidateView();
		linearLayout.addView(retrievePwdBtn, retrievePwdLayout);
		//重置密码
		resetBtn=new BaseButtonView(mContext);
		resetBtn.setContentDescription("PhoneAccountManagerView_ResetPwdBtn");
		resetBtn.setContentName("btn_phone_reset_password");
		resetBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		resetBtn.invalidateView();
		LinearLayout.LayoutParams resetLayout=new LinearLayout.LayoutParams(mButtonWidth, (int)(mButtonHeight*1.1));
		// The next two buttons each sit 1.6 text sizes below the one before, so a text size of 20
		// gives a 32 px gap.
		resetLayout.setMargins(0, (int)(1.6*mTextSize), 0, 0);
		linearLayout.addView(resetBtn,resetLayout);
		//绑定账号
		accountBindBtn=new BaseButtonView(mContext);
		accountBindBtn.setContentDescription("PhoneAccountManagerView_BindBtn");
		accountBindBtn.setContentName("btn_phone_account_bind");
		accountBindBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		accountBindBtn.invalidateView();
		LinearLayout.LayoutParams bindLayout=new LinearLayout.LayoutParams(mButtonWidth, (int)(mButtonHeight*1.1));
		bindLayout.setMargins(0, (int)(1.6*mTextSize), 0, 0);
		linearLayout.addView(accountBindBtn,bindLayout);
	}

	public BaseButtonView getRetrievePwdBtn() {
		return retrievePwdBtn;
	}

	public BaseButtonView getResetBtn() {
		return resetBtn;
	}

	public BaseButtonView getAccountBindBtn() {
		return accountBindBtn;
	}

	/**
	 * Exposes the inherited back button, which getBackBtn turns on for this screen.
	 */
	public BaseButtonView getBackViewBtn() {
		return backViewBtn;
	}

	@Override
	protected boolean getLayoutContent() {
		return true;
	}

	@Override
	protected boolean getBackBtn() {
		return true;
	}

	@Override
	public String getTitleName() {
		// LoginView uses this same key for the text of its account-management link.
		return "button_users_manages";
	}

	@Override
	public boolean isKeepTabTitleWidth() {
		return false;
	}
}
