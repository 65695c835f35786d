package com.talnora.os.constant;

/**
 * Constants of the login window.
 */
public class Constant {

	/**
	 * Size ratios of the login window's views. Each array is indexed by the layouts' index:
	 * 0 landscape, 1 portrait. *_HEIGHT values are fractions of the screen height, *_WIDTH values
	 * are multiples of the matching height.
	 */
	public static class ViewSize {
		/** 输入框单行高度 */
		public static final float[] INPUT_ITEM_HEIGHT = { 0.11f, 0.065f };
		/** 通用按钮高度 */
		public static final float[] COMMON_BUTTON_HEIGHT = { 0.11f, 0.065f };
		/** 首页登录按钮高度 */
		public static final float[] BASE_INDEX_HEIGHT = { 0.11f, 0.065f };
		/** 网页标题栏高度 */
		public static final float[] TITLE_HEIGHT = { 0.12f, 0.07f };
		/** 标题文字高度 */
		public static final float[] TITLE_NAME_HEIGHT = { 0.07f, 0.04f };
		/** 返回按钮高度 */
		public static final float[] TITLE_BACK_HEIGHT = { 0.08f, 0.045f };
		/** 设置按钮高度 */
		public static final float[] TITLE_SET_HEIGHT = { 0.08f, 0.045f };
		/** "其他登录方式"标题高度 */
		public static final float[] OTHER_LOGIN_TITLE_HEIGHT = { 0.05f, 0.03f };
		/** 第三方登录按钮高度 */
		public static final float[] THIRD_LOGIN_BUTTON_HEIGHT = { 0.12f, 0.07f };

		/**
		 * Both entries of each width array are equal, so the width ratios do not change with
		 * orientation.
		 */
		public static final float[] TITLE_LOGIN_WIDTH = { 4.0f, 4.0f };
		public static final float[] TITLE_REGISTER_WIDTH = { 4.0f, 4.0f };
		public static final float[] TITLE_RETRIEVE_WIDTH = { 5.0f, 5.0f };
		public static final float[] TITLE_RESETPASSWORD_WIDTH = { 5.0f, 5.0f };
		public static final float[] TITLE_ACCOUNT_MANAGER_WIDTH = { 5.0f, 5.0f };
		public static final float[] TITLE_BIND_FB_WIDTH = { 5.0f, 5.0f };

		/**
		 * Example: portrait login button, 6.0 × COMMON_BUTTON_HEIGHT 0.065 = 0.39 of the screen
		 * height wide; landscape, 6.0 × 0.11 = 0.66.
		 */
		public static final float[] COMMON_BUTTON_LOGIN_WIDTH = { 6.0f, 6.0f };
		public static final float[] COMMON_BUTTON_BIND_WIDTH = { 6.0f, 6.0f };
		public static final float[] COMMON_BUTTON_ACCOUNT_MANAGER_RESET_WIDTH = { 8.0f, 8.0f };
		public static final float[] COMMON_BUTTON_ACCOUNT_MANAGER_FREEBIND_WIDTH = { 8.0f, 8.0f };
		public static final float[] COMMON_BUTTON_ACCOUNT_MANAGER_FACEBOOKBIND_WIDTH = { 8.0f, 8.0f };
		/**
		 * A ratio of 1.0 makes the Facebook button as wide as it is tall.
		 */
		public static final float[] THIRD_LOGIN_BUTTON_FACEBOOK_WIDTH = { 1.0f, 1.0f };
	}
}
