/*
 * Posts to standard_bindEmail.shtml with parameters from buildBindEmail and returns the response
 * as a JSON string.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

public class EfunBindEmailImpl extends EfunBaseLoginDao {
	
	@Override
	public String efunRequestServer() throws EfunException{
		super.efunRequestServer();
		String result = null;
		if (super.parameters != null) {
			EfunLogUtil.logD(parameters.toString());
			// When checkUserAndPwd yields a non-null string, that string is returned and the
			// server is not contacted.
			if (checkUserAndPwd(parameters) != null) {
				result = checkUserAndPwd(parameters);
			} else {
				Map<String, String> para = EfunParamsBuilder.buildBindEmail(parameters);
				if (para != null) {
					result = EfunJSONUtil.efunTransformToJSONStr(doRequest("standard_bindEmail.shtml", para));
				}
			}
		}
		// Null when parameters or the map is null.
		return result;
	}


}
