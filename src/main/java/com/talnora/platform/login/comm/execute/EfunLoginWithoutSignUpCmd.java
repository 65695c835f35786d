/*
 * Logs in directly with a third-party account id, with no registration step. The first constructor
 * fills listenerParameters, swapping in the device id for "mac" and adding business ids and a
 * stored token for "fb". The second constructor adds covered-account fields on top. execute runs
 * the inherited request and then passes the reply to saveLoginReponse.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.dao.impl.EfunLoginWithoutSignUpImpl;
import com.talnora.platform.login.comm.jnibridge.JCC;

/**
 * 无注册直接登录（根据第三方平台的账号直接登录）
 */

public class EfunLoginWithoutSignUpCmd extends EfunBaseCmd{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Key under which the business token is read from the "Efun.db" simple-string store. It is
	 * public, so code elsewhere can use the same key.
	 */
	public static final String FB_TOKEN_FOR_BUSINESS = "FB_TOKEN_FOR_BUSINESS";
	
	public EfunLoginWithoutSignUpCmd(Context context,
			String thirdPlateId,
			String advertisersName,
			String partner,
			String platForm,
			String thirdPlate,
			String apps){
		
		super(context,new EfunLoginWithoutSignUpImpl());
		
		// For "mac" the caller's thirdPlateId is replaced by the device id. A null or empty
		// thirdPlate skips both this branch and the "fb" branch.
		if(!TextUtils.isEmpty(thirdPlate)&&thirdPlate.equals("mac")){
			thirdPlateId = EfunLocalUtil.getEfunUUid(context);
		}
		// JCC.init(context) runs in every construction, before any field is set.
		JCC.init(context);
		listenerParameters.setThirdPlateId(thirdPlateId);
		listenerParameters.setPartner(partner);
		listenerParameters.setThirdPlate(thirdPlate);
		listenerParameters.setPlatForm(platForm);
		listenerParameters.setAdvertisersName(advertisersName);
		
		if(!TextUtils.isEmpty(thirdPlate)&&thirdPlate.equals("fb")){
			// Missing business ids are only logged, and the request still goes ahead with the
			// empty apps value.
			if(TextUtils.isEmpty(apps))
				EfunLogUtil.logE("FB login must have bussess Ids, now Ids is empty");
			// The token is stored as whatever getSimpleString returns for this key, including when
			// nothing was saved under it.
			String token_for_business = EfunDatabase.getSimpleString(context, "Efun.db", FB_TOKEN_FOR_BUSINESS);
			listenerParameters.setApps(apps);
			listenerParameters.setToken_for_business(token_for_business);
		}
	}
	
	public EfunLoginWithoutSignUpCmd(Context context,
			String thirdPlateId,
			String advertisersName,
			String partner,
			String platForm,
			String thirdPlate,
			String apps,
			String coveredThirdId,
			String coveredThirdType){
        this(context, thirdPlateId, advertisersName, partner, platForm, thirdPlate,apps);
        // The covered-account fields are set after the first constructor has finished, so they add
        // to its result instead of replacing it.
        listenerParameters.setCoveredThirdId(coveredThirdId);
        listenerParameters.setCoveredThirdPlate(coveredThirdType);
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		// mResponse is read only after super.execute returns.
		saveLoginReponse(mResponse);
	}

}
