/*
 * Builds an account screen with two stacked buttons, logout above bind, inside a vertical
 * LinearLayout centred in the base container, with no input form. init hands all the building to
 * initButtonViews, which sizes both buttons from the inherited mHeight and index, so the
 * superclass constructor must have set them. The title bar shows a back icon without a settings
 * icon. Callers get the back, logout and bind buttons through getters; no click handling is set
 * here.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseTitleView;
import com.talnora.os.utils.res.drawable.BitmapUtil;

/**
 * 绑定账户和切换账户
 */
public class BindOrLogoutView extends BaseFrameLayout {
	
	private BaseButtonView logoutBtn; //登出按钮
	private BaseButtonView bindBtn; //绑定按钮
	private RelativeLayout.LayoutParams layoutParams;
	
	public BindOrLogoutView(Context context) {
		super(context);
		init();	
	}

	public BindOrLogoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 根据具体情况添加容器中的元素
	 */
	private void init() {
		initButtonViews();
	}
	
	private void initButtonViews(){
		
		setContentDescription("BindOrLogoutView");
		
		// The cast truncates before the integer halving: a product of 61.8 becomes 61, then 30.
		final int btnHeight = (int) (mHeight*Constant.ViewSize.COMMON_BUTTON_HEIGHT[index])/2;
		final int btnWidth = (int) (btnHeight*Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_RESET_WIDTH[index]);
		LinearLayout layout = new LinearLayout(mContext);
		// Wrap-content size with centre gravity keeps the button column centred instead of
		// stretched across the container.
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		layout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.addView(layout,params);
		
		
		logoutBtn = new BaseButtonView(mContext);
		logoutBtn.setContentDescription("BindOrLogoutView_LogoutBtn");
		logoutBtn.setContentName("button_logout_btn");
		logoutBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_ui_mobile_btn_selecter"));
		logoutBtn.invalidateView();
		// Each button is 12 button-heights wide and 1.5 tall: a btnHeight of 30 gives 360 by 45,
		// and the cast drops the half pixel, so 31 gives 46.
		params = new LinearLayout.LayoutParams(btnHeight*12,(int)(btnHeight*1.5));
		params.setMargins(marginSize/3, 0, marginSize/3, 0);
		layout.addView(logoutBtn,params);
		
		bindBtn = new BaseButtonView(mContext);
		bindBtn.setContentDescription("BindOrLogoutView_BindBtn");
		bindBtn.setContentName("button_bind_btn");
		bindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_ui_mobile_btn_selecter"));
		bindBtn.invalidateView();
		params = new LinearLayout.LayoutParams(btnHeight*12,(int)(btnHeight*1.5));
		// A top margin of one btnHeight is the only gap between the two buttons; the logout
		// button, being first, has none.
		params.setMargins(marginSize/3, btnHeight, marginSize/3, 0);
		layout.addView(bindBtn,params);
	}

	/**
	 * 设置标题界面
	 */
	@Override
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext) {
			// These scratch fields are overwritten on each size call; only the returned arrays
			// carry sizes.
			int width = 0;
			int height = 0;
			
			@Override
			public String titleName() {
				return "button_bind_account_btn";
			}
			@Override
			public int[] getTitleSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				// The title width is its height times a ratio, for example 40 times 4.0 gives 160.
				width = (int) (height * Constant.ViewSize.TITLE_ACCOUNT_MANAGER_WIDTH[index]);
				return new int[]{width,height};
			}

			@Override
			public int[] getBackSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				width = height;
				return new int[]{width,height};
			}

			@Override
			public int[] getSetSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_SET_HEIGHT[index]);
				width = height;
				return new int[]{width,height};
			}

			@Override
			public boolean hasSetButton() {
				return false;
			}
		};
	}

	/**
	 * 返回按钮
	 * @return
	 */
	public BaseButtonView getfinishAcconutBtn(){
		return backViewBtn;
	}
	
	/**
	 * 登出的按钮
	 * @return
	 */
	public BaseButtonView getLogoutBtnBtn(){
		return logoutBtn;
	}
	
	/**
	 * 绑定的按钮
	 * @return
	 */
	public BaseButtonView getBindBtn(){
		return bindBtn;
	}

	@Override
	protected boolean getLayoutContent() {
		return true;
	}

	@Override
	protected boolean getBackBtn() {
		return true;
	}

	@Override
	public String getTitleName() {
		return "button_users_manages";
	}
	
	@Override
	public boolean isKeepTabTitleWidth(){
		return false;
	}
}
