package com.talnora.core.url;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequestCore;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunLogUtil;

import org.json.JSONObject;

/**
 * Dynamic URLs: the game's URL config (fetched from the dynamic URL server, preferred base then
 * spare) and the floating platform's domain inventory (fetched from the platform CDN, then its
 * server copy). Both are cached in "Efun.db" and read back from there.
 */
public class EfunDynamicUrl {

	private static final String TAG = "EfunDynamicUrl";

	/** The config's path under a dynamic URL base; the query carries gameCode and platform. */
	public static final String DYNAMIC_URL_PATH = "dynamic/efunDynamicUrl.txt";

	private static final String DB_NAME = "Efun.db";
	private static final String KEY_DYNAMIC_URL = "EFUN_DYNAMIC_URL_CONTENT";
	private static final String KEY_PLATFORM_VERSION = "EFUN_PLATFORM_VERSION_CONTENT";
	private static final String KEY_PLATFORM_INVENTORY = "EFUN_PLATFORM_DOMAIN_INVENTORY";

	private EfunDynamicUrl() {
	}

	/**
	 * Fetches the game's URL config in the background and caches it; the callback gets the
	 * EfunDynamicUrlCmd on the main thread (getResult() null when nothing came).
	 */
	public static void initDynamicUrl(Context context, String gameCode, String preferredUrl, String spareUrl,
			EfunCommandCallBack callBack) {
		// Runs asynchronously: the result reaches the caller only through the callback.
		EfunDynamicUrlCmd cmd = new EfunDynamicUrlCmd(context, gameCode, preferredUrl, spareUrl);
		cmd.setCallback(callBack);
		EfunCommandExecute.getInstance().asynExecute(context, cmd);
	}

