/*
 * Links a third-party identity to an existing user id through the
 * EfunThirdAccountBindThirdAccountImpl dao, and the inherited execute runs the request. Its
 * parameters and setup match EfunThirdAccountUnbindThirdAccountCmd step for step; only the dao
 * differs.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.platform.login.comm.dao.impl.EfunThirdAccountBindThirdAccountImpl;

/**
 * 第三方账号与第三方账号进行绑定。
 * @see EfunThirdAccountUnbindThirdAccountCmd
 */
public class EfunThirdAccountBindThirdAccountCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;

	public EfunThirdAccountBindThirdAccountCmd(Context context,
			String efunUserId,
			String thirdPlateId,
			String thirdPlate,
			String advertisersName,
			String partner) {
        super(context,new EfunThirdAccountBindThirdAccountImpl());
		// For "mac" the given thirdPlateId is dropped and the device id from
		// EfunLocalUtil.getEfunUUid is sent instead. The isEmpty test keeps a null thirdPlate from
		// reaching equals.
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
