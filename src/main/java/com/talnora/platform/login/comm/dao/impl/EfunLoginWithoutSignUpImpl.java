/*
 * Logs in through a third-party platform id without a separate sign-up step. When
 * LoinStringUtil.isEmpty reports getThirdPlateId as empty, emptyReturn supplies the result and no
 * request is made. Otherwise the built map is posted to third_thirdPlateLoginV2.shtml and the
 * reply is JSON-transformed. Null parameters return null.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;
import com.talnora.platform.login.comm.utils.LoinStringUtil;

import java.util.Map;

public class EfunLoginWithoutSignUpImpl extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		String result = null;
		super.efunRequestServer();
		if (parameters != null) {
			EfunLogUtil.logD(parameters.toString());
			if (LoinStringUtil.isEmpty(parameters.getThirdPlateId())) {
				result = emptyReturn();
			} else {
				Map<String, String> map = EfunParamsBuilder.buildLoginWithoutSignUpParams(parameters);
				if (map != null) {
					result = doRequest("third_thirdPlateLoginV2.shtml", map);
					result = EfunJSONUtil.efunTransformToJSONStr(result);
				}
			}
		}
		return result;
	}

}
