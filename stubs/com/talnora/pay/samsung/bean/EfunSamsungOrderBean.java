// Stand-in for the Samsung in-app purchase wrapper's order (com.talnora.pay.samsung.bean.EfunSamsungOrderBean).
package com.talnora.pay.samsung.bean;

import java.io.Serializable;

public class EfunSamsungOrderBean implements Serializable {

	private final String userId;
	private final String serverCode;
	private final String roleId;
	private final String roleLevel;
	private final String productId;
	private final String currency;
	private final String gameCode;
	private final String remark;

	public EfunSamsungOrderBean(String userId, String serverCode, String roleId, String roleLevel, String productId, String currency, String gameCode, String remark) {
		this.userId = userId;
		this.serverCode = serverCode;
		this.roleId = roleId;
		this.roleLevel = roleLevel;
		this.productId = productId;
		this.currency = currency;
		this.gameCode = gameCode;
		this.remark = remark;
	}

	public String getUserId() {
		return userId;
	}

	public String getServerCode() {
		return serverCode;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getProductId() {
		return productId;
	}

	public String getCurrency() {
		return currency;
	}

	public String getGameCode() {
		return gameCode;
	}

	public String getRemark() {
		return remark;
	}

	@Override
	public String toString() {
		return "EfunSamsungOrderBean [" + "userId=" + userId + ", " + "serverCode=" + serverCode + ", " + "roleId=" + roleId + ", " + "roleLevel=" + roleLevel + ", " + "productId=" + productId + ", " + "currency=" + currency + ", " + "gameCode=" + gameCode + ", " + "remark=" + remark + "]";
	}
}
