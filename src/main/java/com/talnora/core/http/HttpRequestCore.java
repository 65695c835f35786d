/*
 * Sends one HTTP request per call over HttpURLConnection and wraps the outcome in an HttpResponse.
 * The GET and POST overloads turn a parameter map into a query string or a form body with
 * buildParams, and all of them meet in excute, which sets headers, writes any body, then reads the
 * normal or the error stream. Failures are logged and turned into a response rather than thrown.
 * The timeouts are per-instance fields read on each call.
 */
package com.talnora.core.http;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET and POST over HttpURLConnection. Parameters go form-encoded: in the query for GET, in the
 * body for POST. Errors give a response with code -1 (or the server's code) and no body.
 */
public class HttpRequestCore {

	private static final String TAG = "HttpRequestCore";
	public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
	public static final String JSON_CONTENT_TYPE = "application/json; charset=UTF-8";

	/**
	 * Milliseconds: 15 s to connect, and 20 s of silence allowed while reading.
	 */
	protected int mConnectTimeout = 15000;
	protected int mReadTimeout = 20000;

	/**
	 * "a=1&b=2" from the map; values URL-encoded in UTF-8. With {@code fullEncode} false only the
	 * characters that break the form ('%', '&', '=', '+', '#', blanks) are escaped.
	 */
	public static String buildParams(Map<String, String> params, boolean fullEncode) {
		StringBuilder builder = new StringBuilder();
		if (params == null) {
			// An empty result makes appendParams leave the URL untouched.
			return "";
		}
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Null keys are dropped and null values become empty, so a null value for key a gives
			// "a=".
			if (entry.getKey() == null) {
				continue;
			}
			// Pairs follow the map's iteration order, and the separator goes only between pairs.
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(encode(entry.getKey(), fullEncode)).append('=')
					.append(encode(entry.getValue() == null ? "" : entry.getValue(), fullEncode));
		}
		return builder.toString();
	}

	private static String encode(String value, boolean fullEncode) {
		if (fullEncode) {
			try {
				// Full encoding writes a space as '+', partial encoding as %20: "a b&c" becomes
				// "a+b%26c" or "a%20b%26c".
				return URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return value;
			}
		}
		// '%' is escaped first so the escapes added after it are not escaped again: "50%&" becomes
		// "50%25%26".
		return value.replace("%", "%25").replace("&", "%26").replace("=", "%3D").replace("+", "%2B")
				.replace("#", "%23").replace(" ", "%20").replace("\n", "%0A").replace("\r", "%0D");
	}

	/** The URL with the params appended to its query. */
	public static String appendParams(String url, Map<String, String> params, boolean fullEncode) {
		String query = buildParams(params, fullEncode);
		if (TextUtils.isEmpty(query)) {
			return url;
		}
		// A URL with no '?' gets one, a URL ending in '?' or '&' needs nothing, and any other
		// query gets '&': "/p?x=1" plus "a=2" gives "/p?x=1&a=2".
		return url + (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + query;
	}

	public HttpResponse excuteGetRequest(String url, Map<String, String> params) {
		return excuteGetRequest(url, params, true);
	}

	public HttpResponse excuteGetRequest(String url, Map<String, String> params, boolean fullEncode) {
		// A null body means excute writes nothing and sets no Content-Type.
		return excute("GET", appendParams(url, params, fullEncode), null, null, null);
	}

	public HttpResponse excutePostRequest(String url, Map<String, String> params) {
		return excutePostRequest(url, params, true);
	}

	public HttpResponse excutePostRequest(String url, Map<String, String> params, boolean fullEncode) {
		return excute("POST", url, buildParams(params, fullEncode), FORM_CONTENT_TYPE, null);
	}

	/** POSTs a body of the given content type, with extra request headers (may be null). */
	public HttpResponse excutePostRequest(String url, String body, String contentType, Map<String, String> headers) {
		// A null body still sends an empty one, so the request carries a Content-Length of zero.
		return excute("POST", url, body == null ? "" : body, contentType, headers);
	}

	protected HttpResponse excute(String method, String url, String body, String contentType,
			Map<String, String> headers) {
		HttpResponse response = new HttpResponse();
		response.setRequestUrl(url);
		if (TextUtils.isEmpty(url)) {
			EfunLogUtil.logW(TAG, "empty url");
			// No connection is tried, and the response keeps its code of -1.
			return response;
		}
		HttpURLConnection connection = null;
		try {
			EfunLogUtil.logD(TAG, method + " " + url + (body == null ? "" : " body: " + body));
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(mConnectTimeout);
			connection.setReadTimeout(mReadTimeout);
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("Accept-Charset", "UTF-8");
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					if (header.getKey() != null && header.getValue() != null) {
						connection.setRequestProperty(header.getKey(), header.getValue());
					}
				}
			}
			if (body != null) {
				byte[] bytes = body.getBytes("UTF-8");
				connection.setDoOutput(true);
				if (contentType != null) {
					connection.setRequestProperty("Content-Type", contentType);
				}
				// The length counts UTF-8 bytes, not characters, so multibyte text gets the right
				// Content-Length.
				connection.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = connection.getOutputStream();
				out.write(bytes);
				out.flush();
				out.close();
			}
			int code = connection.getResponseCode();
			response.setHttpResponseCode(code);
			// Codes of 400 and up are read from the error stream, as getInputStream throws for
			// them; a null stream reads as no bytes.
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			response.setRawData(readAll(in));
			EfunLogUtil.logD(TAG, url + " -> " + code + " " + response.getResult());
		} catch (Exception e) {
			EfunLogUtil.logW(TAG, method + " " + url + " failed: " + e);
		} finally {
			// Runs whether or not the request failed.
			if (connection != null) {
				connection.disconnect();
			}
		}
		return response;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		if (in == null) {
			return new byte[0];
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
