/*
 * Builds and sends one login-server request and keeps the server's text answer. The constructor
 * fills listenerParameters with the app and device identity taken from the Context and from Build,
 * and subclasses then add their own fields after super(). execute works out the language and the
 * two URLs, hands the context, parameters and URLs to the DAO, and stores whatever
 * efunRequestServer returns in mResponse, which getResponse exposes. Login subclasses call
 * saveLoginReponse after execute, so the stored answer can later be read back through
 * EfunLoginHelper. Any setter must be called before execute to take effect.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.EfunLoginParams;
import com.talnora.platform.login.comm.dao.impl.EfunBaseLoginDao;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login-server command: fills {@link #listenerParameters}, runs its DAO off the main thread
 * and keeps the answer (JSON text) in {@link #mResponse}.
 */
public abstract class EfunBaseCmd extends EfunCommand {
	private static final long serialVersionUID = 1L;
	private static final String TAG = "EfunBaseCmd";

	/**
	 * Transient, so it is not kept when the command is serialized. A null context skips the device
	 * fields in the constructor, the settings fallback in execute and all of saveLoginReponse.
	 */
	protected transient Context mContext;
	/**
	 * Created in the constructor and never replaced. Subclasses write their own fields into it
	 * after super(), and execute sets the language on it before passing the same object to the
	 * DAO.
	 */
	protected EfunLoginParams listenerParameters;
	/** efun, mac, fb, google, twitter, vk: what kind of login a saved answer is. */
	protected String loginType;
	/**
	 * Null until execute has run. It then holds exactly what efunRequestServer returned, and
	 * getResponse returns it unchanged.
	 */
	protected String mResponse;

	private transient EfunBaseLoginDao mDao;
	/**
	 * These three overrides stay null unless a setter is called. A null or empty value means
	 * execute uses the matching value from EfunResConfiguration instead.
	 */
	private String mLanguage;
	private String mPreferredUrl;
	private String mSparedUrl;

	/**
	 * With a null context only the system version and device model are filled; the game code, app
	 * key, package, version name, UUID, MAC and Android id stay unset.
	 */
	public EfunBaseCmd(Context context, EfunBaseLoginDao dao) {
		super();
		mContext = context;
		mDao = dao;
		listenerParameters = new EfunLoginParams();
		if (context != null) {
			listenerParameters.setGameCode(EfunResConfiguration.getGameCode(context));
			listenerParameters.setAppKey(EfunResConfiguration.getAppKey(context));
			listenerParameters.setPackageName(context.getPackageName());
			listenerParameters.setVersionName(EfunLocalUtil.getVersionName(context));
			listenerParameters.setUuid(EfunLocalUtil.getEfunUUid(context));
			listenerParameters.setMac(EfunLocalUtil.getLocalMacAddress(context));
			listenerParameters.setAndroidId(EfunLocalUtil.getLocalAndroidId(context));
		}
		listenerParameters.setSystemVersion(Build.VERSION.RELEASE);
		listenerParameters.setDeviceType(Build.MODEL);
	}

	public String getLanguage() {
		return mLanguage;
	}

	public void setLanguage(String language) {
		this.mLanguage = language;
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

	public EfunLoginParams getListenerParameters() {
		return listenerParameters;
	}

	/**
	 * Sends the request. Language and URLs not set take the settings (SDK language, login
	 * preferred/spare URL).
	 */
	@Override
	public void execute() throws Exception {
		// The values are copied into locals so a fallback is never written back into the fields. A
		// later execute therefore picks up changed settings again. For example, mLanguage "" with
		// a context uses getSDKLanguage, while "en_US" is sent as it is.
		String language = mLanguage;
		String preferredUrl = mPreferredUrl;
		String sparedUrl = mSparedUrl;
		if (TextUtils.isEmpty(language) && mContext != null) {
			language = EfunResConfiguration.getSDKLanguage(mContext);
		}
		if (TextUtils.isEmpty(preferredUrl) && mContext != null) {
			preferredUrl = EfunResConfiguration.getLoginPreferredUrl(mContext);
		}
		if (TextUtils.isEmpty(sparedUrl) && mContext != null) {
			sparedUrl = EfunResConfiguration.getLoginSpareUrl(mContext);
		}
		// The language is set on every execute, replacing whatever a previous run put in the
		// parameters.
		listenerParameters.setLanguage(language);
		// The DAO is configured and then efunRequestServer is called directly, so execute returns
		// only after that call does. An exception from the DAO leaves execute and leaves mResponse
		// as it was.
		mDao.setContext(mContext);
		mDao.setParameters(listenerParameters);
		mDao.setPreferredUrl(preferredUrl);
		mDao.setSparedUrl(sparedUrl);
		mResponse = mDao.efunRequestServer();
		EfunLogUtil.logI(TAG, getClass().getSimpleName() + " response: " + mResponse);
	}

	@Override
	public String getResponse() {
		return mResponse;
	}

	/**
	 * Keeps a successful login answer (1000, or 1006 for a new account; with its loginType) for
	 * EfunLoginHelper.fetchLoginReponse, and the user id and sign for the settings.
	 */
	protected void saveLoginReponse(String response) {
		// Nothing is stored for an empty answer or when there is no context.
		if (TextUtils.isEmpty(response) || mContext == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(response);
			// optString gives "" when there is no code. So {"code":"1000","userId":"5","sign":"s"}
			// with loginType "fb" is stored with "loginType":"fb" added, and saveLoginInfo
			// receives "5" and "s"; code "1001" stores nothing.
			String code = json.optString("code");
			if ("1000".equals(code) || "1006".equals(code)) {
				// An answer that already carries loginType keeps the server's value.
				if (!TextUtils.isEmpty(loginType) && !json.has("loginType")) {
					json.put("loginType", loginType);
				}
				EfunLoginHelper.saveLoginReponse(mContext, json.toString());
				EfunResConfiguration.saveLoginInfo(mContext, json.optString("userId"), json.optString("sign"));
			}
		} catch (JSONException e) {
			// Text that is not JSON is only logged: nothing is saved and no exception leaves the
			// method.
			EfunLogUtil.logE(TAG, "login answer is not json: " + response);
		}
	}
}
