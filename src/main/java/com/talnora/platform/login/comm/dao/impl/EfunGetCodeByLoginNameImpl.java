/*
 * Requests a code for a given login name: the builder turns the parameters into a map, which is
 * posted to assist_loadCodeForLoginName.shtml, and the reply is JSON-transformed.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 根据用户账户获取验证码
 *
 */
public class EfunGetCodeByLoginNameImpl extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		String result = null;
		if (parameters != null) {
			Map<String, String> map = EfunParamsBuilder.buildGetCodeByLoginNameParams(parameters);
			// A null map from the builder leaves the result null.
			if (map != null) {
				result = doRequest("assist_loadCodeForLoginName.shtml", map);
				result = EfunJSONUtil.efunTransformToJSONStr(result);
			}
		}
		return result;
	}

}
