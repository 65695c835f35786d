package com.talnora.core.beans;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The dynamic URL config of a game: URL names ("efunLoginPreferredUrl", ...) to URLs, as the
 * dynamic URL server gives them.
 */
public class UrlBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, String> mUrls = new HashMap<String, String>();

	/** The bean of a JSON object of names to URLs; null when the text is not such an object. */
	public static UrlBean fromJson(String json) {
		// Blank text gives null, the same as bad JSON, so callers check a single case.
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(json);
			UrlBean bean = new UrlBean();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = object.opt(key);
				// Only string values are kept. Numbers, nested objects and JSON null (opt returns
				// JSONObject.NULL for it) are skipped.
				if (value instanceof String) {
					bean.mUrls.put(key, (String) value);
				}
			}
			// An object with no string values counts as no config, so {"a":1} gives null.
			return bean.mUrls.isEmpty() ? null : bean;
		} catch (Exception e) {
			return null;
		}
	}

	/** The URL of a name, "" when the config has none. */
	public String getUrl(String name) {
		String url = mUrls.get(name);
		// Never null. Callers can test with isEmpty, but cannot tell a missing name from an empty
		// URL.
		return url == null ? "" : url;
	}

	public String getEfunLoginPreferredUrl() {
		return getUrl("efunLoginPreferredUrl");
	}

	public String getEfunLoginSpareUrl() {
		return getUrl("efunLoginSpareUrl");
	}

	public String getEfunPayPreferredUrl() {
		return getUrl("efunPayPreferredUrl");
	}

	public String getEfunPaySpareUrl() {
		return getUrl("efunPaySpareUrl");
	}

	@Override
	public String toString() {
		return "UrlBean" + mUrls;
	}
}
