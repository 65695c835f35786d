/*
 * Passes a username, phone number, email and verification code to the EfunAssistBindImpl dao and
 * relies on the inherited execute.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunAssistBindImpl;

public class EfunBindEmailPhoneCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;
	public EfunBindEmailPhoneCmd(Context context,
			String username,
			String verCode,String phoneNumber,String email) {
		super(context,new EfunAssistBindImpl());
		// No password is involved, so nothing here goes through toMd5. The code is stored through
		// setVerificationCode rather than setCode.
		listenerParameters.setUserName(username);
		listenerParameters.setPhoneNumber(phoneNumber);
		listenerParameters.setEmail(email);
		listenerParameters.setVerificationCode(verCode);
	}
	@Override
	public void execute() throws Exception{
		super.execute();

	}

}
