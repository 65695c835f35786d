/*
 * Asks the EfunGetVerificationCodeImpl dao for a verification code tied to a username, password,
 * phone number and email. An optional force flag is available, and the request is run by the
 * inherited execute.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunGetVerificationCodeImpl;

public class EfunGetVerificationCodeCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;
	public EfunGetVerificationCodeCmd(Context context,
			String username,
			String password,
			String phoneNumber,String email) {	
		// The four-string form is the non-forced case.
		this(context, username, password, phoneNumber, email, false);
	}	
	
	public EfunGetVerificationCodeCmd(Context context, String username,
			String password, String phoneNumber, String email, boolean isForce) {
		super(context,new EfunGetVerificationCodeImpl());
		listenerParameters.setUserName(username);
		// Here the password is stored as given, not through toMd5 as in the login commands.
		listenerParameters.setPassword(password);
		listenerParameters.setPhoneNumber(phoneNumber);
		listenerParameters.setEmail(email);
        // forceCode is set to "1" only when isForce is true. Otherwise it is left unset rather
        // than given another value.
        if(isForce)listenerParameters.setForceCode("1");
	}

	@Override
	public void execute() throws Exception{
         super.execute();
	}

}
