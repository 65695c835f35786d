/*
 * Fills listenerParameters with a username, password, third-party platform, advertiser name and
 * partner, with the platform fixed to "android", for the EfunAccountBindExistUidImpl dao. The
 * inherited execute performs the request.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.dao.impl.EfunAccountBindExistUidImpl;

public class EfunAccountBindExistUidCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;
	
	public EfunAccountBindExistUidCmd(Context context,
			String userName,String password,
			String thirdPlate,
			String advertisersName,
			String partner) {
		super(context,new EfunAccountBindExistUidImpl());
		listenerParameters.setThirdPlate(thirdPlate);
		listenerParameters.setPlatForm("android");
		listenerParameters.setUserName(userName);
		// The password is stored as the result of EfunStringUtil.toMd5, not as typed.
		listenerParameters.setPassword(EfunStringUtil.toMd5(password,false));
		listenerParameters.setAdvertisersName(advertisersName);
		listenerParameters.setPartner(partner);
		// loginType gets the same "efun" value as the login and register commands, but execute
		// here does not call saveLoginReponse.
		loginType = "efun";
	}
	@Override
	public void execute() throws Exception{
		super.execute();
	}

}
