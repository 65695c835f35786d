/*
 * Sets the username, the toMd5-converted password and the email for the EfunBindEmailImpl dao. The
 * inherited execute performs the request.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.dao.impl.EfunBindEmailImpl;

public class EfunBindEmailCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;
	
	public EfunBindEmailCmd(Context context,
			String username,
			String password,String email) {
		super(context,new EfunBindEmailImpl());
		listenerParameters.setUserName(username);
		listenerParameters.setPassword(EfunStringUtil.toMd5(password,false));
		// The email is stored unchanged, and no format check happens here.
		listenerParameters.setEmail(email);
	}
	@Override
	public void execute() throws Exception{
		super.execute();
	}

}
