/*
 * Posts a third-party alias request to third_alias.shtml using the map from buildThirdAliasParams.
 * It neither calls super.efunRequestServer nor JSON-transforms the reply, so the raw string is
 * returned.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

public class EfunThirdAliasImpl extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		String result = null;
		if (parameters != null) {
			EfunLogUtil.logD(parameters.toString());
			Map<String, String> map = EfunParamsBuilder.buildThirdAliasParams(parameters);
			if (map != null) {
				result = doRequest("third_alias.shtml", map);
			}
		}
		return result;
	}

}
