/*
 * Acts as a lazily created singleton that picks an app-comment implementation by market code and
 * instantiates it from a class name through BaseFactory.invoke. The type is resolved once and kept
 * in appCommentType, and every listed market maps to DEFAULT.
 */
package com.talnora.interfaces.feature.appcomment;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunEntity;

public class EfunAppCommentFactory extends BaseFactory {
	private static EfunAppCommentFactory instance;
	private AppCommentType appCommentType;

	private EfunAppCommentFactory() {};

	public static EfunAppCommentFactory getInstance() {

		if (instance == null) {
			instance = new EfunAppCommentFactory();
		}
		return instance;
	}

	public IEfunAppComment create(Activity activity, EfunEntity entity) {
		// Because the type is cached after its first resolution, later market-code changes have no
		// effect; an unlisted code leaves it null, and the config lookup then throws.
		initAppCommentType(activity);
		String className = AppCommentConfig.getAppCommentClassName(appCommentType);
		Object obj = invoke(className);
		// If invoke returns anything that does not implement IEfunAppComment, creation fails with
		// the class name in the message.
		if (obj instanceof IEfunAppComment) {
			return (IEfunAppComment) obj;
		} else {
			throw new RuntimeException("Class not found!!" + "ClassName:" + className);
		}
	}

	private void initAppCommentType(Context context) {
		if (appCommentType == null) {
			switch (EfunConfigUtil.getMarketCodeConfig(context)) {
				case "AE":
				case "GB":
					appCommentType = AppCommentType.DEFAULT;
					break;
				case "JP":
					appCommentType = AppCommentType.DEFAULT;
					break;
				case "HT":
					appCommentType = AppCommentType.DEFAULT;
					break;
				case "KR":
					appCommentType = AppCommentType.DEFAULT;
					break;
				default:
					break;
			}
		}
	}

	public enum AppCommentType {
		DEFAULT
	}
}
