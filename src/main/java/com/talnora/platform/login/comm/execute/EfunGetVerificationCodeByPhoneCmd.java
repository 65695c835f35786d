/*
 * Asks the server through EfunGetVerificationCodePhoneImpl for an SMS code for one phone number;
 * the answer stays in the command's response and is not saved as a login.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunGetVerificationCodePhoneImpl;

/**
 * 根据手机号获取短信验证码 (phoneNumber: "area-number").
 */
public class EfunGetVerificationCodeByPhoneCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;

	public EfunGetVerificationCodeByPhoneCmd(Context context, String phoneNumber) {
		super(context, new EfunGetVerificationCodePhoneImpl());
		listenerParameters.setPhoneNumber(phoneNumber);
	}

	@Override
	public void execute() throws Exception {
		// Only the base request runs here; unlike the login commands, this override does not call
		// saveLoginReponse.
		super.execute();
	}

}
