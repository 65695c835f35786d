// Stand-in for the Amazon in-app purchase wrapper's order (com.talnora.amazon.pay.bean.EAmazonOrderBean).
package com.talnora.amazon.pay.bean;

import java.io.Serializable;

public class EAmazonOrderBean implements Serializable {

	private final String userId;
	private final String gameCode;
	private final String serverCode;
	private final String roleLevel;
	private final String roleId;
	private final String payMoney;
	private final String payStone;
	private final String currency;
	private final String productId;
	private final String remark;
	private final String language;

	public EAmazonOrderBean(String userId, String gameCode, String serverCode, String roleLevel, String roleId, String payMoney, String payStone, String currency, String productId, String remark, String language) {
		this.userId = userId;
		this.gameCode = gameCode;
		this.serverCode = serverCode;
		this.roleLevel = roleLevel;
		this.roleId = roleId;
		this.payMoney = payMoney;
		this.payStone = payStone;
		this.currency = currency;
		this.productId = productId;
		this.remark = remark;
		this.language = language;
	}

	public String getUserId() {
		return userId;
	}

	public String getGameCode() {
		return gameCode;
	}

	public String getServerCode() {
		return serverCode;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getPayStone() {
		return payStone;
	}

	public String getCurrency() {
		return currency;
	}

	public String getProductId() {
		return productId;
	}

	public String getRemark() {
		return remark;
	}

	public String getLanguage() {
		return language;
	}

	@Override
	public String toString() {
		return "EAmazonOrderBean [" + "userId=" + userId + ", " + "gameCode=" + gameCode + ", " + "serverCode=" + serverCode + ", " + "roleLevel=" + roleLevel + ", " + "roleId=" + roleId + ", " + "payMoney=" + payMoney + ", " + "payStone=" + payStone + ", " + "currency=" + currency + ", " + "productId=" + productId + ", " + "remark=" + remark + ", " + "language=" + language + "]";
	}
}
