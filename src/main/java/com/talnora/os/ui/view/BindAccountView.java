/*
 * Builds the account binding form: a scrollable block of four input fields (account, password,
 * confirm password, email) followed by a bind button, both stacked in the inherited linearLayout.
 * getInputLayout creates the input block, which is kept in mInputLayoutView and returned by two
 * identical getters. getBindMacBtn returns the bind button, and no listeners are attached here.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.talnora.os.constant.Constant.ViewSize;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.base.BaseTitleView;


public class BindAccountView extends BaseFrameLayout {
    private BaseInputView mInputLayoutView;
    private BaseButtonView mBindFacebookBtn;
    private BaseButtonView mBindMacBtn;
    private BaseButtonView bingAccountButton;
    private RelativeLayout.LayoutParams layoutParams;

    public BindAccountView(Context context) {
        super(context);
        init();
    }

    public BindAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setContentDescription("BindAccountView");
        // In landscape, both the form and the button are eight row heights wide and centred; e.g.
        // a 60-pixel row gives 480 pixels. In portrait they stretch to the full width.
        int buttonHeight = (int) (mHeight * ViewSize.INPUT_ITEM_HEIGHT[index]);

        if (isPortrait) {
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = marginSize * 3;
            params.setMargins(marginSize / 3, 0, marginSize / 3, 0);
        } else {
            params = new LinearLayout.LayoutParams(buttonHeight * 8, LayoutParams.WRAP_CONTENT);
            params.setMargins(marginSize / 3, 0, marginSize / 3, 0);
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        mInputLayoutView = getInputLayout();
        ScrollView scrollView = new ScrollView(mContext);
        // Fill-viewport stretches the input block to at least the scroll area's height when the
        // block is shorter.
        scrollView.setFillViewport(true);
        linearLayout.addView(scrollView, params);
        scrollView.addView(mInputLayoutView);

        // This button is added after the scroll view, so it sits below the form. Its top margin is
        // marginSize in portrait and half that in landscape.
        mBindMacBtn = new BaseButtonView(mContext);
        mBindMacBtn.setContentName("button_bind_mac_btn");
        mBindMacBtn.setContentDescription("BindAccountView_BindMacBtn");
        mBindMacBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
        mBindMacBtn.invalidateView();
        int buttonHeight2 = (int) (mHeight * ViewSize.INPUT_ITEM_HEIGHT[index]);
        if (isPortrait) {
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight2);
            params.setMargins(marginSize / 3, marginSize, marginSize / 3, 0);

        } else {
            params = new LinearLayout.LayoutParams(buttonHeight2 * 8, buttonHeight2);
            params.setMargins(marginSize / 3, marginSize / 2, marginSize / 3, 0);
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        linearLayout.addView(mBindMacBtn, params);
    }

    private void initButtonViews() {
    }

    /**
     * 帐号注册类型布局
     *
     * @return BaseInputView
     */
    private BaseInputView getInputLayout() {


        // Every array returned below is indexed by field position and holds exactly inputNums()
        // entries. Adding or removing a field therefore means changing all four arrays and the
        // count together.
        return new BaseInputView(mContext) {

            @Override
            public int[] setInputImeOptions() {
                // The first three fields move focus to the next field; the email field ends with
                // Done.
                return new int[]{EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT,
                        EditorInfo.IME_ACTION_DONE};
            }

            @Override
            public String[] setInputHints() {
                return new String[]{"hint_account", "hint_password", "hint_confirn_password", "hint_email_address"};

            }

            @Override
            public boolean[] passwordTypes() {
                // Only the password and confirm-password fields are masked.
                return new boolean[]{false, true, true, false};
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
    public BaseTitleView getTitleView() {
        // This title shows the button_bind_mac_btn key, sized with the TITLE_LOGIN_WIDTH ratio,
        // with square back and set icons and an enabled settings button.
        return new BaseTitleView(mContext) {

            int width = 0;
            int height = 0;

            @Override
            public String titleName() {
                return "button_bind_mac_btn";
            }

            @Override
            public int[] getTitleSize() {
                height = (int) (mHeight * ViewSize.TITLE_NAME_HEIGHT[index]);
                width = (int) (height * ViewSize.TITLE_LOGIN_WIDTH[index]);
                return new int[]{width, height};
            }

            @Override
            public int[] getBackSize() {
                height = (int) (mHeight * ViewSize.TITLE_BACK_HEIGHT[index]);
                width = height;
                return new int[]{width, height};
            }

            @Override
            public int[] getSetSize() {
                height = (int) (mHeight * ViewSize.TITLE_SET_HEIGHT[index]);
                width = height;
                return new int[]{width, height};
            }

            @Override
            public boolean hasSetButton() {
                return true;
            }
        };
    }

    /**
     * Returns the inherited backViewBtn, not a button built in this class.
     */
    public BaseButtonView getfinishBingAccountBtn() {
        return backViewBtn;
    }

    public BaseInputView getInputLayoutView() {
        return mInputLayoutView;
    }

    public BaseInputView getmInputLayoutView() {
        return mInputLayoutView;
    }

    public BaseButtonView getBindFacebookBtn() {
        return mBindFacebookBtn;
    }

    public BaseButtonView getBindMacBtn() {
        return mBindMacBtn;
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
        return "title_account_bind";
    }

    @Override
    public boolean isKeepTabTitleWidth() {
        return false;
    }
}
