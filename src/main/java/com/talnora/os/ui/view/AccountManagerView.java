/*
 * Builds the account management screen: a scrollable column of full-width buttons for password
 * reset, password retrieval and account binding, plus Facebook, VK, Google and Twitter binding
 * buttons depending on which order fields the EfunLoginUtil singleton holds. Both constructors run
 * init, which first calls initButtonViews to create the buttons and then stacks them in a
 * ScrollView placed in the inherited linearLayout. The VK, Google and Twitter buttons are created
 * only when their matching order field is non-null, so their getters return null otherwise.
 * Buttons are exposed through getters, and no click listeners are attached here.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.talnora.os.constant.Constant;
import com.talnora.os.constant.Constant.ViewSize;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseTitleView;
import com.talnora.os.utils.res.drawable.BitmapUtil;

public class AccountManagerView extends BaseFrameLayout {
    private BaseButtonView mResetPasswordBtn;
    private BaseButtonView mFreeBindBtn;
    private BaseButtonView mFacebookBindBtn;
    private BaseButtonView mRetrievePasswordBtn;
    private RelativeLayout.LayoutParams layoutParams;

    public AccountManagerView(Context context) {
        super(context);
        init();
    }

    public AccountManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * initButtonViews must run first, because the add steps below read the button fields. Each
     * optional button is added only if its order field is non-null and the button exists, so a
     * null button never reaches addView.
     */
    private void init() {
        setContentDescription("EfunAccountManagerView");
        initButtonViews();
        ScrollView scrollView = new ScrollView(mContext);
        LinearLayout linearLayout2 = new LinearLayout(mContext);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        // Row height scales the inherited mHeight by the INPUT_ITEM_HEIGHT entry chosen by index;
        // e.g. mHeight 720 with a factor of 0.1 gives 72 pixels.
        int buttonHeight = (int) (mHeight * ViewSize.INPUT_ITEM_HEIGHT[index]);
        // One LayoutParams object is passed for every button, so all rows share this height and a
        // bottom gap of half marginSize.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        params.bottomMargin = marginSize / 2;
        linearLayout2.addView(mResetPasswordBtn,params);
        linearLayout2.addView(mRetrievePasswordBtn,params);
        linearLayout2.addView(mFreeBindBtn,params);

        // The add order fixes the on-screen order: after the three fixed buttons come Facebook,
        // VK, Google, then Twitter.
        if (EfunLoginUtil.getInstance().fbOrder!=null && mFacebookBindBtn != null) {
            linearLayout2.addView(mFacebookBindBtn,params);
        }
        if (EfunLoginUtil.getInstance().vkOrder!=null && mVKBindBtn != null) {
            linearLayout2.addView(mVKBindBtn,params);
        }
        if (EfunLoginUtil.getInstance().googleOrder!=null && mGoogleBindBtn != null) {
            linearLayout2.addView(mGoogleBindBtn,params);
        }
        if (EfunLoginUtil.getInstance().twitterOrder!=null && mTwitterBindBtn != null) {
            linearLayout2.addView(mTwitterBindBtn,params);
        }

        scrollView.addView(linearLayout2,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        // Portrait lets the scroll area size itself, with a full marginSize below it. Landscape
        // fixes its width at eight row heights (a 72-pixel row gives 576), centres it and doubles
        // the bottom margin.
        if(isPortrait) {
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(marginSize / 3, 0, marginSize / 3, marginSize);
        }else{
            params = new LinearLayout.LayoutParams(buttonHeight*8,LayoutParams.WRAP_CONTENT);
            params.setMargins(marginSize / 3, 0, marginSize / 3, 2*marginSize);
            params.gravity= Gravity.CENTER_HORIZONTAL;
        }
        linearLayout.addView(scrollView,params);
    }

    private void initButtonViews() {
        // The cast applies to the product before the halving, so the integer is divided by 2 with
        // truncation: a product of 73 gives 36.
        int buttonHeight = (int) (mHeight * ViewSize.COMMON_BUTTON_HEIGHT[index])/2;
        int btnWidth2= (int) (buttonHeight * ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_RESET_WIDTH[index]);

        // Every button gets a content description, a name key for setContentName, the same
        // efun_ui_mobile_btn_selecter background and a redraw through invalidateView.
        mResetPasswordBtn = new BaseButtonView(mContext);
        mResetPasswordBtn.setContentDescription("EfunAccountManagerView_ResetPwdBtn");
        mResetPasswordBtn.setContentName("button_reset_pwd_btn");
        mResetPasswordBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,"efun_ui_mobile_btn_selecter"));
        mResetPasswordBtn.invalidateView();

        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight*2);
        params.setMargins(marginSize / 3, (int) (buttonHeight*1.5), marginSize / 3, 0);

        mRetrievePasswordBtn = new BaseButtonView(mContext);
        mRetrievePasswordBtn.setContentDescription("EfunAccountManagerView_RetrievePwdBtn");
        mRetrievePasswordBtn.setContentName("button_retrieve_pwd_btn");
        mRetrievePasswordBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,"efun_ui_mobile_btn_selecter"));
        mRetrievePasswordBtn.invalidateView();

        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight*2);
        params.setMargins(marginSize / 3, buttonHeight, marginSize / 3,  0);

        int btnWidth3= (int) (buttonHeight * ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_FREEBIND_WIDTH[index]);

        mFreeBindBtn = new BaseButtonView(mContext);
        mFreeBindBtn.setContentDescription("EfunAccountManagerView_MacBindBtn");
        mFreeBindBtn.setContentName("button_bind_mac_btn");
        mFreeBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,"efun_ui_mobile_btn_selecter"));
        mFreeBindBtn.invalidateView();

        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight*2);
        params.setMargins(marginSize / 3, buttonHeight, marginSize / 3,  0);

        // Building the view has a side effect: when the singleton has no login bean for this
        // context and isValuation is null or empty, setDefaultLogin runs before the binding
        // buttons are built.
        if (EfunLoginUtil.getInstance().getLoginBean(mContext)==null && TextUtils.isEmpty(EfunLoginUtil.getInstance().isValuation)){
            EfunLoginUtil.getInstance().setDefaultLogin(mContext);
        }

        int fbWidth= (int) (buttonHeight * Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_FACEBOOKBIND_WIDTH[index]);

        // The Facebook button is created whatever fbOrder holds, but init adds it to the layout
        // only when fbOrder is non-null.
        mFacebookBindBtn = new BaseButtonView(mContext);
        mFacebookBindBtn.setContentDescription("EfunAccountManagerView_FacebookBindBtn");
        mFacebookBindBtn.setContentName("button_bind_fb_btn");
        mFacebookBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,"efun_ui_mobile_btn_selecter"));
        mFacebookBindBtn.invalidateView();

        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight*2);
        params.setMargins(marginSize / 3, buttonHeight, marginSize / 3,  0);

        // Twitter, Google and VK buttons are created only when their order field is non-null;
        // otherwise their fields stay null on a new instance.
        if(EfunLoginUtil.getInstance().twitterOrder != null) {//twitter登录绑定

            mTwitterBindBtn = new BaseButtonView(mContext);
            mTwitterBindBtn.setContentDescription("EfunAccountManagerView_TwitterBindBtn");
            int twitterWidth= (int) (buttonHeight * Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_FACEBOOKBIND_WIDTH[index]);


            mTwitterBindBtn.setContentName("button_bind_twitter_btn");
            mTwitterBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,"efun_ui_mobile_btn_selecter"));
            mTwitterBindBtn.invalidateView();

            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight*2);
            params.setMargins(marginSize / 3, buttonHeight, marginSize / 3,  0);
        }
        if(EfunLoginUtil.getInstance().googleOrder != null) {//google登录绑定
            mGoogleBindBtn = new BaseButtonView(mContext);
            mGoogleBindBtn.setContentDescription("EfunAccountManagerView_GoogleBindBtn");
            int googleWidth= (int) (buttonHeight * Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_FACEBOOKBIND_WIDTH[index]);


            mGoogleBindBtn.setContentName("button_bind_google_btn");
            mGoogleBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,"efun_ui_mobile_btn_selecter"));
            mGoogleBindBtn.invalidateView();

            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight*2);
            params.setMargins(marginSize / 3, buttonHeight, marginSize / 3,  0);
        }

        if(EfunLoginUtil.getInstance().vkOrder!=null){//VK登录绑定
            mVKBindBtn = new BaseButtonView(mContext);
            mVKBindBtn.setContentDescription("EfunAccountManagerView_VkBindBtn");
            int vkWidth= (int) (buttonHeight * Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_FACEBOOKBIND_WIDTH[index]);


            mVKBindBtn.setContentName("button_bind_vk_btn");
            mVKBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,"efun_ui_mobile_btn_selecter"));
            mVKBindBtn.invalidateView();

            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight*2);
            params.setMargins(marginSize / 3, buttonHeight, marginSize / 3,  0);
        }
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
    public boolean isKeepTabTitleWidth() {
        return false;
    }

    @Override
    public BaseTitleView getTitleView() {
        // Each size getter overwrites the shared width and height fields and returns a new array,
        // so no call depends on an earlier one. The title width is its height times the
        // TITLE_ACCOUNT_MANAGER_WIDTH ratio; e.g. a height of 50 and a ratio of 4 give 200 by 50.
        // Back and set icons are square.
        return new BaseTitleView(mContext) {

            int width = 0;
            int height = 0;

            @Override
            public String titleName() {
                return "button_bind_account_btn";
            }

            @Override
            public int[] getTitleSize() {
                height = (int) (mHeight * ViewSize.TITLE_NAME_HEIGHT[index]);
                width = (int) (height * ViewSize.TITLE_ACCOUNT_MANAGER_WIDTH[index]);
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
                return false;
            }
        };
    }

    /**
     * Returns the inherited backViewBtn, not a button built in this class.
     */
    public BaseButtonView getfinishAcconutBtn() {
        return backViewBtn;
    }

    public BaseButtonView getResetPasswordBtn() {
        return mResetPasswordBtn;
    }

    /**
     * Null unless googleOrder or twitterOrder respectively was non-null when initButtonViews ran.
     */
    private BaseButtonView mGoogleBindBtn;
    private BaseButtonView mTwitterBindBtn;

    private BaseButtonView mVKBindBtn ;

    /**
     * Null when vkOrder was null during construction.
     */
    public BaseButtonView getVKBtn() {
        return mVKBindBtn;
    }

    public BaseButtonView getFreeBindBtn() {
        return mFreeBindBtn;
    }

    public BaseButtonView getFacebookBindBtn() {
        return mFacebookBindBtn;
    }

    public BaseButtonView getGoogleBindBtn() {
        return mGoogleBindBtn;
    }

    /**
     * Only replaces the field. The button init already placed in the layout stays on screen, so
     * later getGoogleBindBtn calls return the new object while the old one remains displayed.
     */
    public void setGoogleBindBtn(BaseButtonView mGoogleBindBtn) {
        this.mGoogleBindBtn = mGoogleBindBtn;
    }

    public BaseButtonView getmRetrievePasswordBtn() {
        return mRetrievePasswordBtn;
    }

    /**
     * Null when twitterOrder was null during construction.
     */
    public BaseButtonView getmTwitterBindBtn() {
        return mTwitterBindBtn;
    }
}
