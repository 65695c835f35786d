/*
 * Logs in with a username and password through the EfunLoginImpl dao, then saves the reply after
 * the inherited execute.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.dao.impl.EfunLoginImpl;

public class EfunUserLoginCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;

	public EfunUserLoginCmd(Context context,String userName,
			String password,
			String advertisersName,
			String partner) {
		super(context,new EfunLoginImpl());
		listenerParameters.setUserName(userName);
		// The password is stored as the toMd5 result.
		listenerParameters.setPassword(EfunStringUtil.toMd5(password,false));
		listenerParameters.setAdvertisersName(advertisersName);
		listenerParameters.setPartner(partner);
		// loginType takes the same "efun" value that the register and bind-existing commands set.
		loginType = "efun";
	}
	@Override
	public void execute() throws Exception{
		super.execute();
		// mResponse is read only after super.execute returns.
		saveLoginReponse(mResponse);
	}

}
