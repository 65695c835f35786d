/*
 * Base RelativeLayout for the SDK screens. Every constructor runs init, which reads the SDK
 * language and screen size from EfunUIHelper and derives orientation-dependent margin and text
 * sizes for subclasses. The context must be an Activity, because isPhone casts it. Helpers turn an
 * RGB triple into a color and look up drawable and language-prefixed string resources by name.
 */
package com.talnora.os.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 界面基础parent布局（RelativeLayout版），与BaseLinearLayout计算相同的尺寸信息
 */
public class BaseRelativeLayout extends RelativeLayout {
	/**
	 * The lower-cased SDK language, read once at construction.
	 */
	public String language;

	protected Context mContext;

	/**
	 * 横竖屏索引，竖屏为1，横屏为0
	 */
	protected int index;

	protected boolean isPortrait;

	protected int mWidth;

	protected int mHeight;

	protected boolean isPhone;

	/**
	 * 通用文字大小，与BaseLinearLayout.mTextSize算法相同
	 */
	protected float mTextSize;

	/**
	 * 布局中元素默认偏移大小
	 */
	protected int marginSize;

	protected int mLayoutMarginSize;

	protected EfunUIHelper mScreen;

	public BaseRelativeLayout(Context context) {
		super(context);
		init(context);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
		mScreen = EfunUIHelper.getInstance(mContext);
		isPortrait = mScreen.isPortrait();
		mWidth = mScreen.getPxWidth();
		mHeight = mScreen.getPxHeight();
		isPhone = isPhone(mContext);
		// Same ratios as BaseLinearLayout, so text and margins match the surrounding layout.
		if (isPortrait) {
			// Portrait sizes scale from the width and landscape sizes from the height. For
			// example, 1080x1920 portrait and 1920x1080 landscape both get a text size of 32.4 px
			// and a layout margin of 50. marginSize differs: 54 in portrait and 38 in landscape.
			marginSize = mWidth / 20;
			index = 1;
			mTextSize = mWidth * 0.03f;
			mLayoutMarginSize = (int) (mWidth * .047);
		} else {
			marginSize = mWidth / 50;
			index = 0;
			mTextSize = mHeight * 0.03f;
			mLayoutMarginSize = (int) (mHeight * .047);
		}
	}

	/**
	 * 屏幕对角线不超过5寸当做手机
	 */
	public boolean isPhone(Context context) {
		// Each side in inches is its pixel count divided by densityDpi. For example, 720x1280 at
		// 320 dpi gives 2.25 and 4.0 inches, a diagonal of about 4.59, so it counts as a phone.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		double x = ((float) dm.widthPixels) / dm.densityDpi;
		double y = ((float) dm.heightPixels) / dm.densityDpi;
		return Math.sqrt(x * x + y * y) <= 5.0;
	}

	/**
	 * Only indexes 0, 1 and 2 are read, as red, green and blue.
	 */
	public int color(int[] color) {
		return Color.rgb(color[0], color[1], color[2]);
	}

	public int createDrawable(String drawableName) {
		return EfunResourceUtil.findDrawableIdByName(mContext, drawableName);
	}

	/**
	 * Looks up the string named language + "_" + key, e.g. "en_id_button_login_btn".
	 */
	public String createString(String str) {
		// The language is read again rather than taken from the field, so a language set after
		// construction is used here.
		String language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
		if (!TextUtils.isEmpty(language)) {
			return EfunResourceUtil.findStringByName(mContext, language + "_" + str);
		} else {
			EfunLogUtil.logE("sdk has not set the value of language,please check it!");
			return "";
		}
	}
}
