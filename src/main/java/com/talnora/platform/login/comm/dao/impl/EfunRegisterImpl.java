/*
 * Registers an account. After checkUserAndPwd returns null, isNativeSign on the parameters picks
 * both the builder and the path. True uses the verification-code register path; false uses the
 * standard register path. Either way the reply is JSON-transformed.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

public class EfunRegisterImpl extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		String result = null;
		if (parameters == null) {
			result = null;
		} else {
			EfunLogUtil.logD(parameters.toString());
			if (checkUserAndPwd(parameters) != null) {
				result = checkUserAndPwd(parameters);
			} else {
				Map<String, String> map = null;
				String path = null;
				// Map and path are set together in each branch, so a map built for one register
				// path is never sent to the other path.
				if (parameters.isNativeSign()) {
					map = EfunParamsBuilder.buildRegisterParamsWithNativeSign(parameters);
					path = "standard_registerWithVerCode.shtml";
				} else {
					map = EfunParamsBuilder.buildRegister(parameters);
					path = "standard_register.shtml";
				}

				result = doRequest(path, map);
				result = EfunJSONUtil.efunTransformToJSONStr(result);
			}
		}
		return result;
	}

}
