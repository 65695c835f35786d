/*
 * Starts password recovery on one of two server paths, chosen by interfaceType, which only the
 * constructors set. The value 100 selects the assist retrieve-password path. Any other value,
 * including the default 0, selects the find-by-email path. Both branches JSON-transform the reply.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 忘记密码
 */
public class EfunForgetPwdImpl extends EfunBaseLoginDao {
	/**
	 * Read only by efunRequestServer; it is never changed after construction.
	 */
	private int interfaceType;
	
	public EfunForgetPwdImpl() {
		interfaceType = 0;
	}
	
	public EfunForgetPwdImpl(int interfaceType){
		this.interfaceType = interfaceType;
	}

	@Override
	public String efunRequestServer() throws EfunException {
		String result = null;
		super.efunRequestServer();
		if (parameters != null) {
			EfunLogUtil.logD(parameters.toString());
			// 100: assist retrieve password interface, otherwise find password by email
			if(interfaceType == 100){
				Map<String, String> map = EfunParamsBuilder.buildAssistRetrievePassword(parameters);
				if (map != null) {
					result = doRequest("assist_retrievePassword.shtml", map);
					result = EfunJSONUtil.efunTransformToJSONStr(result);
				}
			}else{
				// For example, an interfaceType of 5 lands here just as 0 does.
				Map<String, String> map = EfunParamsBuilder.buildForgetPwd(parameters);
				if (map != null) {
					result = doRequest("standard_findPwdByEmail.shtml", map);
					result = EfunJSONUtil.efunTransformToJSONStr(result);
				}
			}
		}
		return result;
	}

}
