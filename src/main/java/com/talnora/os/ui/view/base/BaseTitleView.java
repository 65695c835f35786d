/*
 * Title bar base. Its constructor adds a back button on the left, a bold white centred title and,
 * only when hasSetButton is true, a settings button on the right. Each piece is sized by the
 * abstract getters, and the title text comes from titleName. Sizes and text come from
 * BaseRelativeLayout's fields, which are already set when this runs.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.os.utils.res.drawable.BitmapUtil;

/**
 * 自定义标题栏：左边返回按钮，中间标题文字，右边可选的设置按钮；尺寸由子类给出
 */
public abstract class BaseTitleView extends BaseRelativeLayout {

	private BaseButtonView mBackBtn;
	private TextView mTitleView;
	private BaseButtonView mSetBtn;

	public BaseTitleView(Context context) {
		super(context);
		// This runs before the subclass constructor body. The abstract getters must therefore rely
		// only on BaseRelativeLayout's fields, not on fields the subclass sets itself.
		init();
	}

	private void init() {
		setContentDescription("BaseTitleView");

		int[] backSize = getBackSize();
		mBackBtn = new BaseButtonView(mContext);
		mBackBtn.setContentDescription("BaseTitleView_BackBtn");
		mBackBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_ui_mobile_back_btn_selecter"));
		// Each size array is read as {width, height}.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(backSize[0], backSize[1]);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(mBackBtn, params);

		int[] titleSize = getTitleSize();
		mTitleView = new TextView(mContext);
		mTitleView.setContentDescription("BaseTitleView_Title");
		// titleName gives a key, not text. It is looked up with the language prefix, e.g. "en_id_"
		// plus the key.
		mTitleView.setText(createString(titleName()));
		mTitleView.setTextColor(Color.WHITE);
		mTitleView.setGravity(Gravity.CENTER);
		mTitleView.getPaint().setFakeBoldText(true);
		// The title is 16/12 of the shared text size, e.g. 32.4 px becomes 43.2 px.
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f * mTextSize / 12f);
		params = new RelativeLayout.LayoutParams(titleSize[0], titleSize[1]);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mTitleView, params);

		// Without the settings button, mSetBtn stays null and getSetSize is never called.
		if (hasSetButton()) {
			int[] setSize = getSetSize();
			mSetBtn = new BaseButtonView(mContext);
			mSetBtn.setContentDescription("BaseTitleView_SetBtn");
			mSetBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_ui_mobile_top_title"));
			params = new RelativeLayout.LayoutParams(setSize[0], setSize[1]);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(mSetBtn, params);
		}
	}

	/**
	 * Only the back button is exposed, so screens attach their own click handling to it.
	 */
	public BaseButtonView getBackBtn() {
		return mBackBtn;
	}

	/**
	 * 标题文字的key（按语言前缀查找）
	 */
	public abstract String titleName();

	/**
	 * 标题宽高 {width, height}
	 */
	public abstract int[] getTitleSize();

	/**
	 * 返回按钮宽高 {width, height}
	 */
	public abstract int[] getBackSize();

	/**
	 * 设置按钮宽高 {width, height}
	 */
	public abstract int[] getSetSize();

	/**
	 * 是否显示设置按钮
	 */
	public abstract boolean hasSetButton();
}
