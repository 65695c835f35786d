/*
 * Holds eight text values in a plain mutable object: each private field has one getter and one
 * setter, with no validation, defaults or links between fields.
 */
package com.talnora.os.bean;

public class MacLoginBean {

	/**
	 * All eight fields start null and stay null until their setter runs; nothing in this class
	 * fills them from any source.
	 */
	private String MacLogin;
	private String MacLoginAppplatfrom;
	private String MacLoginPackageName;
	private String MacLoginVersion;
	private String MacOrder;
	private String MacRegisterAppplatfrom;
	private String MacRegisterPackageName;
	private String MacRegisterVersion;
	/**
	 * Getters return the stored reference as it is, so a value that was never set reads back as
	 * null.
	 */
	public String getMacLogin() {
		return MacLogin;
	}
	/**
	 * Setters store whatever is passed, null and empty included, and a later call simply replaces
	 * the earlier value.
	 */
	public void setMacLogin(String macLogin) {
		MacLogin = macLogin;
	}
	public String getMacLoginAppplatfrom() {
		return MacLoginAppplatfrom;
	}
	public void setMacLoginAppplatfrom(String macLoginAppplatfrom) {
		MacLoginAppplatfrom = macLoginAppplatfrom;
	}
	public String getMacLoginPackageName() {
		return MacLoginPackageName;
	}
	public void setMacLoginPackageName(String macLoginPackageName) {
		MacLoginPackageName = macLoginPackageName;
	}
	public String getMacLoginVersion() {
		return MacLoginVersion;
	}
	public void setMacLoginVersion(String macLoginVersion) {
		MacLoginVersion = macLoginVersion;
	}
	public String getMacOrder() {
		return MacOrder;
	}
	public void setMacOrder(String macOrder) {
		MacOrder = macOrder;
	}
	public String getMacRegisterAppplatfrom() {
		return MacRegisterAppplatfrom;
	}
	public void setMacRegisterAppplatfrom(String macRegisterAppplatfrom) {
		MacRegisterAppplatfrom = macRegisterAppplatfrom;
	}
	public String getMacRegisterPackageName() {
		return MacRegisterPackageName;
	}
	public void setMacRegisterPackageName(String macRegisterPackageName) {
		MacRegisterPackageName = macRegisterPackageName;
	}
	public String getMacRegisterVersion() {
		return MacRegisterVersion;
	}
	public void setMacRegisterVersion(String macRegisterVersion) {
		MacRegisterVersion = macRegisterVersion;
	}
	
}
