/*
 * Registers a username and password account, then passes the reply to saveLoginReponse as the
 * login command does. Three constructors differ in what they add. The plain one sets the base
 * fields, and the nine-string one adds a phone number and code. The eight-string one initialises
 * JCC, turns on native signing and sets a verification code.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.dao.impl.EfunRegisterImpl;
import com.talnora.platform.login.comm.jnibridge.JCC;

public class EfunUserRegisterCmd extends EfunBaseCmd{
	private static final long serialVersionUID = 1L;
	public EfunUserRegisterCmd(Context context,
			String username,
			String password,
			String email,
			String advertisersName,
			String partner,
			String platForm) {
		super(context, new EfunRegisterImpl());
		listenerParameters.setUserName(username);
		listenerParameters.setPassword(EfunStringUtil.toMd5(password,false));
		listenerParameters.setEmail(email);
		listenerParameters.setPartner(partner);
		listenerParameters.setPlatForm(platForm);
		listenerParameters.setAdvertisersName(advertisersName);
		loginType = "efun";
	}
	
	/**
	 * Adds a phone number and code to the base fields. The code goes to setCode, not setVerCode.
	 */
	public EfunUserRegisterCmd(Context context,
			String username,
			String password,
			String email,
			String advertisersName,
			String partner,
			String platForm,
			String phoneNo,
			String verCode){
		super(context, new EfunRegisterImpl());
		listenerParameters.setUserName(username);
		listenerParameters.setPassword(EfunStringUtil.toMd5(password,false));
		listenerParameters.setEmail(email);
		listenerParameters.setPartner(partner);
		listenerParameters.setPlatForm(platForm);
		listenerParameters.setAdvertisersName(advertisersName);
		listenerParameters.setPhoneNumber(phoneNo);
		listenerParameters.setCode(verCode);
		loginType = "efun";
	}

    /**
     * Calls with seven strings after the context pick this overload over the nine-string one, so
     * the argument count alone decides whether native signing is used.
     */
    public EfunUserRegisterCmd(Context context,String username,
                               String password,
                               String email,
                               String advertisersName,
                               String partner,
                               String platForm,
                               String code){
        super(context, new EfunRegisterImpl());

        // JCC.init runs before setNativeSign(true), the same order as in
        // EfunLoginWithoutSignUpCmd.
        JCC.init(context);
        listenerParameters.setNativeSign(true);
        listenerParameters.setUserName(username);
        listenerParameters.setPassword(EfunStringUtil.toMd5(password, false));
        listenerParameters.setEmail(email);
        listenerParameters.setPartner(partner);
        listenerParameters.setPlatForm(platForm);
        listenerParameters.setAdvertisersName(advertisersName);
        // A null code becomes an empty string, so verCode is always set when this constructor
        // runs.
        listenerParameters.setVerCode(code == null ? "" : code);
        loginType = "efun";
    }
	
	@Override
	public void execute() throws Exception{
		super.execute();
		// The reply is saved only after super.execute returns, on every constructor path.
		saveLoginReponse(mResponse);
	}

}
