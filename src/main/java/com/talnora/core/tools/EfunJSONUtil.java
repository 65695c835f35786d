package com.talnora.core.tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.net.URLDecoder;
import java.util.Map;

/**
 * JSON helpers for server answers.
 */
public class EfunJSONUtil {

	private EfunJSONUtil() {
	}

	/**
	 * Turns a server answer into a JSON string: JSON comes back as it is (trimmed), an answer in
	 * "key=value&amp;key=value" form becomes a JSON object; null, blank or anything else gives null.
	 */
	public static String efunTransformToJSONStr(String response) {
		if (response == null) {
			return null;
		}
		String str = response.trim();
		// A leading byte order mark would make the tokener fail, so it is dropped before parsing.
		if (str.startsWith("\ufeff")) {
			str = str.substring(1).trim();
		}
		if (str.length() == 0) {
			return null;
		}
		try {
			// Only the first value is read. A bare string or number is not accepted here and falls
			// through to the key=value form.
			Object value = new JSONTokener(str).nextValue();
			if (value instanceof JSONObject || value instanceof JSONArray) {
				return str;
			}
		} catch (JSONException e) {
			// not JSON, try the key=value form below
		}
		if (str.contains("=")) {
			try {
				JSONObject json = new JSONObject();
				// split drops trailing empty pieces, so "a=1&" works, while "a=1&&b=2" gives null.
				// Example: "a=1&b=x%20y" becomes {"a":"1","b":"x y"}; a repeated key keeps its
				// last value.
				for (String pair : str.split("&")) {
					int i = pair.indexOf('=');
					// A piece without "=" or with an empty key makes the whole answer null.
					if (i <= 0) {
						return null;
					}
					json.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
							URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				}
				return json.toString();
			} catch (Exception e) {
				EfunLogUtil.logE("efunTransformToJSONStr", e);
			}
		}
		EfunLogUtil.logE("response is not json: " + str);
		return null;
	}

	/**
	 * A JSON object string of the map's entries.
	 */
	public static String map2jsonString(Map<String, String> map) throws JSONException {
		JSONObject json = new JSONObject();
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// A null value removes its key, so it does not appear in the output; a null map
				// gives "{}".
				json.put(entry.getKey(), entry.getValue());
			}
		}
		return json.toString();
	}
}
