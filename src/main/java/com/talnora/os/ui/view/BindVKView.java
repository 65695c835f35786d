/*
 * Builds a bind-account form on top of BaseFrameLayout: a scrollable block of four input fields,
 * then one bind button, both added to the inherited linearLayout. Sizes come from the inherited
 * mHeight, scaled by Constant.ViewSize factors picked with the inherited index. The inherited
 * isPortrait flag chooses between full-width rows and centered fixed-width rows. The title bar is
 * an anonymous BaseTitleView whose sizing methods share two scratch fields. Callers reach the
 * inputs and buttons through the getters.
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

public class BindVKView extends BaseFrameLayout {

	/**
	 * Four-field input group built by getInputLayout; it sits inside a ScrollView rather than
	 * directly in linearLayout.
	 */
	private BaseInputView mInputLayoutView;
	private RelativeLayout.LayoutParams layoutParams;
	private BaseButtonView mBindVKBtn;

	public BindVKView(Context context) {
		super(context);
		init();
	}

	public BindVKView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Runs from both constructors and relies on the inherited sizes and container being set by the
	 * super constructor. The row height is mHeight times INPUT_ITEM_HEIGHT[index]; for example
	 * mHeight 800 and a factor of 0.06 give 48, so each landscape width becomes 8 × 48 = 384.
	 */
	private void init() {
		setContentDescription("BindVKView");
		int lineHeight = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		mInputLayoutView = getInputLayout();
		
		if (isPortrait) {
			// Portrait: the input block spans the parent width, with side margins of a third of
			// marginSize.
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = 3 * marginSize;
			params.setMargins(marginSize / 3, 0, marginSize / 3, 0);
		} else {
			// Landscape: a fixed width of eight row heights, centered, so the form does not
			// stretch across a wide screen.
			params = new LinearLayout.LayoutParams(8 * lineHeight, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(marginSize / 3, 0, marginSize / 3, 0);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		// 输入框放在可滚动的容器中
		ScrollView scrollView = new ScrollView(mContext);
		// Fill viewport stretches the input block to the scroll view's height when it is shorter;
		// the ScrollView lets the four fields scroll when they are taller than the space left.
		scrollView.setFillViewport(true);
		linearLayout.addView(scrollView, params);
		scrollView.addView(mInputLayoutView);

		mBindVKBtn = new BaseButtonView(mContext);
		mBindVKBtn.setContentDescription("BindVKView_BindBtn");
		mBindVKBtn.setContentName("button_bind_vk_btn");
		mBindVKBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		mBindVKBtn.invalidateView();
		lineHeight = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		
		if (isPortrait) {
			// The button is exactly one row high and takes the same width as the input block in
			// each orientation; the margins below add a half-marginSize gap above it.
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight);
		} else {
			params = new LinearLayout.LayoutParams(8 * lineHeight, lineHeight);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		params.setMargins(marginSize / 3, marginSize / 2, marginSize / 3, 0);
		linearLayout.addView(mBindVKBtn, params);

	}

	// 设置输入框view
	private BaseInputView getInputLayout() {
		// Anonymous input group whose callbacks return parallel arrays: position i of each array
		// configures field i, so every array must keep the length that inputNums returns. Only the
		// last field uses IME_ACTION_DONE while the others move focus on with IME_ACTION_NEXT, and
		// the second and third fields are masked as passwords.
		return new BaseInputView(mContext) {
			@Override
			public int[] setInputImeOptions() {
				return new int[] { EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT,
						EditorInfo.IME_ACTION_DONE };
			}

			@Override
			public String[] setInputHints() {
				return new String[] { "hint_account", "hint_password", "hint_confirn_password", "hint_email_address" };

			}

			@Override
			public boolean[] passwordTypes() {
				return new boolean[] { false, true, true, false };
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
	public BaseTitleView getTitleView() {
		// The three size methods share the width and height fields and overwrite them on each
		// call, so those fields hold whatever the last call computed. Back and set icons are
		// square, while the title is TITLE_LOGIN_WIDTH[index] times its height wide.
		return new BaseTitleView(mContext) {
			int width = 0;
			int height = 0;

			@Override
			public String titleName() {
				return "button_bind_mac_btn";
			}

			@Override
			public boolean hasSetButton() {
				return true;
			}

			@Override
			public int[] getTitleSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				width = (int) (height * Constant.ViewSize.TITLE_LOGIN_WIDTH[index]);
				return new int[] { width, height };
			}

			@Override
			public int[] getBackSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				width = height;
				return new int[] { width, height };
			}

			@Override
			public int[] getSetSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_SET_HEIGHT[index]);
				width = height;
				return new int[] { width, height };
			}

		};
	}

	@Override
	public String getTitleName() {
		return "title_account_bind";
	}

	@Override
	public boolean isKeepTabTitleWidth() {
		return false;
	}
	/**
	 * Returns backViewBtn from BaseFrameLayout rather than a field of this class.
	 */
	public BaseButtonView getfinishBingAccountBtn(){
		return backViewBtn;
	}
	/**
	 * Returns the bind button created in init, the one placed below the input block.
	 */
	public BaseButtonView getBindGoogleBtn() {
		return mBindVKBtn;
	}

	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}
	
	/**
	 * Same field as getInputLayoutView; both return the single instance built in init.
	 */
	public BaseInputView getmInputLayoutView(){
		return mInputLayoutView;
	}
}
