package com.talnora.platform.login.comm.dao.impl;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.exception.EfunException;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.EfunLoginParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the login-server requests: POSTs a form to {@code <login url>/<path>}, the spare URL when
 * the preferred one gives no answer. The local checks answer in the server's JSON form
 * ({"code", "message"}) without a request.
 */
public class EfunBaseLoginDao {

	private static final String TAG = "EfunBaseLoginDao";

	/** Codes of the local checks (no request sent). */
	public static final String CODE_EMPTY_ACCOUNT = "9001";
	public static final String CODE_EMPTY_PASSWORD = "9002";
	public static final String CODE_EMPTY_THIRD_ID = "9003";
	public static final String CODE_EMPTY_USER_ID = "9004";

	/** MD5 of "": what an empty password becomes in the commands. */
	private static final String EMPTY_MD5 = EfunStringUtil.toMd5("", false);

	protected EfunLoginParams parameters;
	protected Context mContext;
	private String mPreferredUrl;
	private String mSparedUrl;

	public void setParameters(EfunLoginParams parameters) {
		this.parameters = parameters;
	}

	public EfunLoginParams getParameters() {
		return parameters;
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	public String getPreferredUrl() {
		return mPreferredUrl;
	}

	public void setPreferredUrl(String preferredUrl) {
		this.mPreferredUrl = preferredUrl;
	}

	public String getSparedUrl() {
		return mSparedUrl;
	}

	public void setSparedUrl(String sparedUrl) {
		this.mSparedUrl = sparedUrl;
	}

	/**
	 * Subclasses call this first, then send their request; here only the state is checked and
	 * logged. Returns null.
	 */
	public String efunRequestServer() throws EfunException {
		// This method only logs. With no URL set, doRequest makes no call and gives "".
		if (TextUtils.isEmpty(mPreferredUrl) && TextUtils.isEmpty(mSparedUrl)) {
			EfunLogUtil.logE(TAG, getClass().getSimpleName() + ": no login url set");
		}
		if (parameters == null) {
			EfunLogUtil.logE(TAG, getClass().getSimpleName() + ": no parameters set");
		}
		// Always null, so a subclass must not take this as its answer.
		return null;
	}

	/**
	 * The account (name or phone number) and the password must be given. A password the command
	 * did not set (null) is not checked. Null when fine, else the error answer.
	 */
	protected String checkUserAndPwd(EfunLoginParams params) {
		// Null params pass. The form builders then give null, which doRequest sends as an empty
		// form.
		if (params == null) {
			return null;
		}
		// Either field is enough, so a phone login passes with no name.
		if (EfunStringUtil.isEmpty(params.getUserName()) && EfunStringUtil.isEmpty(params.getPhoneNumber())) {
			return errorReturn(CODE_EMPTY_ACCOUNT, "toast_empty_account", "Please enter your account");
		}
		String password = params.getPassword();
		// A blank clear password and an already hashed empty one are both refused.
		if (password != null && (password.trim().length() == 0 || EMPTY_MD5.equals(password))) {
			return errorReturn(CODE_EMPTY_PASSWORD, "toast_empty_password", "Please enter your password");
		}
		return null;
	}

	/** The Efun user id must be given. Null when fine, else the error answer. */
	protected String checkEfunUserId(EfunLoginParams params) {
		// As in checkUserAndPwd, null params pass.
		if (params != null && EfunStringUtil.isEmpty(params.getEfunUserId())) {
			return errorReturn(CODE_EMPTY_USER_ID, "efun_login_error_no_user", "Please log in first");
		}
		return null;
	}

	/** The answer when a third-party login has no id. */
	protected String emptyReturn() {
		return errorReturn(CODE_EMPTY_THIRD_ID, "efun_login_error_no_third_id", "The account could not be read, please try again");
	}

	/**
	 * POSTs the params to the preferred URL + path, then to the spare one when the first gives
	 * nothing. The answer's text, "" when neither answered.
	 */
	protected String doRequest(String path, Map<String, String> params) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		String result = post(mPreferredUrl, path, params);
		// Only an empty result moves on to the spare URL. Any text from the preferred one is kept,
		// even an error answer.
		if (TextUtils.isEmpty(result)) {
			EfunLogUtil.logW(TAG, path + ": no answer from the preferred url, trying the spare one");
			result = post(mSparedUrl, path, params);
		}
		EfunLogUtil.logD(TAG, path + " -> " + result);
		// Never null, so callers can parse the answer without a null check.
		return result == null ? "" : result;
	}

	private String post(String baseUrl, String path, Map<String, String> params) {
		// An unset URL is skipped without a request, so one configured URL is enough.
		if (EfunStringUtil.isEmpty(baseUrl)) {
			return "";
		}
		try {
			// The path is joined to checkUrl's result as is.
			return HttpRequest.post(EfunStringUtil.checkUrl(baseUrl) + path, params, true);
		} catch (Exception e) {
			EfunLogUtil.logE(TAG + " " + path, e);
			return "";
		}
	}

	/** {"code": code, "message": text of <language>_<key>, else <key>, else the fallback}. */
	protected String errorReturn(String code, String key, String fallback) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
			json.put("message", findMessage(key, fallback));
		} catch (JSONException e) {
			EfunLogUtil.logE(TAG, e.getMessage());
		}
		return json.toString();
	}

	private String findMessage(String key, String fallback) {
		// Without a context there is no resource lookup, only the fallback text.
		if (mContext == null) {
			return fallback;
		}
		String message = "";
		String language = parameters == null ? null : parameters.getLanguage();
		if (!TextUtils.isEmpty(language)) {
			// For example, language "zh_TW" with key "toast_empty_account" looks up
			// "zh_tw_toast_empty_account" first.
			message = EfunResourceUtil.findStringByName(mContext, language.toLowerCase() + "_" + key);
		}
		if (TextUtils.isEmpty(message)) {
			message = EfunResourceUtil.findStringByName(mContext, key);
		}
		return TextUtils.isEmpty(message) ? fallback : message;
	}
}
