/*
 * Collects the fields for binding a third-party identity to a username and password account and
 * hands them to the EfunBindImpl2 dao through listenerParameters. The short constructor forwards
 * to the full one with no phone number or code, so both paths share the same setup. The inherited
 * execute runs the request.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.dao.impl.EfunBindImpl2;

public class EfunBindCmd extends EfunBaseCmd{
	private static final long serialVersionUID = 1L;

	public EfunBindCmd(Context context,
			String thirdPlateId,
			String userName,
			String password,
			String email,
			String thirdPlate,
			String platForm,
			String advertisersName,
			String partner){
		
		// Phone number and code become null here, so callers without them still reach the same
		// setters.
		this(context, thirdPlateId, userName, password, email, thirdPlate, platForm, advertisersName, partner, null, null);
	}
	public EfunBindCmd(Context context,
			String thirdPlateId,
			String userName,
			String password,
			String email,
			String thirdPlate,
			String platForm,
			String advertisersName,
			String partner,
			String phoneNumber,
			String code){
        super(context,new EfunBindImpl2());
        // For the "mac" platform the caller's id is ignored and replaced by the device id from
        // EfunLocalUtil.getEfunUUid. The isEmpty check keeps a null thirdPlate from reaching
        // equals.
        if(!TextUtils.isEmpty(thirdPlate)&&thirdPlate.equals("mac")){
        	thirdPlateId = EfunLocalUtil.getEfunUUid(context);
        }
        listenerParameters.setThirdPlateId(thirdPlateId);
		listenerParameters.setThirdPlate(thirdPlate);
		listenerParameters.setPlatForm(platForm);
		listenerParameters.setUserName(userName);
		// Only the password is converted with toMd5. Email, phone number and code are stored as
		// given.
		listenerParameters.setPassword(EfunStringUtil.toMd5(password,false));
		listenerParameters.setEmail(email);
		listenerParameters.setAdvertisersName(advertisersName);
		listenerParameters.setPartner(partner);
		listenerParameters.setPhoneNumber(phoneNumber);
		listenerParameters.setCode(code);
	}
	@Override
	public void execute() throws Exception{
		super.execute();

	}
}
