// Stand-in for the Google Play billing module's order bean (com.talnora.googlepay.bean.GoogleOrderBean).
package com.talnora.googlepay.bean;

import java.io.Serializable;

/**
 * One Google purchase order: who buys which sku, sent to the pay server with the purchase.
 */
public class GoogleOrderBean implements Serializable {

	private String userId;
	private String gameCode;
	private String creditId;
	private String roleId;
	private String serverCode;
	private String sku;
	private String efunLevel;
	private String efunRole;
	private String payFrom;
	private String remark;
	private String language;
	private String payType;
	private String activityCode;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getCreditId() {
		return creditId;
	}

	public void setCreditId(String creditId) {
		this.creditId = creditId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getServerCode() {
		return serverCode;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getEfunLevel() {
		return efunLevel;
	}

	public void setEfunLevel(String efunLevel) {
		this.efunLevel = efunLevel;
	}

	public String getEfunRole() {
		return efunRole;
	}

	public void setEfunRole(String efunRole) {
		this.efunRole = efunRole;
	}

	public String getPayFrom() {
		return payFrom;
	}

	public void setPayFrom(String payFrom) {
		this.payFrom = payFrom;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getActivityCode() {
		return activityCode;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}
}
