/*
 * Maps an app-comment type to the fully qualified name of its implementation class, which the
 * factory then instantiates by name.
 */
package com.talnora.interfaces.feature.appcomment;

import com.talnora.core.tools.EfunLogUtil;

public class AppCommentConfig {
	private static final String TAG = AppCommentConfig.class.getSimpleName();

	private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.appcomment.impl.";

	private static final String CLASS_NAME_APP_COMMENT_DEFAULT = CLASS_PACKAGE_NAME + "EfunAppCommentDefault";

	/**
	 * 获取实现类 ClassName
	 */
	public static String getAppCommentClassName(EfunAppCommentFactory.AppCommentType appCommentType) {

		// A null type is what the factory leaves behind for an unlisted market code; it is logged
		// and treated as a configuration error.
		if (appCommentType == null) {
			EfunLogUtil.logE(TAG + ":" + "AppCommentType 没有初始化！！！");
			throw new RuntimeException("配置有误！！");
		}

		switch (appCommentType) {
		case DEFAULT:
			return CLASS_NAME_APP_COMMENT_DEFAULT;
		default:
			break;
		}
		// Any type without a case falls through to here and also throws.
		throw new RuntimeException("配置有误！！");
	}
}
