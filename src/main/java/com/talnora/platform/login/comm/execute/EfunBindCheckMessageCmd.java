/*
 * Fills listenerParameters with a username, password, user id and encode value for the
 * EfunBindCheckMessageImpl dao, then leaves the request to the inherited execute.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.dao.impl.EfunBindCheckMessageImpl;

public class EfunBindCheckMessageCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;
	
	public EfunBindCheckMessageCmd(Context context,
			String userName,
			String password,String efunUserId,String encode){
		super(context,new EfunBindCheckMessageImpl());
		listenerParameters.setUserName(userName);
		// The password goes through EfunStringUtil.toMd5 as in the other commands here, and
		// loginType is left unset.
		listenerParameters.setPassword(EfunStringUtil.toMd5(password,false));
		listenerParameters.setEfunUserId(efunUserId);
		listenerParameters.setEncode(encode);
	}
	@Override
	public void execute() throws Exception{
		super.execute();
	}

}
