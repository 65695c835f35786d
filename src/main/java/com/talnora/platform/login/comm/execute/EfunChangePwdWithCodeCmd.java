/*
 * Prepares a password change that uses a verification code and a type instead of the old password,
 * for the EfunChangePwdWithCodeImpl dao.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.dao.impl.EfunChangePwdWithCodeImpl;

public class EfunChangePwdWithCodeCmd extends EfunBaseCmd {

	private static final long serialVersionUID = 1L;
	public EfunChangePwdWithCodeCmd(Context context,
			String username,String type,
			String newPassword,
			String verificationCode){
		super(context,new EfunChangePwdWithCodeImpl());
		// With a null or empty code the constructor logs and returns early. Type, username and new
		// password then stay unset on listenerParameters, yet execute can still be called.
		if(TextUtils.isEmpty(verificationCode)){
			EfunLogUtil.logE("efunLog","验证码code为空");
			return;
		}
		listenerParameters.setType(type);
		// Unlike EfunChangePasswordCmd, the new password is stored as given, without toMd5.
		listenerParameters.setNewPassword(newPassword);
		listenerParameters.setUserName(username);
		listenerParameters.setVerificationCode(verificationCode);
	}
	@Override
	public void execute() throws Exception {
		super.execute();
	}
}
