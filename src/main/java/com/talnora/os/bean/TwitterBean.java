/*
 * Holds eight text values in a plain mutable object: each private field is paired with one getter
 * and one setter. There is no validation, no default and no relation between fields, so callers
 * decide which values are meaningful.
 */
package com.talnora.os.bean;

public class TwitterBean {

	/**
	 * Every field starts null; the class never fills one on its own, so a field reads null until
	 * its setter is called.
	 */
	private String TwitterLogin;
	private String TwitterLoginAppplatfrom;
	private String TwitterLoginPackageName;
	private String TwitterLoginVersion;
	private String TwitterOrder;
	private String TwitterRegisterAppplatfrom;
	private String TwitterRegisterPackageName;
	private String TwitterRegisterVersion;
	/**
	 * Getters return exactly the reference last stored, or null if the matching setter was never
	 * called.
	 */
	public String getTwitterLogin() {
		return TwitterLogin;
	}
	/**
	 * Setters accept any value, including null or an empty string, and overwrite the previous
	 * value without checks.
	 */
	public void setTwitterLogin(String twitterLogin) {
		TwitterLogin = twitterLogin;
	}
	public String getTwitterLoginAppplatfrom() {
		return TwitterLoginAppplatfrom;
	}
	public void setTwitterLoginAppplatfrom(String twitterLoginAppplatfrom) {
		TwitterLoginAppplatfrom = twitterLoginAppplatfrom;
	}
	public String getTwitterLoginPackageName() {
		return TwitterLoginPackageName;
	}
	public void setTwitterLoginPackageName(String twitterLoginPackageName) {
		TwitterLoginPackageName = twitterLoginPackageName;
	}
	public String getTwitterLoginVersion() {
		return TwitterLoginVersion;
	}
	public void setTwitterLoginVersion(String twitterLoginVersion) {
		TwitterLoginVersion = twitterLoginVersion;
	}
	public String getTwitterOrder() {
		return TwitterOrder;
	}
	public void setTwitterOrder(String twitterOrder) {
		TwitterOrder = twitterOrder;
	}
	public String getTwitterRegisterAppplatfrom() {
		return TwitterRegisterAppplatfrom;
	}
	public void setTwitterRegisterAppplatfrom(String twitterRegisterAppplatfrom) {
		TwitterRegisterAppplatfrom = twitterRegisterAppplatfrom;
	}
	public String getTwitterRegisterPackageName() {
		return TwitterRegisterPackageName;
	}
	public void setTwitterRegisterPackageName(String twitterRegisterPackageName) {
		TwitterRegisterPackageName = twitterRegisterPackageName;
	}
	public String getTwitterRegisterVersion() {
		return TwitterRegisterVersion;
	}
	public void setTwitterRegisterVersion(String twitterRegisterVersion) {
		TwitterRegisterVersion = twitterRegisterVersion;
	}
	
}
