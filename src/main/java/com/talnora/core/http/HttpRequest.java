package com.talnora.core.http;

import com.talnora.core.tools.EfunLogUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * Blocking HTTP calls that give the body of a 200 answer as text, and "" for anything else
 * (no answer, another code). Call them off the main thread.
 */
public class HttpRequest {

	private HttpRequest() {
	}

	private static String body(HttpResponse response) {
		// Only exactly 200 counts. The body of a 201 or 204 is dropped and logged, the same as no
		// answer (code -1).
		if (response.getHttpResponseCode() == 200) {
			return response.getResult();
		}
		EfunLogUtil.logW("HttpRequest", response.getRequestUrl() + " answered " + response.getHttpResponseCode());
		return "";
	}

	public static String get(String url) {
		// The two-argument form fully encodes, and with null params the URL is used as it is.
		return body(new HttpRequestCore().excuteGetRequest(url, null));
	}

	/**
	 * GET with the params in the query. {@code needEncrypt}: URL-encode the values fully; else
	 * only the characters that break the form are escaped.
	 */
	public static String get(String url, Map<String, String> params, boolean needEncrypt) {
		return body(new HttpRequestCore().excuteGetRequest(url, params, needEncrypt));
	}

	/** POST with the params form-encoded in the body; {@code needEncrypt} as for get. */
	public static String post(String url, Map<String, String> params, boolean needEncrypt) {
		return body(new HttpRequestCore().excutePostRequest(url, params, needEncrypt));
	}

	public static String post(String url, Map<String, String> params) {
		// The short form fully URL-encodes the values.
		return post(url, params, true);
	}

	public static String postJsonObject(String url, JSONObject jsonObject) {
		// A null object posts "{}" rather than an empty body.
		return postJsonString(url, jsonObject == null ? "{}" : jsonObject.toString(), null);
	}

	/** POSTs a JSON text with extra headers (may be null). */
	public static String postJsonString(String url, String json, Map<String, String> headers) {
		// With null headers, only the defaults and the Content-Type are sent.
		return body(new HttpRequestCore().excutePostRequest(url, json, HttpRequestCore.JSON_CONTENT_TYPE, headers));
	}
}
