/*
 * Tries the preferred base and then the spare one, sending a GET for DYNAMIC_URL_PATH with the
 * gameCode and platform parameters. The first answer that UrlBean.fromJson turns into a bean is
 * kept as the response and result and saved through EfunDynamicUrl, and any later base is not
 * tried. When neither base gives a bean, both fields stay null and nothing is saved. An exception
 * from the request leaves execute(), so the spare base is then not tried.
 */
package com.talnora.core.task.command.impl;

import android.content.Context;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.http.HttpRequestCore;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a game's dynamic URL config ({@link EfunDynamicUrl#DYNAMIC_URL_PATH} under the
 * preferred base, else under the spare one) and caches it. getResult() is the parsed config,
 * null when neither base gave one.
 */
public class EfunDynamicUrlCmd extends EfunCommand {

	private static final long serialVersionUID = 1L;
	private static final String TAG = "EfunDynamicUrlCmd";

	private final transient Context mContext;
	private final String mGameCode;
	private final String mPreferredUrl;
	private final String mSpareUrl;
	private String mResponse;
	private UrlBean mResult;

	public EfunDynamicUrlCmd(Context context, String gameCode, String preferredUrl, String spareUrl) {
		// Keeps the application context rather than the caller's context. A null context stays
		// null and is passed on to saveDynamicUrlContent as it is.
		this.mContext = context == null ? null : context.getApplicationContext();
		this.mGameCode = gameCode;
		this.mPreferredUrl = preferredUrl;
		this.mSpareUrl = spareUrl;
	}

	@Override
	public void execute() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// A null game code is sent as an empty value, not left out.
		params.put("gameCode", mGameCode == null ? "" : mGameCode);
		params.put("platform", "android");
		String[] bases = {mPreferredUrl, mSpareUrl};
		for (String base : bases) {
			// Null or blank bases are skipped. For example, with a null spare URL only the
			// preferred base is requested.
			if (EfunStringUtil.isEmpty(base)) {
				continue;
			}
			// checkUrl adds a missing slash, so base "host/api" becomes "host/api/" before the
			// path is appended.
			String url = EfunStringUtil.checkUrl(base) + EfunDynamicUrl.DYNAMIC_URL_PATH;
			String response = new HttpRequestCore().excuteGetRequest(url, params).getResult();
			UrlBean bean = UrlBean.fromJson(response);
			if (bean != null) {
				mResponse = response;
				mResult = bean;
				EfunDynamicUrl.saveDynamicUrlContent(mContext, response);
				EfunLogUtil.logI(TAG, "dynamic urls from " + url + ": " + bean);
				return;
			}
			EfunLogUtil.logW(TAG, "no dynamic urls from " + url);
		}
	}

	@Override
	public String getResponse() {
		return mResponse;
	}

	/** The fetched config, null when none came. */
	public UrlBean getResult() {
		return mResult;
	}

	public String getGameCode() {
		return mGameCode;
	}
}
