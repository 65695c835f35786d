/*
 * Removes the link between a third-party identity and a user id through the
 * EfunThirdAccountUnbindThirdAccountImpl dao, and the inherited execute runs the request. Its
 * setup matches EfunThirdAccountBindThirdAccountCmd step for step; only the dao differs.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.platform.login.comm.dao.impl.EfunThirdAccountUnbindThirdAccountImpl;

/**
 * 解绑第三方账号。
 * @see EfunThirdAccountBindThirdAccountCmd
 */
public class EfunThirdAccountUnbindThirdAccountCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;

	public EfunThirdAccountUnbindThirdAccountCmd(Context context,
			String efunUserId,
			String thirdPlateId,
			String thirdPlate,
			String advertisersName,
			String partner) {
        super(context,new EfunThirdAccountUnbindThirdAccountImpl());
		// For "mac" the given thirdPlateId is dropped and the device id from
		// EfunLocalUtil.getEfunUUid is used, so unbinding sends the same id that binding did.
		if(!TextUtils.isEmpty(thirdPlate)&&thirdPlate.equals("mac")){
			thirdPlateId = EfunLocalUtil.getEfunUUid(context);
        }
		listenerParameters.setThirdPlateId(thirdPlateId);
		listenerParameters.setThirdPlate(thirdPlate);
		listenerParameters.setEfunUserId(efunUserId);
		listenerParameters.setAdvertisersName(advertisersName);
		listenerParameters.setPartner(partner);
	}
	@Override
	public void execute() throws Exception{
		super.execute();
	}
}
