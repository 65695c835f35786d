// Stand-in for the Vietnamese card / bank pay wrapper's order (com.talnora.pay.ng.bean.ENgOrderBean).
package com.talnora.pay.ng.bean;

import java.io.Serializable;

public class ENgOrderBean implements Serializable {

	private final String userId;
	private final String gameCode;
	private final String serverCode;
	private final String roleLevel;
	private final String roleId;
	private final String payMoney;
	private final String payStone;
	private final String payChannel;
	private final String remark;

	public ENgOrderBean(String userId, String gameCode, String serverCode, String roleLevel, String roleId, String payMoney, String payStone, String payChannel, String remark) {
		this.userId = userId;
		this.gameCode = gameCode;
		this.serverCode = serverCode;
		this.roleLevel = roleLevel;
		this.roleId = roleId;
		this.payMoney = payMoney;
		this.payStone = payStone;
		this.payChannel = payChannel;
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

	public String getPayChannel() {
		return payChannel;
	}

	public String getRemark() {
		return remark;
	}

	@Override
	public String toString() {
		return "ENgOrderBean [" + "userId=" + userId + ", " + "gameCode=" + gameCode + ", " + "serverCode=" + serverCode + ", " + "roleLevel=" + roleLevel + ", " + "roleId=" + roleId + ", " + "payMoney=" + payMoney + ", " + "payStone=" + payStone + ", " + "payChannel=" + payChannel + ", " + "remark=" + remark + "]";
	}
}
