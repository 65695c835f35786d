/*
 * Performs the standard login. The parameters are logged and then screened by checkUserAndPwd.
 * Only when that check returns null are they mapped and posted to standard_login.shtml, with the
 * reply JSON-transformed.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 登录
 */
public class EfunLoginImpl extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		String result = null;
		super.efunRequestServer();
		if (parameters != null) {
			EfunLogUtil.logD(parameters.toString());
			if (checkUserAndPwd(parameters) != null) {
				// A non-null check result becomes the method's result, and the server is not
				// contacted.
				result = checkUserAndPwd(parameters);
			} else {
				Map<String, String> map = EfunParamsBuilder.buildLogin(parameters);
				if (map != null) {
					result = doRequest("standard_login.shtml", map);
					result = EfunJSONUtil.efunTransformToJSONStr(result);
				}
			}
		}
		return result;
	}

}
