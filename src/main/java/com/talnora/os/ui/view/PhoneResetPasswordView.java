/*
 * Builds the phone password-reset screen on BaseFrameLayout. It has a scrollable four-field input
 * block (country code with number, old password, new password, confirmation), a reset button below
 * it, and its own title bar. Layout follows the inherited isPortrait flag. In portrait, both parts
 * span the width less side margins; otherwise they get a fixed width of eight input-row heights
 * and are centred. Heights are mHeight times per-index ratios from Constant.ViewSize.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.base.BaseTitleView;

/**
 * 手机 修改密码
 */
public class PhoneResetPasswordView extends BaseFrameLayout{
	private RelativeLayout.LayoutParams layoutParams;
	private BaseButtonView mResetPasswordBtn;
	private BaseInputView mInputLayoutView;
	private BaseButtonView baseButton;
	

	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}

	public BaseButtonView getResetPasswordBtn() {
		return mResetPasswordBtn;
	}

	public PhoneResetPasswordView(Context context) {
		super(context);
		init();
	}
	public PhoneResetPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setContentDescription("PhoneResetPasswordView");
		// One input row's height as a share of mHeight, chosen by index. Outside portrait, eight
		// of these make the block width, for example 480 px for a 60 px row.
		int inputHeight = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		mInputLayoutView = getInputLayout();
		if (isPortrait) {
			// 竖屏的时候, 表现为一个margin;而非横屏, 表现为居中以表现一个窄一点的输入框
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each side margin is a third of marginSize, for example 10 px when marginSize is 30.
			params.setMargins(marginSize / 3, 0, marginSize / 3, 0);
		} else {
			params = new LinearLayout.LayoutParams(inputHeight * 8,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		ScrollView scrollView = new ScrollView(mContext);
		// With fillViewport set, the input block stretches to the scroll view's height when its
		// content is shorter.
		scrollView.setFillViewport(true);
		linearLayout.addView(scrollView, params);
		// The four-field block sits inside a ScrollView, so it can scroll when it does not fit the
		// space given.
		scrollView.addView(mInputLayoutView);
		
		// Must run here, before mResetPasswordBtn is added below; until it runs, that field is
		// still null.
		initButtonViews();

		int buttonInputHeight = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		if (isPortrait) {
			// 竖屏的时候, 表现为一个margin;而非横屏, 表现为居中以表现一个窄一点的按钮
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, buttonInputHeight);
			params.topMargin = marginSize;
		} else {
			params = new LinearLayout.LayoutParams(
					buttonInputHeight * 8, buttonInputHeight);
			params.setMargins(0, 0, 0, marginSize);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		// This runs after either branch, so these are the margins the button keeps: a third of
		// marginSize on each side and half of marginSize on top.
		params.setMargins(marginSize / 3, marginSize / 2, marginSize / 3, 0);
		linearLayout.addView(mResetPasswordBtn, params);
	}

	/**
	 * 按钮样式
	 */
	private void initButtonViews() {
		int buttonHeight = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index])/2;

		// Creates the only button this view adds itself; init places it after the input block.
		mResetPasswordBtn = new BaseButtonView(mContext);
		mResetPasswordBtn.setContentDescription("PhoneResetPasswordView_ResetPasswordBtn");
		mResetPasswordBtn.setContentName("button_reset_pwd_btn");
		mResetPasswordBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		mResetPasswordBtn.invalidateView();
	}


	/**
	 * 创建输入界面
	 */
	private BaseInputView getInputLayout() {

		// Each array has four entries, matching inputNums(). Only the first field, for the country
		// code and number, is unmasked, and only the last one ends with DONE.
		BaseInputView inputLayout = new BaseInputView(mContext) {

			@Override
			public int[] setInputImeOptions() {
				return new int[] { EditorInfo.IME_ACTION_NEXT,
						EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT,
						EditorInfo.IME_ACTION_DONE };
			}

			@Override
			public String[] setInputHints() {
				return new String[] { "hint_countryCode_phoneNum","hint_old_password",
						"hint_new_password","hint_confirm_new_password" };
			}

			@Override
			public boolean[] passwordTypes() {
				return new boolean[] { false, true, true, true };
			}

			@Override
			public int inputNums() {
				return 4;
			}

			@Override
			public String inputBackground() {
				return "efun_ui_input_4_bg";
			}

		};
		return inputLayout;
	}

	@Override
	public BaseTitleView getTitleView() {
		BaseTitleView titleView = new BaseTitleView(mContext) {
			// These fields are shared across calls. Each size method overwrites both before
			// returning, so no result depends on an earlier call.
			int width = 0;
			int height = 0;

			@Override
			public String titleName() {
				return "button_reset_pwd_btn";
			}

			@Override
			public int[] getTitleSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				// Title width follows its height by a fixed per-index ratio; for example, a 40 px
				// height with a ratio of 4 gives 160 px.
				width = (int) (height * Constant.ViewSize.TITLE_RESETPASSWORD_WIDTH[index]);

				return new int[] { width, height };
			}

			@Override
			public int[] getBackSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				// The back and set buttons are square, so the width copies the height.
				width = height;
				return new int[] { width, height };
			}

			@Override
			public int[] getSetSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_SET_HEIGHT[index]);
				width = height;
				return new int[] { width, height };
			}

			@Override
			public boolean hasSetButton() {
				return true;
			}

		};
		return titleView;
	}


	/**
	 * Returns the back button inherited from BaseFrameLayout.
	 */
	public BaseButtonView getfinishResetPwdBtn() {
		return backViewBtn;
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
		return "button_reset_pwd_btn";
	}

	@Override
	public boolean isKeepTabTitleWidth() {
		return false;
	}
}
