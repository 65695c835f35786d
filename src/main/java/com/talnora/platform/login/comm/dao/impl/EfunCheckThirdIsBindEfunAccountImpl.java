/*
 * Checks whether a third-party account is bound, posting the built parameter map to
 * third_checkBind.shtml; the reply from doRequest is returned as it is, with no JSON transform.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 3rd渠道检测是否绑定efun
 */
public class EfunCheckThirdIsBindEfunAccountImpl extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		String result = null;
		if (parameters != null) {
			Map<String, String> map = EfunParamsBuilder.buildThirdIsBindEfunAccount(parameters);
			// A null map from the builder, like null parameters, yields null.
			if (map != null) {
				result = doRequest("third_checkBind.shtml", map);
			}
		}
		return result;
	}

}
