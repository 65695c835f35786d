/*
 * Asks the server whether a login name is available: the request parameters are built into a map,
 * posted to the standard_checkLoginName.shtml path, and the reply is passed through the JSON
 * transform.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 检测账号名是否可用
 *
 */
public class EfunCheckLoginNameImpl extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		String result = null;
		// With no parameters nothing is logged or sent, and the method returns null.
		if (parameters != null) {
			EfunLogUtil.logD(parameters.toString());
			Map<String, String> map = EfunParamsBuilder.buildCheckLoginName(parameters);
			if (map != null) {
				result = doRequest("standard_checkLoginName.shtml", map);
				result = EfunJSONUtil.efunTransformToJSONStr(result);
			}
		}
		return result;
	}

}
