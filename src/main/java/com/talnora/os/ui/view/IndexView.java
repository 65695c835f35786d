/*
 * Builds the entry screen's tab area: a vertical column, centred in the inherited container
 * layout, with a row of two tabs on top and an empty frame filling the rest. Callers fill the
 * frame and read or change the tab selection through the getters. The phone tab starts selected
 * and the other tab starts unselected.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseTab;

public class IndexView extends BaseFrameLayout {
	/**
	 * 登录选择标签
	 */
	private BaseTab phoneLogin;
	private BaseTab otherLogin;

	private LinearLayout contentLinearLayout;
	private FrameLayout contentFrameLayout;
	/**
	 * Field initializers run after the superclass constructor but before initView, so this is
	 * already true when initView tests it, and the layout is built.
	 */
	private boolean isShowPhone=true;//适用于phone index

	public IndexView(Context context) {
		super(context);
		initView();
	}

	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		if(isShowPhone){
			contentLinearLayout = new LinearLayout(mContext);
			contentLinearLayout.setContentDescription("contentLinearLayout");
			contentLinearLayout.setOrientation(LinearLayout.VERTICAL);
			// The column's width is the inherited button width and its height is 84.6% of the
			// container height. For example, a container height of 700 gives int(592.2) = 592.
			android.widget.LinearLayout.LayoutParams mAllLinearLayoutParams = new LinearLayout.LayoutParams(
					mButtonWidth, (int)(mContainerHeight*0.846));
			mContainerLayout.setGravity(Gravity.CENTER);
			mContainerLayout.addView(contentLinearLayout, mAllLinearLayoutParams);
			// 登录选择标签
			LinearLayout tabLinearLayout = new LinearLayout(mContext);
			tabLinearLayout.setContentDescription("tabLinearLayout");
			tabLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			// The tab row takes one seventh of the container height, for example 700 / 7 = 100,
			// and the frame below gets the rest.
			android.widget.LinearLayout.LayoutParams mTabLinearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,mContainerHeight/7);
			contentLinearLayout.addView(tabLinearLayout, mTabLinearLayoutParams);
			phoneLogin = new BaseTab(mContext);
			phoneLogin.setContentDescription("IndexView_PhoneLoginTab");
			phoneLogin.setText("phoneLogin");
			phoneLogin.setSelected(true);
			LinearLayout mPhoneLoginLinearLayout= new LinearLayout(mContext);
			mPhoneLoginLinearLayout.setContentDescription("phoneLoginLayout");
			mPhoneLoginLinearLayout.setGravity(Gravity.CENTER);
			// Each tab is exactly as wide as its measured text and is centred in its own cell.
			android.widget.LinearLayout.LayoutParams mPhoneLoginLinearLayoutParams =new LinearLayout.LayoutParams((int)phoneLogin.getTextLenght(),android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			mPhoneLoginLinearLayout.addView(phoneLogin,mPhoneLoginLinearLayoutParams);

			otherLogin = new BaseTab(mContext);
			otherLogin.setContentDescription("IndexView_OtherLoginTab");
			otherLogin.setText("otherLogin");
			otherLogin.setSelected(false);
			LinearLayout mOtherLoginLinearLayout= new LinearLayout(mContext);
			mOtherLoginLinearLayout.setContentDescription("otherLoginLayout");
			mOtherLoginLinearLayout.setGravity(Gravity.CENTER);
			android.widget.LinearLayout.LayoutParams mOtherLoginLinearLayoutParams =new LinearLayout.LayoutParams((int)otherLogin.getTextLenght(),android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			mOtherLoginLinearLayout.addView(otherLogin,mOtherLoginLinearLayoutParams);
			// Both cells have weight 1.0 and wrap-content width, so the row's spare width is split
			// equally between them. The same params object is passed to both cells, so each gets a
			// margin of one text size on each side.
			android.widget.LinearLayout.LayoutParams mLinearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

			mLinearLayoutParams.setMargins((int)mTextSize, 0, (int)mTextSize, 0);

			tabLinearLayout.addView(mPhoneLoginLinearLayout, mLinearLayoutParams);
			tabLinearLayout.addView(mOtherLoginLinearLayout, mLinearLayoutParams);

			// 帧布局
			contentFrameLayout = new FrameLayout(mContext);
			contentFrameLayout.setContentDescription("contentFrameLayout");
			// This fixed id lets other code find the frame by id.
			contentFrameLayout.setId(Integer.MAX_VALUE - 1);
			android.widget.LinearLayout.LayoutParams mFrameLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// The top margin of one text size separates the frame from the tab row.
			mFrameLayoutParams.topMargin=(int)mTextSize;
			contentLinearLayout.addView(contentFrameLayout,
					mFrameLayoutParams);
		}
	}
	/**
	 * 获取手机登录
	 * @return
	 */
	public BaseTab getPhoneLogin() {
		return phoneLogin;
	}
	/**
	 *获取其他登录
	 * @return
	 */
	public BaseTab getOtherLogin() {
		return otherLogin;
	}
	/**
	 *获取主体FrameLayout
	 * @return
	 */
	public FrameLayout getContentFrameLayout() {
		return contentFrameLayout;
	}
	@Override
	protected boolean getLayoutContent() {
		return false;
	}
	@Override
	protected boolean getBackBtn() {
		return false;
	}

	@Override
	public String getTitleName() {
		return "";
	}
	@Override
	public boolean isKeepTabTitleWidth() {
		return true;
	}
}
