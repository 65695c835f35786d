package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.http.HttpRequestCore;
import com.talnora.core.http.HttpResponse;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取注册验证码图片 (the captcha image shown after a 1022 answer).
 */
public class EfunGetVerCodeImp extends EfunBaseLoginDao {

	private static final String TAG = "EfunGetVerCodeImp";
	public static final String PATH = "standard_verCodeImage.shtml";

	/**
	 * The image from the preferred URL, else from the spare one. A response with no body (or null
	 * when no URL is set) when neither gave one.
	 */
	public HttpResponse getResponse() {
		HttpResponse response = request(getPreferredUrl());
		// A response with an empty body counts as none, so the spare URL is tried.
		if (response == null || !response.isSuccess() || response.getRawData().length == 0) {
			HttpResponse spare = request(getSparedUrl());
			// A spare request that throws keeps the first response, so the caller may get a failed
			// one rather than null.
			if (spare != null) {
				response = spare;
			}
		}
		return response;
	}

	private HttpResponse request(String baseUrl) {
		// getResponse returns null only when neither URL gave a response.
		if (EfunStringUtil.isEmpty(baseUrl)) {
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		// no cache
		params.put("t", String.valueOf(System.currentTimeMillis()));
		try {
			// A GET that returns the whole response, so the caller can read the image bytes.
			return new HttpRequestCore().excuteGetRequest(EfunStringUtil.checkUrl(baseUrl) + PATH, params);
		} catch (Exception e) {
			EfunLogUtil.logE(TAG, e);
			return null;
		}
	}
}
