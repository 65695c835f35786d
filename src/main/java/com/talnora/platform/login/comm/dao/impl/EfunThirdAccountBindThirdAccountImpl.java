/*
 * Binds one third-party account to another. checkEfunUserId screens the parameters first, and a
 * non-null answer is returned as the result. Otherwise the map from build_third_bindThird is
 * posted to third_bindThird.shtml and the reply is JSON-transformed.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 3rd账号绑定3rd账号
 *
 */
public class EfunThirdAccountBindThirdAccountImpl extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		String result = null;
		if (parameters != null) {
			EfunLogUtil.logD(parameters.toString());
			// The parameters are logged before this check, so screened requests still appear in
			// the log.
			if(checkEfunUserId(parameters) != null){
				result = checkEfunUserId(parameters);
			}else{
				Map<String, String> map = EfunParamsBuilder.build_third_bindThird(parameters);
				if (map != null) {
					result = doRequest("third_bindThird.shtml", map);
					result = EfunJSONUtil.efunTransformToJSONStr(result);
				}
			}
		}
		return result;
	}

}