	public static void saveDynamicUrlContent(Context context, String content) {
		// Null is stored as "", so the key always holds a string.
		EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_DYNAMIC_URL, content == null ? "" : content);
	}

	/** The cached URL config, null before one was fetched. */
	public static UrlBean getUrlBean(Context context) {
		if (context == null) {
			return null;
		}
		return UrlBean.fromJson(EfunDatabase.getSimpleString(context, DB_NAME, KEY_DYNAMIC_URL));
	}

	/** One URL of the cached config by name, "" when there is none. */
	public static String getDynamicUrl(Context context, String name) {
		UrlBean bean = getUrlBean(context);
		return bean == null ? "" : bean.getUrl(name);
	}

	/**
	 * Refreshes the platform's domain inventory in the background: reads the version file (CDN,
	 * else server); when it differs from the cached one or no inventory is cached, fetches the
	 * inventory (CDN, else server) and caches both. The callback then runs on the main thread.
	 */
	public static void initPlatformDynamicUrl(Context context, String versionUrlCdn, String versionUrlServer,
			String contentUrlCdn, String contentUrlServer, EfunCommandCallBack callBack) {
		PlatformUrlCmd cmd = new PlatformUrlCmd(context, versionUrlCdn, versionUrlServer, contentUrlCdn, contentUrlServer);
		cmd.setCallback(callBack);
		EfunCommandExecute.getInstance().asynExecute(context, cmd);
	}

	/**
	 * The cached inventory's URL of each key (defaults[i] when the inventory lacks keys[i]); all
	 * null when no inventory is cached.
	 */
	public static String[] getPlatformDynamicUrls(Context context, String[] keys, String[] defaults) {
		// Null keys give an empty array. While no inventory parses, every entry stays null;
		// defaults are not applied then.
		String[] urls = new String[keys == null ? 0 : keys.length];
		String content = context == null ? "" : EfunDatabase.getSimpleString(context, DB_NAME, KEY_PLATFORM_INVENTORY);
		JSONObject inventory = parse(content);
		if (inventory == null) {
			return urls;
		}
		for (int i = 0; i < urls.length; i++) {
			// Defaults may be null or shorter than keys; a missing default is null.
			String fallback = defaults != null && i < defaults.length ? defaults[i] : null;
			// An empty value in the inventory counts as missing and takes the default.
			String url = inventory.optString(keys[i], "");
			urls[i] = TextUtils.isEmpty(url) ? fallback : url;
		}
		return urls;
	}

	/** The cached platform version file (JSON with the platform's switches), "" when none. */
	public static String getDynamicPlatformVersionContent(Context context) {
		if (context == null) {
			return "";
		}
		return EfunDatabase.getSimpleString(context, DB_NAME, KEY_PLATFORM_VERSION);
	}

	/**
	 * Null for empty or unparsable text. A JSON array is also rejected, since only an object
	 * parses here.
	 */
	private static JSONObject parse(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return null;
		}
	}

	/** The first of the URLs answering a JSON object, null when none does. */
	private static String fetchJson(String... urls) {
		// URLs are tried in order and empty ones are skipped. A response that isn't a JSON object
		// moves on to the next URL.
		for (String url : urls) {
			if (TextUtils.isEmpty(url)) {
				continue;
			}
			String text = new HttpRequestCore().excuteGetRequest(url, null).getResult();
			if (parse(text) != null) {
				return text;
			}
			EfunLogUtil.logW(TAG, "nothing usable from " + url);
		}
		return null;
	}

	/** Refreshes the platform inventory; getResponse() is the inventory in use, null when none. */
	private static class PlatformUrlCmd extends EfunCommand {

		private static final long serialVersionUID = 1L;

		/**
		 * Transient because a Context can't be serialized.
		 */
		private final transient Context mContext;
		private final String mVersionUrlCdn;
		private final String mVersionUrlServer;
		private final String mContentUrlCdn;
		private final String mContentUrlServer;
		private String mResponse;

		PlatformUrlCmd(Context context, String versionUrlCdn, String versionUrlServer, String contentUrlCdn,
				String contentUrlServer) {
			// The application context keeps the queued command from holding on to an activity.
			this.mContext = context.getApplicationContext();
			this.mVersionUrlCdn = versionUrlCdn;
			this.mVersionUrlServer = versionUrlServer;
			this.mContentUrlCdn = contentUrlCdn;
			this.mContentUrlServer = contentUrlServer;
		}

		@Override
		public void execute() throws Exception {
			// Both cached values are read before fetching, so every failure path can fall back to
			// them.
			String cachedVersion = EfunDatabase.getSimpleString(mContext, DB_NAME, KEY_PLATFORM_VERSION);
			String cachedInventory = EfunDatabase.getSimpleString(mContext, DB_NAME, KEY_PLATFORM_INVENTORY);
			String version = fetchJson(mVersionUrlCdn, mVersionUrlServer);
			if (version == null) {
				EfunLogUtil.logW(TAG, "no platform version, keeping the cached inventory");
				// The cached inventory is handed back only if it still parses; otherwise the
				// response is null.
				mResponse = parse(cachedInventory) == null ? null : cachedInventory;
				return;
			}
			// Versions are compared as raw text, so any change, even whitespace, triggers a
			// refetch. A cached inventory that no longer parses is refetched even when the version
			// matches.
			if (version.equals(cachedVersion) && parse(cachedInventory) != null) {
				EfunLogUtil.logI(TAG, "platform version unchanged");
				mResponse = cachedInventory;
				return;
			}
			// A failed inventory fetch leaves the cached version as it was, so the next run tries
			// again.
			String inventory = fetchJson(mContentUrlCdn, mContentUrlServer);
			if (inventory == null) {
				EfunLogUtil.logW(TAG, "no platform domain inventory");
				mResponse = parse(cachedInventory) == null ? null : cachedInventory;
				return;
			}
			// The inventory is saved before the version. If the second write never happens, the
			// old version stays, and the next run refetches instead of pairing a new version with
			// an old inventory.
			EfunDatabase.saveSimpleInfo(mContext, DB_NAME, KEY_PLATFORM_INVENTORY, inventory);
			EfunDatabase.saveSimpleInfo(mContext, DB_NAME, KEY_PLATFORM_VERSION, version);
			mResponse = inventory;
		}

		@Override
		public String getResponse() {
			return mResponse;
		}
	}
}
