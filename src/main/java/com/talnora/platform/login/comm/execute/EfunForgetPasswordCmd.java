/*
 * Prepares a forgotten-password request, either by username and email alone or with a phone
 * number, verification code and type as well. The three longer constructors all end in the
 * five-argument one, which builds its dao as EfunForgetPwdImpl(100). Only the two-argument
 * constructor uses the no-argument EfunForgetPwdImpl. In both cases the inherited execute runs the
 * request.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunForgetPwdImpl;

public class EfunForgetPasswordCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;
	
	public EfunForgetPasswordCmd(Context context,
			String username,String email) {
		super(context,new EfunForgetPwdImpl());
		listenerParameters.setUserName(username);
		listenerParameters.setEmail(email);
	}
	public EfunForgetPasswordCmd(Context context,
			String username,
			String email,
			String phoneNumber){
		// Verification code and type are passed as null, so only username, email and phone number
		// carry values.
		this(context, username, email, phoneNumber, null, null);
	}
	public EfunForgetPasswordCmd(Context context,
			String username,
			String email,
			String phoneNumber,String verCode){
		// Only the type is left null here.
		this(context,username,email,phoneNumber,verCode,null);
	}
	public EfunForgetPasswordCmd(Context context,
			String username,
			String email,
			String phoneNumber,String verCode,String type) {
		super(context,new EfunForgetPwdImpl(100));
		listenerParameters.setUserName(username);
		listenerParameters.setEmail(email);
		listenerParameters.setPhoneNumber(phoneNumber);
		listenerParameters.setVerificationCode(verCode);
		listenerParameters.setType(type);
	}
	@Override
	public void execute() throws Exception{
         super.execute();
	}

}
