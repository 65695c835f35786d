/*
 * Builds the change-password screen on BaseFrameLayout: a scrollable four-field form for account,
 * old password, new password and confirmation, followed by one reset button. init runs from both
 * constructors and sizes everything from mHeight and a per-screen factor chosen by index. Portrait
 * uses full width, while landscape uses a centred column eight rows wide. The title view adds a
 * settings button. Callers read the fields via getInputLayoutView and attach actions to the reset
 * and back buttons through the getters.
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

public class ResetPasswordView extends BaseFrameLayout {
	
	private BaseInputView mInputLayoutView;
	private BaseButtonView mResetPasswordBtn;
	private BaseButtonView baseButton;
	private RelativeLayout.LayoutParams layoutParams;
	
	public ResetPasswordView(Context context) {
		super(context);
		init();
	}
	
	public ResetPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
	    setContentDescription("ResetPasswordView");
		// One input row height: with mHeight 800 and a factor of 0.075 it is 60 px, so the
		// landscape column is 480 px wide.
		int inputViewHeight =(int)(mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]); 
		mInputLayoutView = getInputLayout();
		if(isPortrait) {
			params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// setMargins on the next line replaces all four margins, top included, leaving side
			// margins of a third of marginSize.
			params.topMargin = marginSize * 3;
			params.setMargins(marginSize /3, 0, marginSize /3, 0);
        } else {
            params = new LinearLayout.LayoutParams(inputViewHeight*8, LayoutParams.WRAP_CONTENT);
            params.setMargins(marginSize / 3, 0, marginSize / 3, 0);
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
		ScrollView scrollView = new ScrollView(mContext);
		// setFillViewport lets the form stretch to the scroll view's height when its content is
		// shorter.
		scrollView.setFillViewport(true);
		linearLayout.addView(scrollView, params);
		scrollView.addView(mInputLayoutView);
		
		// Creates mResetPasswordBtn, which has to exist before it is added at the end of init.
		initButtonViews();
		// Same formula as inputViewHeight, so the button is exactly one input row high.
		int buttonHeight = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		if (isPortrait) {
			params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, buttonHeight);
			params.topMargin = marginSize;
		} else {
			params = new LinearLayout.LayoutParams(buttonHeight * 8, buttonHeight);
			params.setMargins(0, 0, 0, marginSize);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		// Applies in both orientations and replaces the margins set in either branch, giving a top
		// gap of half marginSize and side gaps of a third.
		params.setMargins(marginSize / 3, marginSize / 2, marginSize / 3, 0);
		linearLayout.addView(mResetPasswordBtn, params);
	}
	
	private void initButtonViews() {
		int errorHeight = (int)(mHeight*Constant.ViewSize.COMMON_BUTTON_HEIGHT[index])/2;
		mResetPasswordBtn = new BaseButtonView(mContext);
		mResetPasswordBtn.setContentDescription("ResetPasswordView_ResetPwdBtn");
		mResetPasswordBtn.setContentName("button_reset_pwd_btn");
		// Uses the same selector drawable as the other form buttons; invalidateView then redraws
		// with the name and background.
		mResetPasswordBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		mResetPasswordBtn.invalidateView();
	}

	private BaseInputView getInputLayout() {
		// The arrays below are read by index, one entry per field, so each holds inputNums entries
		// in the order account, old, new, confirm.
		return new BaseInputView(mContext) {
			@Override
			public int inputNums() {
				return 4;
			}
			
			@Override
			public int[] setInputImeOptions() {
				// The last field gets IME_ACTION_DONE, so the action key moves through the fields
				// and finishes on the confirmation.
				return new int[] { EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT,
						EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE };
			}
			
			@Override
			public String[] setInputHints() {
				return new String[] { "hint_account", "hint_old_password", "hint_new_password",
						"hint_confirm_new_password" };
			}
			
			@Override
			public boolean[] passwordTypes() {
				// Masks every field except the account.
				return new boolean[] { false, true, true, true };
			}

			@Override
			public String inputBackground() {
				return "efun_ui_input_4_bg";
			}
		};
	}
	
	@Override
    public BaseTitleView getTitleView() {
        // Anonymous title view whose sizes are derived from mHeight on each call; TitleWidth is
        // shared by the size methods.
        return new BaseTitleView(mContext) {
            int TitleWidth = 0, backHeight = 0;
            int TitleHeight = 0;
           
            @Override
            public String titleName() {
                return "button_reset_pwd_btn";
            }

            @Override
            public int[] getTitleSize() {
                TitleHeight = (int) (mHeight*Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
                // The title width is its height times a ratio specific to this screen.
                TitleWidth = (int) (TitleHeight*Constant.ViewSize.TITLE_RESETPASSWORD_WIDTH[index]);
                return new int[] {TitleWidth, TitleHeight};
            }

            @Override
            public int[] getBackSize() {
                
                backHeight = (int) (mHeight*Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
                TitleWidth = backHeight;
                return new int[] {TitleWidth, backHeight};
            }

            @Override
            public int[] getSetSize() {
                
                backHeight = (int) (mHeight*Constant.ViewSize.TITLE_SET_HEIGHT[index]);
                TitleWidth = backHeight;
                return new int[] {TitleWidth, backHeight};
            }

            @Override
            public boolean hasSetButton() {
                // Unlike registration, this title shows a settings button, sized by getSetSize.
                return true;
            }
        };
    }
    
	/**
	 * Returns the back button held by the base class.
	 */
	public BaseButtonView getfinishResetPwdBtn() {
		return backViewBtn;
	}

	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}

	public BaseButtonView getResetPasswordBtn() {
		return mResetPasswordBtn;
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
        // Same key as the title view and the reset button's content name.
        return "button_reset_pwd_btn";
    }

	@Override
	public boolean isKeepTabTitleWidth() {
		return false;
	}
}
