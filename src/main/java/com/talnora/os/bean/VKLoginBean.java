/*
 * Holds eight text values in a plain mutable object, one private field per getter and setter pair,
 * with no validation, defaults or dependencies between fields.
 */
package com.talnora.os.bean;

public class VKLoginBean {

	/**
	 * Fields default to null and change only through their own setter; no method here sets more
	 * than one field.
	 */
	private String VKLogin;
	private String VKLoginAppplatfrom;
	private String VKLoginPackageName;
	private String VKLoginVersion;
	private String VKOrder;
	private String VKRegisterAppplatfrom;
	private String VKRegisterPackageName;
	private String VKRegisterVersion;
	/**
	 * Getters hand back the stored reference unchanged, or null when it was never set.
	 */
	public String getVKLogin() {
		return VKLogin;
	}
	/**
	 * Setters store the argument as given, null included, and replace any earlier value.
	 */
	public void setVKLogin(String vKLogin) {
		VKLogin = vKLogin;
	}
	public String getVKLoginAppplatfrom() {
		return VKLoginAppplatfrom;
	}
	public void setVKLoginAppplatfrom(String vKLoginAppplatfrom) {
		VKLoginAppplatfrom = vKLoginAppplatfrom;
	}
	public String getVKLoginPackageName() {
		return VKLoginPackageName;
	}
	public void setVKLoginPackageName(String vKLoginPackageName) {
		VKLoginPackageName = vKLoginPackageName;
	}
	public String getVKLoginVersion() {
		return VKLoginVersion;
	}
	public void setVKLoginVersion(String vKLoginVersion) {
		VKLoginVersion = vKLoginVersion;
	}
	public String getVKOrder() {
		return VKOrder;
	}
	public void setVKOrder(String vKOrder) {
		VKOrder = vKOrder;
	}
	public String getVKRegisterAppplatfrom() {
		return VKRegisterAppplatfrom;
	}
	public void setVKRegisterAppplatfrom(String vKRegisterAppplatfrom) {
		VKRegisterAppplatfrom = vKRegisterAppplatfrom;
	}
	public String getVKRegisterPackageName() {
		return VKRegisterPackageName;
	}
	public void setVKRegisterPackageName(String vKRegisterPackageName) {
		VKRegisterPackageName = vKRegisterPackageName;
	}
	public String getVKRegisterVersion() {
		return VKRegisterVersion;
	}
	public void setVKRegisterVersion(String vKRegisterVersion) {
		VKRegisterVersion = vKRegisterVersion;
	}
}
