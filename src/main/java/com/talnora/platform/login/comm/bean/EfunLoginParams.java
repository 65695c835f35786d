/*
 * A plain mutable holder: every field is a string or boolean with a get/set pair and no checks, so
 * an unset field stays null (false for the booleans). Commands set only what their request needs;
 * EfunParamsBuilder copies the fields it wants, trimmed, and sends null as an empty value, so the
 * same instance can feed any form. Implementing Serializable lets it be passed by Java
 * serialization, and toString gives a log line.
 */
package com.talnora.platform.login.comm.bean;

import java.io.Serializable;

/**
 * The parameters of one login-server request: a command (comm.execute) fills them, its DAO
 * (comm.dao.impl) turns them into the form through EfunParamsBuilder.
 */
public class EfunLoginParams implements Serializable {

	/**
	 * Fixed stream id; Java serialization refuses a stored copy whose class id differs.
	 */
	private static final long serialVersionUID = 1L;
	/** the account name (or the phone number, 'area-number') */
	private String userName;
	/** the password's MD5 */
	private String password;
	/**
	 * Sent as newPwd as given for standard_changePwd, but MD5-hashed by the builder for
	 * assist_codeChangePwd, so the expected form depends on the request.
	 */
	private String newPassword;
	private String email;
	/** 'area-number' */
	private String phoneNumber;
	/** the SMS code of a phone registration or bind */
	private String code;
	/** the captcha of a registration */
	private String verCode;
	/** the SMS code of an assist request */
	private String verificationCode;
	/** "1": send a new code even if one is still valid */
	private String forceCode;
	/**
	 * Sent as type only in assist_codeChangePwd and assist_retrievePassword.
	 */
	private String type;
	/**
	 * Sent only in the assist_validateUserMessage form, beside userId.
	 */
	private String encode;
	/**
	 * Goes out as userId; checkEfunUserId answers code 9004 locally when it is empty.
	 */
	private String efunUserId;
	/** mac, fb, google, twitter, vk */
	private String thirdPlate;
	/**
	 * Sent with thirdPlate in every form the builder makes through its third-party base.
	 */
	private String thirdPlateId;
	/**
	 * This and coveredThirdPlate are sent only by third_thirdPlateLoginV2, the form JCC signs.
	 */
	private String coveredThirdId;
	private String coveredThirdPlate;
	/** the Facebook business app ids */
	private String apps;
	/**
	 * Sent with apps only in the two third-party login forms (third_thirdPlateLogin and its V2).
	 */
	private String token_for_business;
	/**
	 * Null or empty makes the builder send "android".
	 */
	private String platForm;
	/**
	 * Goes out under the form key advertiser.
	 */
	private String advertisersName;
	private String partner;
	/** the switch types asked for, e.g. "login" */
	private String typeNames;
	/**
	 * Feeds the signature: MD5 of appKey + gameCode + timestamp, a null part taken as empty.
	 */
	private String gameCode;
	/** signs the requests; never sent */
	private String appKey;
	/**
	 * Also chooses local error texts: the DAO first looks up the string named <language in lower
	 * case>_<key>.
	 */
	private String language;
	/**
	 * This and the device fields down to deviceType go, trimmed, into every form; null goes as
	 * empty.
	 */
	private String packageName;
	private String versionName;
	private String uuid;
	private String mac;
	private String androidId;
	private String systemVersion;
	private String deviceType;
	/**
	 * Sent as "1" or "0" only in the third_hasBindEfun form.
	 */
	private boolean hasBindEfun;
	/** Registration signed by JCC (standard_registerWithVerCode). */
	private boolean nativeSign;

	/**
	 * checkUserAndPwd answers code 9001 when both this and phoneNumber are empty.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * checkUserAndPwd skips a null password but answers 9002 for blank text or the MD5 of the
	 * empty string; assist_loadCodeWithAccount hashes it unless it is already 32 lowercase hex
	 * characters.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public String getForceCode() {
		return forceCode;
	}

	public void setForceCode(String forceCode) {
		this.forceCode = forceCode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public String getEfunUserId() {
		return efunUserId;
	}

	public void setEfunUserId(String efunUserId) {
		this.efunUserId = efunUserId;
	}

	public String getThirdPlate() {
		return thirdPlate;
	}

	public void setThirdPlate(String thirdPlate) {
		this.thirdPlate = thirdPlate;
	}

	public String getThirdPlateId() {
		return thirdPlateId;
	}

	public void setThirdPlateId(String thirdPlateId) {
		this.thirdPlateId = thirdPlateId;
	}

	public String getCoveredThirdId() {
		return coveredThirdId;
	}

	public void setCoveredThirdId(String coveredThirdId) {
		this.coveredThirdId = coveredThirdId;
	}

	public String getCoveredThirdPlate() {
		return coveredThirdPlate;
	}

	public void setCoveredThirdPlate(String coveredThirdPlate) {
		this.coveredThirdPlate = coveredThirdPlate;
	}

	public String getApps() {
		return apps;
	}

	public void setApps(String apps) {
		this.apps = apps;
	}

	public String getToken_for_business() {
		return token_for_business;
	}

	public void setToken_for_business(String token_for_business) {
		this.token_for_business = token_for_business;
	}

	public String getPlatForm() {
		return platForm;
	}

	public void setPlatForm(String platForm) {
		this.platForm = platForm;
	}

	public String getAdvertisersName() {
		return advertisersName;
	}

	public void setAdvertisersName(String advertisersName) {
		this.advertisersName = advertisersName;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getTypeNames() {
		return typeNames;
	}

	public void setTypeNames(String typeNames) {
		this.typeNames = typeNames;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getAndroidId() {
		return androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public boolean isHasBindEfun() {
		return hasBindEfun;
	}

	public void setHasBindEfun(boolean hasBindEfun) {
		this.hasBindEfun = hasBindEfun;
	}

	public boolean isNativeSign() {
		return nativeSign;
	}

	public void setNativeSign(boolean nativeSign) {
		this.nativeSign = nativeSign;
	}

	/** For the log: the passwords and the app key are left out. */
	@Override
	public String toString() {
		// Codes, device ids, tokens and the covered ids are left out too; a null field prints as
		// null.
		return "EfunLoginParams{userName=" + userName + ", email=" + email + ", phoneNumber=" + phoneNumber
				+ ", thirdPlate=" + thirdPlate + ", thirdPlateId=" + thirdPlateId + ", efunUserId=" + efunUserId
				+ ", type=" + type + ", platForm=" + platForm + ", partner=" + partner + ", advertisersName="
				+ advertisersName + ", gameCode=" + gameCode + ", language=" + language + ", nativeSign=" + nativeSign
				+ ", hasBindEfun=" + hasBindEfun + "}";
	}
}
