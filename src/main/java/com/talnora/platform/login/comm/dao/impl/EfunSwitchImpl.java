/*
 * Fetches switch settings by posting the map from buildSwitch to the unifiedControl path, which
 * has no .shtml suffix, unlike the other paths here. The reply is JSON-transformed.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

public class EfunSwitchImpl extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		String result = null;
		super.efunRequestServer();
		// Without parameters nothing is logged and null is returned.
		if (parameters != null) {
			EfunLogUtil.logD(parameters.toString());
			Map<String, String> map = EfunParamsBuilder.buildSwitch(parameters);
			if (map != null) {
				result = doRequest("unifiedControl", map);
				result = EfunJSONUtil.efunTransformToJSONStr(result);
			}
		}
		return result;
	}

}
