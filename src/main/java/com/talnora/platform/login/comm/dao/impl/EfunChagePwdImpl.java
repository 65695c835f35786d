/*
 * Posts to standard_changePwd.shtml with parameters from buildChagePwd and returns the response as
 * a JSON string.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

public class EfunChagePwdImpl extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		String result = null;
		if (super.parameters != null) {
			EfunLogUtil.logD(parameters.toString());
			// If checkUserAndPwd returns a non-null string, it becomes the result and no request
			// is made.
			if (this.checkUserAndPwd(parameters) != null) {
				result = this.checkUserAndPwd(parameters);
			} else {
				Map<String, String> para = EfunParamsBuilder.buildChagePwd(parameters);
				if (para != null) {
					result = EfunJSONUtil.efunTransformToJSONStr(doRequest(
							"standard_changePwd.shtml", para));
				}
			}
		}
		// Null when parameters or the built map is null.
		return result;
	}

}
