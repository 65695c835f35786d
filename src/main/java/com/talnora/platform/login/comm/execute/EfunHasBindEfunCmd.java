/*
 * Queries the bind state of this device for the EfunHasBindEfunImpl dao. The device is always
 * identified by its EfunLocalUtil.getEfunUUid id under the "mac" platform.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.platform.login.comm.dao.impl.EfunHasBindEfunImpl;

public class EfunHasBindEfunCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;
	
	public EfunHasBindEfunCmd(Context context,String partner) {
		// The one-argument form sends hasBindEfun as true.
		this(context, partner, true);
	}	
	
	public EfunHasBindEfunCmd(Context context, String partner,boolean hasBindEfun) {
		super(context,new EfunHasBindEfunImpl());
		// No thirdPlateId parameter exists, so the id is always read from the device.
		String thirdPlateId = EfunLocalUtil.getEfunUUid(context);
		listenerParameters.setThirdPlateId(thirdPlateId);
		listenerParameters.setThirdPlate("mac");
		listenerParameters.setPartner(partner);
		listenerParameters.setHasBindEfun(hasBindEfun);
	}

	@Override
	public void execute() throws Exception{
         super.execute();
	}

}
