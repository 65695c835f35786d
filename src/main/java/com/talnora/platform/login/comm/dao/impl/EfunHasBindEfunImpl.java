/*
 * Asks whether a third-party account is bound: the map from buildHasBindBind is posted to
 * third_hasBindEfun.shtml, and the JSON-transformed reply is returned.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 判断三方账号是否绑定efun
 *
 */
public class EfunHasBindEfunImpl extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		String result = null;
		// Null parameters skip both logging and the request, and the method returns null.
		if (parameters != null) {
			EfunLogUtil.logD(parameters.toString());
			Map<String, String> map = EfunParamsBuilder.buildHasBindBind(parameters);
			if (map != null) {
				result = doRequest("third_hasBindEfun.shtml", map);
				result = EfunJSONUtil.efunTransformToJSONStr(result);
			}
		}
		return result;
	}

}
