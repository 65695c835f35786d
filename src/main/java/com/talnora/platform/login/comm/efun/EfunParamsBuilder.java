package com.talnora.platform.login.comm.efun;

import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.EfunLoginParams;
import com.talnora.platform.login.comm.jnibridge.JCC;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the request parameters into the form each login-server path takes. Every form carries
 * the game and device fields and a signature (MD5 of app key + game code + timestamp). Null when
 * there are no parameters.
 */
public class EfunParamsBuilder {

	/**
	 * Only static builders; no instances.
	 */
	private EfunParamsBuilder() {
	}

	/** The fields every request sends. */
	private static Map<String, String> common(EfunLoginParams p) {
		Map<String, String> map = new HashMap<String, String>();
		// The field and the signature use one timestamp. Two reads of the clock could differ and
		// break the signature.
		String timestamp = String.valueOf(System.currentTimeMillis());
		put(map, "gameCode", p.getGameCode());
		put(map, "language", p.getLanguage());
		put(map, "packageName", p.getPackageName());
		put(map, "versionName", p.getVersionName());
		put(map, "platForm", EfunStringUtil.isEmpty(p.getPlatForm()) ? "android" : p.getPlatForm());
		put(map, "partner", p.getPartner());
		put(map, "advertiser", p.getAdvertisersName());
		put(map, "uuid", p.getUuid());
		put(map, "mac", p.getMac());
		put(map, "androidId", p.getAndroidId());
		put(map, "systemVersion", p.getSystemVersion());
		put(map, "deviceType", p.getDeviceType());
		put(map, "timestamp", timestamp);
		// The app key only goes into the hash and is never sent. Null counts as "", so a key "k",
		// game code "g" and timestamp 1700000000000 sign "kg1700000000000". The game code is
		// hashed untrimmed, while the form sends it trimmed.
		put(map, "signature", EfunStringUtil.toMd5(nn(p.getAppKey()) + nn(p.getGameCode()) + timestamp, false));
		return map;
	}

	private static void put(Map<String, String> map, String key, String value) {
		// Every value is trimmed, clear passwords included, and null becomes "", so no key is ever
		// missing.
		map.put(key, value == null ? "" : value.trim());
	}

	private static String nn(String value) {
		return value == null ? "" : value;
	}

	/** Adds the token JCC makes of the form (its native signer; "encrypt_error" when absent). */
	private static Map<String, String> nativeSign(Map<String, String> map) {
		// The token covers only the fields already in the map, so any field added after this call
		// goes unsigned. Call it last.
		map.put("token", JCC.genToken(JCC.getAppContext(), map));
		return map;
	}

	private static Map<String, String> account(EfunLoginParams p) {
		Map<String, String> map = common(p);
		put(map, "loginName", p.getUserName());
		put(map, "loginPwd", p.getPassword());
		return map;
	}

	private static Map<String, String> third(EfunLoginParams p) {
		Map<String, String> map = common(p);
		put(map, "thirdPlate", p.getThirdPlate());
		put(map, "thirdPlateId", p.getThirdPlateId());
		return map;
	}

	/** standard_login: loginName (or the phone number), loginPwd. */
	public static Map<String, String> buildLogin(EfunLoginParams p) {
		// Every builder gives null for null params, and doRequest then sends an empty form.
		if (p == null) return null;
		return account(p);
	}

	/** standard_register: a name or a phone number with its SMS code. */
	public static Map<String, String> buildRegister(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = account(p);
		put(map, "email", p.getEmail());
		put(map, "phone", p.getPhoneNumber());
		put(map, "code", p.getCode());
		return map;
	}

	/** standard_registerWithVerCode: a name with the captcha, signed by JCC. */
	public static Map<String, String> buildRegisterParamsWithNativeSign(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = account(p);
		put(map, "email", p.getEmail());
		put(map, "verCode", p.getVerCode());
		// Signed last, after every field is in.
		return nativeSign(map);
	}

	/** standard_checkLoginName. */
	public static Map<String, String> buildCheckLoginName(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = common(p);
		put(map, "loginName", p.getUserName());
		return map;
	}

	/** standard_changePwd: loginName, loginPwd (old), newPwd. */
	public static Map<String, String> buildChagePwd(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = account(p);
		put(map, "newPwd", p.getNewPassword());
		return map;
	}

	/** assist_codeChangePwd: the command gives the new password in clear, it goes as MD5. */
	public static Map<String, String> buildChangePwdWithCode(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = common(p);
		put(map, "loginName", p.getUserName());
		put(map, "type", p.getType());
		// An empty new password goes as "" rather than as the hash of "".
		put(map, "newPwd", EfunStringUtil.isEmpty(p.getNewPassword()) ? "" : EfunStringUtil.toMd5(p.getNewPassword(), false));
		put(map, "verCode", p.getVerificationCode());
		return map;
	}

	/** standard_findPwdByEmail: loginName, email. */
	public static Map<String, String> buildForgetPwd(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = common(p);
		put(map, "loginName", p.getUserName());
		put(map, "email", p.getEmail());
		return map;
	}

	/** assist_retrievePassword: by phone (with its SMS code) or by name/email. */
	public static Map<String, String> buildAssistRetrievePassword(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = common(p);
		put(map, "loginName", p.getUserName());
		put(map, "email", p.getEmail());
		put(map, "phone", p.getPhoneNumber());
		put(map, "verCode", p.getVerificationCode());
		put(map, "type", p.getType());
		return map;
	}

