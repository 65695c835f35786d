/*
 * Queries whether a player has authentication information, posting the built map to
 * assist_checkUserHasAuthMsg.shtml and returning the JSON-transformed reply.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 获取玩家认证消息
 */
public class EfunLoadUserMsgImpl extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		String result = null;
		if (parameters != null) {
			Map<String, String> map = EfunParamsBuilder.buildLoadUserMessageParams(parameters);
			// A null map means no request is sent and null is returned.
			if (map != null) {
				result = doRequest("assist_checkUserHasAuthMsg.shtml", map);
				result = EfunJSONUtil.efunTransformToJSONStr(result);
			}
		}
		return result;
	}

}
