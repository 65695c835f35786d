/*
 * Sends a GET request and returns the response body only when the status is 200 and the body is
 * non-empty.
 */
package com.talnora.google.http.tools;

import android.text.TextUtils;

import com.talnora.core.http.HttpRequestCore;
import com.talnora.core.http.HttpResponse;
import com.talnora.core.tools.EfunLogUtil;

import java.util.Map;

public class FirebaseHttpRequest extends HttpRequestCore{

	public String request(String url,Map<String, String> maps){
		// Every failure path returns this empty string: an empty URL, any other status, an empty
		// body or an exception.
		String result = "";
		if (TextUtils.isEmpty(url)) {
			return result;
		}
		try {
			HttpResponse excuteGetRequest = excuteGetRequest(url, maps);
			if (excuteGetRequest.getHttpResponseCode() == 200 && !TextUtils.isEmpty(excuteGetRequest.getResult())) {
				return excuteGetRequest.getResult();
			}else {
				EfunLogUtil.logI("resultCode:"+excuteGetRequest.getHttpResponseCode());
			}
		} catch (Exception e) {
			EfunLogUtil.logI("错误日志:"+e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

}
