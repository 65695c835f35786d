/*
 * Logs in or registers with a third-party or guest id through EfunThirdPlatImpl2. The constructor
 * puts the id, partner, platform and advertiser into the request parameters and records the
 * platform as the login type. execute sends the request and then stores a successful answer tagged
 * with that type.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.dao.impl.EfunThirdPlatImpl2;

/**
 * 第三方平台登录或注册（游客 mac、fb、google、twitter、vk）：an id seen for the first time gets
 * its account.
 */
public class EfunThirdPlatLoginOrRegCmd2 extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;

	public EfunThirdPlatLoginOrRegCmd2(Context context,
			String thirdPlateId,
			String advertisersName,
			String partner,
			String platForm,
			String thirdPlate,
			String apps) {
		super(context, new EfunThirdPlatImpl2());
		// For "mac" (guest) the id passed in is ignored and the device UUID is sent instead.
		if (!TextUtils.isEmpty(thirdPlate) && thirdPlate.equals("mac")) {
			thirdPlateId = EfunLocalUtil.getEfunUUid(context);
		}
		listenerParameters.setThirdPlateId(thirdPlateId);
		listenerParameters.setPartner(partner);
		listenerParameters.setThirdPlate(thirdPlate);
		listenerParameters.setPlatForm(platForm);
		listenerParameters.setAdvertisersName(advertisersName);
		// This value is added as "loginType" to the saved answer when the server's answer has
		// none.
		loginType = thirdPlate;

		// Only "fb" sends apps and the business token stored in Efun.db. An empty apps value is
		// only logged, and the request is still built.
		if (!TextUtils.isEmpty(thirdPlate) && thirdPlate.equals("fb")) {
			if (TextUtils.isEmpty(apps))
				EfunLogUtil.logE("FB login must have bussess Ids, now Ids is empty");
			String token_for_business = EfunDatabase.getSimpleString(context, "Efun.db", EfunLoginWithoutSignUpCmd.FB_TOKEN_FOR_BUSINESS);
			listenerParameters.setApps(apps);
			listenerParameters.setToken_for_business(token_for_business);
		}
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		// This runs after super.execute so that mResponse holds the new answer. If the request
		// throws, nothing is saved.
		saveLoginReponse(mResponse);
	}

}
