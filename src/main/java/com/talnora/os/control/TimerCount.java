/*
 * Counts down the wait after a verification code is requested, locking one button while the time
 * runs. Each tick disables the button, dims its background and writes the remaining whole seconds
 * into a language-specific text. On finish it re-enables the button, makes the background opaque
 * and restores the original text and color.
 */
package com.talnora.os.control;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButtonView;

/** 
 * 功能：设置电话号码发送验证码的定时器
 */
public class TimerCount extends CountDownTimer {
	private BaseButtonView mButton;		//获取验证码的按钮
	private Context mContext;
	private long curLeftTime ; 			//当前剩余时长（毫秒）
	public TimerCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
	public TimerCount(long millisInFuture, long countDownInterval,BaseButtonView button) {
		super(millisInFuture, countDownInterval);
		this.mButton = button;
		// The context comes from the button, so this constructor needs a non-null button.
		mContext = mButton.getContext();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Log.i("jimmy","当前剩余时间："+ millisUntilFinished);
		// Kept for getCurLeftTime; it reads 0 until the first tick arrives.
		curLeftTime = millisUntilFinished;
		mButton.setEnabled(false);
		mButton.getBackground().setAlpha(100); // 设置半透明
		// Integer division drops the fraction, so 59500 ms shows as 59.
		String str = String.format(createString("btn_later_getVerificationCode"), millisUntilFinished / 1000);
		mButton.setBtnText(str);
		mButton.setBtnTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_text_clicked")));
	}

	// 计时完毕时触发
	@Override
	public void onFinish() {
		Log.i("jimmy","结束计时："+ mButton.toString());
		mButton.setEnabled(true);
		mButton.getBackground().setAlpha(255); // 设置不透明
		mButton.setBtnText(createString("btn_getVerificationCode"));
		mButton.setBtnTextColor(mContext.getResources().getColorStateList(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_button")));
	}
	/**
	 * 获取当前距离结束所剩时长  单位 ： 毫秒
	 */
	public long getCurLeftTime(){
		return curLeftTime;
	}
	public String createString(String strName){
		String str = "";
		// The key is the lowercased language plus "_" plus strName, so "en" and
		// "btn_getVerificationCode" look up "en_btn_getVerificationCode". An empty language logs
		// an error and returns "".
		String language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
		if (!TextUtils.isEmpty(language)) {// 支持SDK设置的多语言
			language = language + "_" + strName;
			str = EfunResourceUtil.findStringByName(mContext, language);
		} else {
			EfunLogUtil.logE(("sdk has not set the value of language,please check it!"));
		}
		return str;
	}
}
