/*
 * Posts to assist_bind.shtml with parameters from buildAssistBind and returns the response as a
 * JSON string.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

public class EfunAssistBindImpl extends EfunBaseLoginDao {
	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		String result = null;
		// No checkUserAndPwd step runs here.
		if (super.parameters != null) {
			Map<String, String> para = EfunParamsBuilder.buildAssistBind(parameters);
			if (para != null) {
				result = EfunJSONUtil.efunTransformToJSONStr(doRequest(
						"assist_bind.shtml", para));
			}
		}
		// Null when parameters or the built map is null.
		return result;
	}

}
