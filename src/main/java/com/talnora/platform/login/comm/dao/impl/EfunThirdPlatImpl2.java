/*
 * Third-party platform login through the third_thirdPlateLogin.shtml path, using buildThirdPlat2
 * for the map. It keeps the same guard as the deprecated variant: an empty third-platform id
 * returns emptyReturn's value without a request. Null parameters skip that guard entirely and
 * return null.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;
import com.talnora.platform.login.comm.utils.LoinStringUtil;

import java.util.Map;

public class EfunThirdPlatImpl2 extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		String result = null;
		super.efunRequestServer();
		if (parameters != null) {
			EfunLogUtil.logD(parameters.toString());
			if (LoinStringUtil.isEmpty(parameters.getThirdPlateId())) {
				result = emptyReturn();
			} else {
				Map<String, String> map = EfunParamsBuilder.buildThirdPlat2(parameters);
				if (map != null) {
					result = doRequest("third_thirdPlateLogin.shtml", map);
					result = EfunJSONUtil.efunTransformToJSONStr(result);
				}
			}
		}
		return result;
	}

}
