/*
 * Prepares a password change from the current password to a new one for the EfunChagePwdImpl dao,
 * run by the inherited execute.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.dao.impl.EfunChagePwdImpl;

public class EfunChangePasswordCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;
	
	public EfunChangePasswordCmd(Context context,
			String username,String password,
			String newPassword) {
		super(context,new EfunChagePwdImpl());
		listenerParameters.setUserName(username);
		listenerParameters.setPassword(EfunStringUtil.toMd5(password,false));
		// Both the old and the new password pass through toMd5, so listenerParameters holds
		// neither one as typed.
		listenerParameters.setNewPassword(EfunStringUtil.toMd5(newPassword,false));
	}
	@Override
	public void execute() throws Exception{
		super.execute();
	}

}