	/** assist_loadCode: an SMS code to a phone number. */
	public static Map<String, String> buildPhoneVerifictionCode(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = common(p);
		put(map, "phone", p.getPhoneNumber());
		put(map, "forceCode", p.getForceCode());
		return map;
	}

	/** assist_loadCodeWithAccount: an SMS code for an account (password checked). */
	public static Map<String, String> buildVerificationCode(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = common(p);
		put(map, "loginName", p.getUserName());
		// this command gives the password in clear
		String pwd = p.getPassword();
		// A 32-digit lowercase hex value is taken as already hashed and sent as is, and anything
		// else is hashed. "abc123" is hashed, but a clear password that is itself 32 lowercase hex
		// digits would be sent unhashed.
		put(map, "loginPwd", pwd == null || pwd.matches("[0-9a-f]{32}") ? pwd : EfunStringUtil.toMd5(pwd, false));
		put(map, "phone", p.getPhoneNumber());
		put(map, "email", p.getEmail());
		put(map, "forceCode", p.getForceCode());
		return map;
	}

	/** assist_loadCodeForLoginName: an SMS code to the account's phone. */
	public static Map<String, String> buildGetCodeByLoginNameParams(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = common(p);
		put(map, "loginName", p.getUserName());
		put(map, "forceCode", p.getForceCode());
		return map;
	}

	/** assist_bind: phone (with its SMS code) and/or e-mail to an account. */
	public static Map<String, String> buildAssistBind(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = common(p);
		put(map, "loginName", p.getUserName());
		put(map, "phone", p.getPhoneNumber());
		put(map, "email", p.getEmail());
		put(map, "verCode", p.getVerificationCode());
		return map;
	}

	/** assist_validateUserMessage. */
	public static Map<String, String> buildUserBindMessager(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = account(p);
		// The Efun user id goes under the key "userId", as in the third_* forms below.
		put(map, "userId", p.getEfunUserId());
		put(map, "encode", p.getEncode());
		return map;
	}

	/** assist_checkUserHasAuthMsg. */
	public static Map<String, String> buildLoadUserMessageParams(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = common(p);
		put(map, "loginName", p.getUserName());
		put(map, "userId", p.getEfunUserId());
		return map;
	}

	/** standard_bindEmail. */
	public static Map<String, String> buildBindEmail(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = account(p);
		put(map, "email", p.getEmail());
		return map;
	}

	/** standard_accountBind / third_accountBind: a new account for a guest or third-party id. */
	public static Map<String, String> buildBind(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = third(p);
		put(map, "loginName", p.getUserName());
		put(map, "loginPwd", p.getPassword());
		put(map, "email", p.getEmail());
		put(map, "phone", p.getPhoneNumber());
		put(map, "code", p.getCode());
		return map;
	}

	/** third_urgentLogin: the account bound to a third-party platform, by its name and password. */
	public static Map<String, String> buildBind_third_urgentLogin(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = account(p);
		put(map, "thirdPlate", p.getThirdPlate());
		return map;
	}

	/** standard_thirdPlateLogin (old). */
	public static Map<String, String> buildThirdPlat(EfunLoginParams p) {
		if (p == null) return null;
		return third(p);
	}

	/** third_thirdPlateLogin: logs in a guest or third-party id, making its account if new. */
	public static Map<String, String> buildThirdPlat2(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = third(p);
		// Sent as "" when not set, like every other field.
		put(map, "apps", p.getApps());
		put(map, "token_for_business", p.getToken_for_business());
		return map;
	}

	/** third_thirdPlateLoginV2, signed by JCC. */
	public static Map<String, String> buildLoginWithoutSignUpParams(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = third(p);
		put(map, "apps", p.getApps());
		put(map, "token_for_business", p.getToken_for_business());
		put(map, "coveredThirdId", p.getCoveredThirdId());
		put(map, "coveredThirdPlate", p.getCoveredThirdPlate());
		// Signed last, after the covered-id fields.
		return nativeSign(map);
	}

	/** third_checkBind. */
	public static Map<String, String> buildThirdIsBindEfunAccount(EfunLoginParams p) {
		if (p == null) return null;
		return third(p);
	}

	/** third_hasBindEfun. */
	public static Map<String, String> buildHasBindBind(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = third(p);
		// The boolean goes as "1" or "0".
		put(map, "hasBindEfun", p.isHasBindEfun() ? "1" : "0");
		return map;
	}

	/** third_bindThird: one more third-party id to a user. */
	public static Map<String, String> build_third_bindThird(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = third(p);
		put(map, "userId", p.getEfunUserId());
		return map;
	}

	/** third_unbindThird. */
	public static Map<String, String> build_third_unbindThird(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = third(p);
		put(map, "userId", p.getEfunUserId());
		return map;
	}

	/** third_alias. */
	public static Map<String, String> buildThirdAliasParams(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = third(p);
		put(map, "userId", p.getEfunUserId());
		return map;
	}

	/** unifiedControl: the switches of the types asked for (comma separated). */
	public static Map<String, String> buildSwitch(EfunLoginParams p) {
		if (p == null) return null;
		Map<String, String> map = common(p);
		// For example "login,notice". Each type asked for can come back as its own bean in
		// SwitchParameters.
		put(map, "typeNames", p.getTypeNames());
		return map;
	}
}
