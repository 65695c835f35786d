/*
 * Requests a code for a phone number: the parameters are logged, mapped by the phone builder and
 * posted to assist_loadCode.shtml, and the reply is JSON-transformed.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 根据用户手机号获取验证码
 *
 */
public class EfunGetVerificationCodePhoneImpl extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		String result = null;
		if (parameters != null) {
			// Logging runs before the map is built, so it records the parameters even when the
			// builder then returns null.
			EfunLogUtil.logD(parameters.toString());
			Map<String, String> map = EfunParamsBuilder.buildPhoneVerifictionCode(parameters);
			if (map != null) {
				result = doRequest("assist_loadCode.shtml", map);
				result = EfunJSONUtil.efunTransformToJSONStr(result);
			}
		}
		return result;
	}

}
