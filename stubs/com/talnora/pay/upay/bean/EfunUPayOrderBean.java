// Stand-in for the UPay wrapper's order (com.talnora.pay.upay.bean.EfunUPayOrderBean).
package com.talnora.pay.upay.bean;

import java.io.Serializable;

public class EfunUPayOrderBean implements Serializable {

	private final String userId;
	private final String gameCode;
	private final String serverCode;
	private final String roleLevel;
	private final String roleId;
	private final String payMoney;
	private final String payStone;
	private final String country;
	private final String payWay;
	private final String remark;

	public EfunUPayOrderBean(String userId, String gameCode, String serverCode, String roleLevel, String roleId, String payMoney, String payStone, String country, String payWay, String remark) {
		this.userId = userId;
		this.gameCode = gameCode;
		this.serverCode = serverCode;
		this.roleLevel = roleLevel;
		this.roleId = roleId;
		this.payMoney = payMoney;
		this.payStone = payStone;
		this.country = country;
		this.payWay = payWay;
		this.remark = remark;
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

	public String getCountry() {
		return country;
	}

	public String getPayWay() {
		return payWay;
	}

	public String getRemark() {
		return remark;
	}

	@Override
	public String toString() {
		return "EfunUPayOrderBean [" + "userId=" + userId + ", " + "gameCode=" + gameCode + ", " + "serverCode=" + serverCode + ", " + "roleLevel=" + roleLevel + ", " + "roleId=" + roleId + ", " + "payMoney=" + payMoney + ", " + "payStone=" + payStone + ", " + "country=" + country + ", " + "payWay=" + payWay + ", " + "remark=" + remark + "]";
	}
}
