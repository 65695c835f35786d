/*
 * Posts to third_urgentLogin.shtml with parameters from buildBind_third_urgentLogin and returns
 * the response as a JSON string.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

public class EfunAccountBindExistUidImpl extends EfunBaseLoginDao {
	
	@Override
	public String efunRequestServer() throws EfunException{
		super.efunRequestServer();
		String result = null;
		if (super.parameters != null) {
			EfunLogUtil.logD(parameters.toString());
			// A non-null checkUserAndPwd result is returned as-is and no request is sent; the
			// check runs twice, once to test and once to fetch.
			if (checkUserAndPwd(parameters) != null) {
				result = checkUserAndPwd(parameters);
			} else {
				Map<String, String> para = EfunParamsBuilder.buildBind_third_urgentLogin(parameters);
				if (para != null) {
					result = EfunJSONUtil.efunTransformToJSONStr(doRequest(
							"third_urgentLogin.shtml", para));
				}
			}
		}
		// Null when parameters or the built map is null.
		return result;
	} 
	

}
