/*
 * Requests a code tied to an account, but first runs checkUserAndPwd on the parameters. A non-null
 * answer from that check is returned instead of contacting the server.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 根据账号获取验证码
 *
 */
public class EfunGetVerificationCodeImpl extends EfunBaseLoginDao {

	@Override
	public String efunRequestServer() throws EfunException {
		String result = null;
		super.efunRequestServer();
		if (parameters != null) {
			// The assist_loadCodeWithAccount.shtml request is built and sent only when this check
			// returns null.
			if (checkUserAndPwd(parameters) != null) {
				result = checkUserAndPwd(parameters);
			} else {
				Map<String, String> map = EfunParamsBuilder.buildVerificationCode(parameters);
				if (map != null) {
					result = doRequest("assist_loadCodeWithAccount.shtml", map);
					result = EfunJSONUtil.efunTransformToJSONStr(result);
				}
			}
		}
		return result;
	}

}
