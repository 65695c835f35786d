package com.talnora.os.bean;

/**
 * One third-party login button (facebook, google, twitter, vk) and its display order; sorting a
 * list puts the smallest order first.
 */
public class ThirdLoginBean implements Comparable<ThirdLoginBean> {

	private String loginType;
	private Integer order;

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	/**
	 * A bean without an order goes after every ordered one.
	 */
	@Override
	public int compareTo(ThirdLoginBean another) {
		int mine = order == null ? Integer.MAX_VALUE : order;
		int other = another.order == null ? Integer.MAX_VALUE : another.order;
		// Compares explicitly because subtracting could overflow with MAX_VALUE. Example: order 3
		// against a null order gives -1; two nulls give 0.
		return mine < other ? -1 : (mine == other ? 0 : 1);
	}
}
