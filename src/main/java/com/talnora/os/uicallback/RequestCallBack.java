package com.talnora.os.uicallback;

/**
 * SdkManager.Request 的回调：a screen is told to redraw (e.g. the captcha image came, refresh: a
 * captcha is now asked for).
 */
public interface RequestCallBack {

	void inValidate(boolean refresh);
}
