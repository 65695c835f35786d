/*
 * Lays out the quick-login column: a play-now button, an account-login button, a dashed divider
 * with a centred label, and a horizontally scrollable row of third-party login buttons. Which
 * providers appear, and in what order, comes from the order values held by the EfunLoginUtil
 * singleton. initMap turns each non-null order into a button keyed 1, 2, 3 and so on in sorted
 * order, and addThirdloginBtn then reads the keys from 1 up to the map's size, so initMap must run
 * first. All sizes come from BaseFrameLayout's static button height and text size.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.ThirdLoginBean;
import com.talnora.os.control.Controls;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.EfunTwitterButton;
import com.talnora.os.utils.res.drawable.DashedLineView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OtherLoginView extends LinearLayout {
    private BaseButtonView playNowBtn;
    private BaseButtonView accountLoginBtn;
    private BaseButtonView mFacebookBtn;
    private BaseButtonView mVKBtn;
    private BaseButtonView googleBtn;
    private EfunTwitterButton twitterLoginButton;
    private BaseButtonView otherAccountTagBtn;
    private Context mContext;
    /**
     * Keys are 1-based display positions. The LinkedHashMap keeps insertion order.
     */
    private Map<Integer,View> map;

    public OtherLoginView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        setContentDescription("OtherLoginView");
        setOrientation(LinearLayout.VERTICAL);

        setContentDescription("OtherLoginView");

        playNowBtn=new BaseButtonView(mContext);
        playNowBtn.setContentDescription("OtherLoginView_PlayNowBtn");
        playNowBtn.setContentName("button_mac");
        playNowBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
        playNowBtn.invalidateView();

        // These full-width buttons are one button height tall. The play-now button has twice the
        // text size above it, and the account button has one text size.
        LinearLayout.LayoutParams mPlayNowBtnParams = new LayoutParams(LayoutParams.MATCH_PARENT,BaseFrameLayout.mButtonHeight);
        mPlayNowBtnParams.topMargin =(int)(BaseFrameLayout.mTextSize*2);
        addView(playNowBtn, mPlayNowBtnParams);

        accountLoginBtn=new BaseButtonView(mContext);
        accountLoginBtn.setContentDescription("OtherLoginView_LoginBtn");
        accountLoginBtn.setContentName("button_account_login_btn");
        accountLoginBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
        accountLoginBtn.invalidateView();
        LinearLayout.LayoutParams mAccountLoginBtnParams = new LayoutParams(LayoutParams.MATCH_PARENT,BaseFrameLayout.mButtonHeight);
        mAccountLoginBtnParams.topMargin = (int)BaseFrameLayout.mTextSize;
        addView(accountLoginBtn,mAccountLoginBtnParams);

        // 其它账户登录 内容区域
        RelativeLayout mOtherLoginLayout =new RelativeLayout(mContext);
        // The divider row is 65% of a button height, and the dashed line fills its lower half. For
        // example, a button height of 80 gives a 52 px row with a 26 px line starting 26 px down.
        int mOtherLoginLayoutHeight = (int)(BaseFrameLayout.mButtonHeight*0.65);
        LinearLayout.LayoutParams mOtherLoginLayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,mOtherLoginLayoutHeight);
        mOtherLoginLayoutLayoutParams.topMargin = (int)(BaseFrameLayout.mTextSize*2);
        addView(mOtherLoginLayout,mOtherLoginLayoutLayoutParams);

        DashedLineView dashedLineView=new DashedLineView(mContext);
        RelativeLayout.LayoutParams mViewLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,mOtherLoginLayoutHeight/2);
        mViewLayoutParams.topMargin=mOtherLoginLayoutHeight/2;
        mOtherLoginLayout.addView(dashedLineView,mViewLayoutParams);

        otherAccountTagBtn=new BaseButtonView(mContext);
        otherAccountTagBtn.setContentDescription("otherAccountTagBtn");
        otherAccountTagBtn.setContentName("efun_other_login");
        otherAccountTagBtn.setBackgroundResource(createDrawable("efun_ui_mobile_top_title"));
        otherAccountTagBtn.setOtherBtn(true);
        otherAccountTagBtn.setTextSize("efun");
        otherAccountTagBtn.invalidateView();
        // The label's width is its text width plus one text size of padding on each side, and it
        // is centred in the row so it sits over the dashed line.
        RelativeLayout.LayoutParams mLayoutParams=new RelativeLayout.LayoutParams((int)(otherAccountTagBtn.getTextViewLength()+2*BaseFrameLayout.mTextSize),LayoutParams.MATCH_PARENT);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mOtherLoginLayout.addView(otherAccountTagBtn,mLayoutParams);

        //第三方登录按钮
        LinearLayout mOtherAcLayout = new LinearLayout(mContext);
        android.widget.LinearLayout.LayoutParams mOtherAcLayoutParams=new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(BaseFrameLayout.mButtonHeight*1.2));
        mOtherAcLayoutParams.topMargin=(int)BaseFrameLayout.mTextSize;
        // initMap fills map, which addThirdloginBtn reads straight after. The row sits inside a
        // HorizontalScrollView, so extra providers scroll sideways instead of being squeezed.
        initMap();
        addThirdloginBtn(mOtherAcLayout,map);
        HorizontalScrollView aa=new HorizontalScrollView(mContext);
        aa.addView(mOtherAcLayout,mOtherAcLayoutParams);
        addView(aa);
    }
    //初始化 key - value 集合
    private void initMap() {
        map=new LinkedHashMap<Integer, View>();
        //未获取到登录配置时设置默认登录
        if(EfunLoginUtil.getInstance().getLoginBean(mContext) == null && TextUtils.isEmpty(EfunLoginUtil.getInstance().isValuation)){
            EfunLoginUtil.getInstance().setDefaultLogin(mContext);
        }

        List<ThirdLoginBean> list = new ArrayList<ThirdLoginBean>();
        //fb登录顺序存在则加入列表
        if(EfunLoginUtil.getInstance().fbOrder!=null){
            ThirdLoginBean loginBean=new ThirdLoginBean();
            loginBean.setLoginType("facebook");
            loginBean.setOrder(EfunLoginUtil.getInstance().fbOrder);
            list.add(loginBean);
        }
        //google登录顺序存在则加入列表
        if(EfunLoginUtil.getInstance().googleOrder!=null){
            ThirdLoginBean loginBean=new ThirdLoginBean();
            loginBean.setLoginType("google");
            loginBean.setOrder(EfunLoginUtil.getInstance().googleOrder);
            list.add(loginBean);
        }
        //tw登录顺序存在则加入列表
        if(EfunLoginUtil.getInstance().twitterOrder!=null){
            ThirdLoginBean loginBean=new ThirdLoginBean();
            loginBean.setLoginType("twitter");
            loginBean.setOrder(EfunLoginUtil.getInstance().twitterOrder);
            list.add(loginBean);
        }
        //vk登录顺序存在则加入列表
        if(EfunLoginUtil.getInstance().vkOrder!=null){
            ThirdLoginBean loginBean=new ThirdLoginBean();
            loginBean.setLoginType("vk");
            loginBean.setOrder(EfunLoginUtil.getInstance().vkOrder);
            list.add(loginBean);
        }
        //对集合进行排序
        Collections.sort(list);
        // index goes up only when a button is put into the map, so the keys are 1 to n with no
        // gaps. An unknown type falls to default and takes no key.
        int index = 0;
        //根据排序后的列表初始化按钮并放入 map
        for (ThirdLoginBean bean : list) {
            Log.d("jimmy", bean.getLoginType()+" : "+bean.getOrder());
            switch (bean.getLoginType()) {
                case "facebook":
                    index ++;
                    mFacebookBtn =new BaseButtonView(mContext);
                    mFacebookBtn.setContentDescription("OtherLoginView_FacebookBtn");
                    mFacebookBtn.setImagetoNull("efun");
                    mFacebookBtn.setContentName("efun_ui_fb_btn");
                    mFacebookBtn.invalidateView();
                    map.put(index, mFacebookBtn);
                    break;
                case "google":
                    index ++;
                    googleBtn =new BaseButtonView(mContext);
                    googleBtn.setContentDescription("OtherLoginView_GoogleBtn");
                    // In the recommended Google style, the button gets a text label, the
                    // right-hand flag and its own selector background, and addThirdloginBtn gives
                    // it wrap-content width. Otherwise it is an icon like the others.
                    if(Controls.instance().getShowGoogleRecommend()){
                        googleBtn.setContentName("googlelogin");
                        googleBtn.setGoogleIsRigth(true);
                        googleBtn.setBackgroundResource(createDrawable("efun_ui_google_selecter"));
                    }else{
                        googleBtn.setImagetoNull("efun");
                        googleBtn.setContentName("efun_ui_google_btn");
                    }
                    googleBtn.invalidateView();
                    map.put(index, googleBtn);
                    break;
                case "twitter":
                    index ++;
                    // The Twitter button comes from Controls instead of being created here, so the
                    // same instance may already be attached to another layout.
                    if(Controls.instance().getTwitterLoginButton() != null) {
                        twitterLoginButton = Controls.instance().getTwitterLoginButton();
                        twitterLoginButton.setContentDescription("OtherLoginView_TwitterBtn");
                    }else{
                        Log.e("efun","twitterLoginButton is null");
                    }
                    map.put(index, twitterLoginButton);
                    break;
                case "vk":
                    index ++;
                    mVKBtn=new BaseButtonView(mContext);
                    mVKBtn.setContentDescription("OtherLoginView_VkBtn");
                    mVKBtn.setImagetoNull("efun");
                    mVKBtn.setContentName("efun_ui_mobile_vk_login_icon");
                    mVKBtn.invalidateView();
                    map.put(index, mVKBtn);
                    break;
                default:
                    Log.d("efun","第三方登录类型传入有误");
                    break;
            }
        }
        EfunLogUtil.logD("显示的第三方登录按钮个数： "+ index +
                ", googleOreder="+EfunLoginUtil.getInstance().googleOrder+" ,fbOrder="+EfunLoginUtil.getInstance().fbOrder+
                " ,twitterOrder="+EfunLoginUtil.getInstance().twitterOrder+" ,vkOrder="+ EfunLoginUtil.getInstance().vkOrder);
    }


    private void addThirdloginBtn(LinearLayout mAcLayout, Map<Integer, View> map) {
        mAcLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Loops over positions 1 to map.size(), which depends on initMap's gap-free keys.
        for(int i=1;i<=map.size();i++) {
            LinearLayout.LayoutParams mLayoutParams;
            // The recommended Google button keeps its natural width and the row's full height,
            // because it carries a text label.
            if(map.get(i) == googleBtn && Controls.instance().getShowGoogleRecommend() ) {
                mLayoutParams= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
                mLayoutParams.setMargins((int)(BaseFrameLayout.mTextSize*0.5), 0, 0, 0);
                mAcLayout.addView(map.get(i),mLayoutParams);
            }else{
                // Every other button is a square 1.123 button heights wide, for example int(89.84)
                // = 89 px for a height of 80, with half a text size of spacing on its left.
                mLayoutParams= new LayoutParams((int)
                        (BaseFrameLayout.mButtonHeight*1.123), (int) (BaseFrameLayout.mButtonHeight*1.123));
                mLayoutParams.setMargins((int)(BaseFrameLayout.mTextSize*0.5), 0, 0, 0);
                // A view can have only one parent, and addView throws if the child still has one.
                // So a button already attached elsewhere, such as the shared Twitter button, is
                // detached first.
                if(map.get(i).getParent() != null){
                    ((ViewGroup)map.get(i).getParent()).removeView(map.get(i));
                }
                mAcLayout.addView(map.get(i),mLayoutParams);
            }

        }
    }

    /**
     * Looks up a drawable resource id by name through EfunResourceUtil, so the buttons can give
     * their backgrounds as strings.
     */
    public int createDrawable(String ID)
    {
        return EfunResourceUtil.findDrawableIdByName(mContext, ID);
    }



    public BaseButtonView getPlayNowBtn()
    {
        return playNowBtn;
    }

    public BaseButtonView getAccountLoginBtn()
    {
        return accountLoginBtn;
    }

    /**
     * Returns null when Facebook had no order when the view was built, and the Google and VK
     * getters work the same way.
     */
    public BaseButtonView getmFacebookBtn() {
        return mFacebookBtn;
    }

    public BaseButtonView getGoogleBtn() {
        return googleBtn;
    }

    public EfunTwitterButton getTwitterLoginButton() {
        return twitterLoginButton;
    }

    public BaseButtonView getmVKBtn() {
        return mVKBtn;
    }



}
