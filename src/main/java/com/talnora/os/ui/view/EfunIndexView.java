/*
 * Builds an entry screen stacked into the inherited mContainerLayout: a logo, two full-row
 * buttons, a dashed divider with a centered label, and a horizontally scrolling strip of
 * third-party login buttons. initButtonViews creates the buttons and fills map, in sorted order,
 * with each provider that EfunLoginUtil gives a non-null order. init then hands map to
 * addThirdLogin, which arranges those buttons. That order matters: map is null until
 * initButtonViews runs, and addThirdLogin adds nothing for a null map. Sizes derive from the
 * inherited mHeight, mTextSize and marginSize scaled by Constant.ViewSize factors picked by index.
 * Callers reach each button through the getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.bean.ThirdLoginBean;
import com.talnora.os.constant.Constant;
import com.talnora.os.control.Controls;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.EfunTwitterButton;
import com.talnora.os.utils.res.drawable.DashedLineView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class EfunIndexView extends BaseFrameLayout {

	private BaseButtonView playnow;
	private BaseButtonView mLoginBtn;

	private BaseButtonView mFacebookBtn;
	private BaseButtonView googleBtn;
	
	private EfunTwitterButton twitterLoginButton;
	private BaseButtonView mVKBtn;
	private BaseButtonView otherBtn;
	private RelativeLayout.LayoutParams layoutParams;
	/**
	 * Initialized true and not changed in this class, so init always adds the logo.
	 */
	private boolean isShowPhone = true;
	/**
	 * Set in init from THIRD_LOGIN_BUTTON_HEIGHT[index] before addThirdLogin uses it for square
	 * button sizes and for the strip's height.
	 */
	private int loginItemHeight;//第三方登录按钮的高度
	/**
	 * Maps a 1-based display position to its button. It is a LinkedHashMap, so iteration in
	 * addThirdLogin follows insertion order. The Twitter value may be null when no shared button
	 * exists.
	 */
	private Map<Integer ,Object> map;
	/**
	 * 每行显示的第三方登录按钮总数
	 */
	private static final int LINE_ITEM_TOTAL_SUM = 5;
	public EfunIndexView(Context context) {
		super(context);
		init();
	}

	public EfunIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Children are added to mContainerLayout top to bottom in call order: logo, playnow, login
	 * button, divider, then the third-party strip. Relies on the inherited fields being set by the
	 * super constructor.
	 */
	private void init() {
		setContentDescription("EfunIndexView");
		int lineHeight = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);

		// logo
		if (isShowPhone) {
			efunlogo = new BaseButtonView(mContext);
			efunlogo.setContentName("efun_ui_logo");
			efunlogo.setImagetoNull("efun");
			efunlogo.invalidateView();
			if (isPortrait) {
				// Portrait logo spans the width at three row heights; landscape uses a centered
				// box of 6 × 2.7 row heights, e.g. 60-pixel rows give 360 × 162.
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight * 3);
				params.setMargins(marginSize, (int) (marginSize * 0.3), marginSize, (int) (marginSize * 0.5));
			} else {
				params = new LinearLayout.LayoutParams(lineHeight * 6, (int) (lineHeight * 2.7));
				params.gravity = Gravity.CENTER_HORIZONTAL;
				params.setMargins(marginSize * 3, (int) (marginSize * 0.3), 3 * marginSize, (int) (marginSize * 0.5));

			}
			mContainerLayout.addView(efunlogo, params);
		}

		// 登录和play now按钮
		initButtonViews();
		// playnow goes above mLoginBtn. In landscape both are eight rows wide and centered, the
		// same width BindVKView uses for its button.
		if (isPortrait) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight);
			params.setMargins(0, marginSize, 0, 0);
		} else {
			params = new LinearLayout.LayoutParams(8 * lineHeight, lineHeight);
			params.gravity = Gravity.CENTER_HORIZONTAL;
		}
		mContainerLayout.addView(playnow, params);
		if (isPortrait) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight);
			params.setMargins(0, marginSize, 0, marginSize);
		} else {
			params = new LinearLayout.LayoutParams(8 * lineHeight, lineHeight);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.setMargins(0, marginSize, 0, marginSize);
		}
		mContainerLayout.addView(mLoginBtn, params);
		// 第三方登录
		lineHeight = (int) (mHeight * Constant.ViewSize.OTHER_LOGIN_TITLE_HEIGHT[index]);
		// Other login title
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		// The divider strip is 1.8 text sizes tall. The dashed line is pushed down by 0.9 text
		// sizes, half of that, so its top sits at the strip's vertical middle behind the label.
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mTextSize * 1.8));
		mContainerLayout.addView(relativeLayout, layoutParams);

		// dash Line
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mTextSize * 1.8));
		layoutParams.setMargins(0, (int) (mTextSize * 0.9), 0, 0);
		relativeLayout.addView(new DashedLineView(mContext), layoutParams);

		otherBtn = new BaseButtonView(mContext);
		otherBtn.setContentName("efun_other_login");
		otherBtn.setTextSize("efun");
		otherBtn.setOtherBtn(true);
		// The label color changes only when Controls reports getTextViewColor true; otherwise
		// BaseButtonView's default stays.
		if (Controls.instance().getTextViewColor()) {
			otherBtn.setContentNameColor("threelogin");
		}
		otherBtn.setBackgroundResource(createDrawable("efun_ui_mobile_top_title"));
		otherBtn.invalidateView();
		// Label width is its measured text length plus one text size on each side, e.g. 120 + 2 ×
		// 30 = 180. It is centered over the dashed line with two text sizes of side margin.
		layoutParams = new RelativeLayout.LayoutParams((int) (otherBtn.getTextViewLength() + 2 * mTextSize), RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.leftMargin = (int) (2 * mTextSize);
		layoutParams.rightMargin = (int) (2 * mTextSize);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(otherBtn, layoutParams);

		LinearLayout thirdloginLayout = new LinearLayout(mContext);

		loginItemHeight = (int) (mHeight * Constant.ViewSize.THIRD_LOGIN_BUTTON_HEIGHT[index]);
		// map must already be filled by initButtonViews, called earlier in this method.
		addThirdLogin(thirdloginLayout, map);

		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, loginItemHeight);
		// mTextSize is truncated to int before scaling, so 40.7 gives 40 × 0.3 = 12.
		params.topMargin = (int) ((int) mTextSize * .3);
		
		// 第三方登录按钮放在可横向滚动的容器中
		HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
		mContainerLayout.addView(horizontalScrollView, params);
		horizontalScrollView.addView(thirdloginLayout);

	}
	/**
	 * 添加第三方登录模块
	 * @param thirdloginLayout
	 * @param map
	 */
	private void addThirdLogin(LinearLayout thirdloginLayout,Map<Integer, Object> map ) {
		// A null or empty map leaves thirdloginLayout empty, so the strip shows nothing.
		if (map == null || map.isEmpty()) {
			//为空不显示
		}else {
			thirdloginLayout.setGravity(Gravity.CENTER_VERTICAL);
			thirdloginLayout.setOrientation(LinearLayout.HORIZONTAL);
			//google登录按钮单独使用的布局参数
			LinearLayout.LayoutParams googleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams otherLoginParams = new LinearLayout.LayoutParams(loginItemHeight, loginItemHeight);
			
			// With marginSize 20, a phone gets 10 px left and 2 px right per button; other devices
			// get 4 px left and 2 px right.
			if (isPhone) {
				otherLoginParams.setMargins(marginSize /2, 0, marginSize /10, 0);
			} else {//非手机设备下缩小按钮之间的间隔
				otherLoginParams.setMargins(marginSize /5, 0, marginSize /10, 0);
			}
			//twitter登录按钮已有父布局时先移除
			if (Controls.instance().getTwitterLoginButton() != null && Controls.instance().getTwitterLoginButton().getParent() != null) {
				((ViewGroup)Controls.instance().getTwitterLoginButton().getParent()).removeView(Controls.instance().getTwitterLoginButton());
			}
			//当第三方登录按钮大于每行显示的按钮数,则进行换行操作
			if (isPhone && isPortrait) {
				// Phone portrait with at most LINE_ITEM_TOTAL_SUM entries gets one row, with the
				// same sizing rules as the general branch below.
				if (map.size() <= LINE_ITEM_TOTAL_SUM) {
					thirdloginLayout.setOrientation(LinearLayout.HORIZONTAL);
					Iterator<Entry< Integer, Object>> iterator = map.entrySet().iterator();
					while (iterator.hasNext()) {
						Entry<Integer, Object> entry = iterator.next();
						// Null values, such as a missing Twitter button, are skipped, so a
						// position key can exist with nothing shown.
						if (entry.getValue() != null) {
							if (Controls.instance().getShowGoogleRecommend()) {
								if (entry.getValue() instanceof EfunTwitterButton) {
									thirdloginLayout.addView((EfunTwitterButton)entry.getValue(),otherLoginParams);
								}else if (entry.getValue() == googleBtn) {
									thirdloginLayout.addView((BaseButtonView)entry.getValue(), googleParams);
								}else {
									thirdloginLayout.addView((BaseButtonView)entry.getValue(),otherLoginParams);
								}
							}else {
								if (entry.getValue() instanceof EfunTwitterButton) {
									thirdloginLayout.addView((EfunTwitterButton)entry.getValue(),otherLoginParams);
								}else {
									thirdloginLayout.addView((BaseButtonView)entry.getValue(),otherLoginParams);
								}
							}
						}
					}
				}else{
					// Above five entries, the strip turns vertical and holds two horizontal rows.
					// The first five non-null buttons go in linearLayout1 and the rest in
					// linearLayout2, e.g. seven buttons split five and two, since i counts only
					// non-null entries.
					thirdloginLayout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
					int i = 0;
					LinearLayout linearLayout1 = new LinearLayout(mContext);
					LinearLayout linearLayout2 = new LinearLayout(mContext);
					linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
					linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
					Iterator<Entry< Integer, Object>> iterator = map.entrySet().iterator();
					while (iterator.hasNext()) {
						Entry<Integer, Object> entry = iterator.next();
						if (entry.getValue() != null) {
							if (i < LINE_ITEM_TOTAL_SUM) {
								linearLayout1.addView((BaseButtonView)entry.getValue(),otherLoginParams);
							}else {
								linearLayout2.addView((BaseButtonView)entry.getValue(),otherLoginParams);
							}
							i++;
						}
					}
					
					thirdloginLayout.addView(linearLayout1, lineLayoutParams);
					lineLayoutParams.setMargins(0, marginSize /2, 0, marginSize /10);
					thirdloginLayout.addView(linearLayout2, lineLayoutParams);
				}
			}else {
				// Any other device or orientation gets a single horizontal row in map order, which
				// the HorizontalScrollView can scroll.
				Iterator<Entry< Integer, Object>> iterator = map.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<Integer, Object> entry = iterator.next();
					if (entry.getValue() != null) {
						if (Controls.instance().getShowGoogleRecommend()) {
							if (entry.getValue() instanceof EfunTwitterButton) {
								thirdloginLayout.addView((EfunTwitterButton)entry.getValue(),otherLoginParams);
							}else if ((BaseButtonView)entry.getValue() == googleBtn) {
								thirdloginLayout.addView((BaseButtonView)entry.getValue(), googleParams);
							}else {
								thirdloginLayout.addView((BaseButtonView)entry.getValue(),otherLoginParams);
							}
						}else {
							if (entry.getValue() instanceof EfunTwitterButton) {
								thirdloginLayout.addView((EfunTwitterButton)entry.getValue(),otherLoginParams);
							}else {
								thirdloginLayout.addView((BaseButtonView)entry.getValue(),otherLoginParams);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Creates playnow, mLoginBtn and the third-party buttons, and rebuilds map; init must call it
	 * before addThirdLogin. It also sets the inherited version, appPlatform and packageName fields
	 * from the context.
	 */
	private void initButtonViews() {
		int winHeight;
		if (isPhone) {
			// Both branches use 85% of mHeight. loginHeight is that times
			// COMMON_BUTTON_HEIGHT[index], halved with integer division, e.g. mHeight 1000 and a
			// factor of 0.1 give 85 / 2 = 42.
			winHeight = (int) (mHeight * 0.85);
		} else {
			winHeight = (int) (mHeight * 0.85);
		}
		int loginHeight = (int) (winHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;
		int loginWidth = (int) (loginHeight * Constant.ViewSize.COMMON_BUTTON_LOGIN_WIDTH[index]);
		// Login
		mLoginBtn = new BaseButtonView(mContext);
		mLoginBtn.setContentDescription("EfunIndexView_LoginBtn");
		mLoginBtn.setContentName("button_account_login_btn");
		mLoginBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		mLoginBtn.invalidateView();

		// PLAY NOW
		playnow = new BaseButtonView(mContext);
		playnow.setContentDescription("EfunIndexView_MacBtn");

		playnow.setContentName("button_mac");
		playnow.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
		playnow.invalidateView();

		int thirdHeight = loginHeight / 1;
		// A fresh map on each call, so entries from an earlier call are dropped.
		map = new LinkedHashMap<Integer, Object>();
			version = EfunLocalUtil.getVersionName(mContext);
			appPlatform = EfunResConfiguration.getAppPlatform(mContext);
			// With no saved login bean and an empty isValuation, default login settings are
			// applied before the order fields are read below.
			if (EfunLoginUtil.getInstance().getLoginBean(mContext) == null && TextUtils.isEmpty(EfunLoginUtil.getInstance().isValuation)) {
				// 没有登录记录且未赋值时,设置默认值
				EfunLoginUtil.getInstance().setDefaultLogin(mContext);
			}
			packageName = mContext.getPackageName();
			List<ThirdLoginBean> beans = new ArrayList<ThirdLoginBean>();

			// Only a provider whose order value is non-null gets a bean, so a null order hides
			// that provider; at most four beans result.
			if (EfunLoginUtil.getInstance().fbOrder != null) {
				ThirdLoginBean loginBean = new ThirdLoginBean();
				loginBean.setLoginType("facebook");
				loginBean.setOrder(EfunLoginUtil.getInstance().fbOrder);
				beans.add(loginBean);
			}
			if (EfunLoginUtil.getInstance().googleOrder != null) {
				ThirdLoginBean loginBean = new ThirdLoginBean();
				loginBean.setLoginType("google");
				loginBean.setOrder(EfunLoginUtil.getInstance().googleOrder);
				beans.add(loginBean);
			}
			if (EfunLoginUtil.getInstance().twitterOrder != null) {
				ThirdLoginBean loginBean = new ThirdLoginBean();
				loginBean.setLoginType("twitter");
				loginBean.setOrder(EfunLoginUtil.getInstance().twitterOrder);
				beans.add(loginBean);
			}
			if (EfunLoginUtil.getInstance().vkOrder != null) {
				ThirdLoginBean loginBean = new ThirdLoginBean();
				loginBean.setLoginType("vk");
				loginBean.setOrder(EfunLoginUtil.getInstance().vkOrder);
				beans.add(loginBean);
			}
			// Sorted with ThirdLoginBean's own compareTo, which sets the display order; ties keep
			// insertion order because Collections.sort is stable.
			Collections.sort(beans);
			// i becomes the 1-based map key. For example, with only Google and VK ordered and
			// Google sorting first, map holds 1 → googleBtn and 2 → mVKBtn.
			int i = 0;

			for (ThirdLoginBean loginBean : beans) {
				Log.d("login_debug", loginBean.getLoginType()+" : "+ loginBean.getOrder());
				switch (loginBean.getLoginType()) {
				case "facebook":
					i++;
					int facebookWidth = (int) (thirdHeight * Constant.ViewSize.THIRD_LOGIN_BUTTON_FACEBOOK_WIDTH[index]);
					// Facebook
					mFacebookBtn = new BaseButtonView(mContext);
					mFacebookBtn.setContentDescription("EfunIndexView_FacebookBtn");
					mFacebookBtn.setImagetoNull("efun");
					mFacebookBtn.setContentName("efun_ui_fb_btn");
					mFacebookBtn.invalidateView();
					map.put(i, mFacebookBtn);
					break;
				case "google":
					i++;

					int googleWidth = (int) (thirdHeight * Constant.ViewSize.THIRD_LOGIN_BUTTON_FACEBOOK_WIDTH[index]);
					// GOOGLE
					googleBtn = new BaseButtonView(mContext);
					googleBtn.setContentDescription("EfunIndexView_GoogleBtn");
					// Recommended style is a labelled button with its own selector background,
					// laid out at its own width by addThirdLogin; otherwise it is an icon button
					// like Facebook and VK.
					if (Controls.instance().getShowGoogleRecommend()) {
						googleBtn.setContentName("googlelogin");
						googleBtn.setGoogleIsRigth(true);
						googleBtn.setBackgroundResource(createDrawable("efun_ui_google_selecter"));
					} else {
						googleBtn.setImagetoNull("efun");
						googleBtn.setContentName("efun_ui_google_btn");
					}
					googleBtn.invalidateView();
					map.put(i, googleBtn);
					break;
				case "twitter":
					i++;
					// Twitter reuses the shared button from Controls. When there is none,
					// twitterLoginButton keeps its earlier value (null on a first build), and map
					// receives that value.
					if (Controls.instance().getTwitterLoginButton() != null) {
						twitterLoginButton = Controls.instance().getTwitterLoginButton();
						twitterLoginButton.setContentDescription("EfunIndexView_TwitterBtn");
					} else {
						Log.e("efun","twitterLoginButton is null");
					}
					map.put(i, twitterLoginButton);
					break;
				case "vk":
					i++;
					int vkWidth = (int) (thirdHeight * Constant.ViewSize.THIRD_LOGIN_BUTTON_FACEBOOK_WIDTH[index]);
					mVKBtn = new BaseButtonView(mContext);
					mVKBtn.setContentDescription("EfunIndexView_VkBtn");
					mVKBtn.setImagetoNull("efun");
					mVKBtn.setContentName("efun_ui_mobile_vk_login_icon");
					mVKBtn.invalidateView();
					map.put(i, mVKBtn);
					break;
					
				// An unknown type is logged, adds no button and does not advance i.
				default:
					Log.d("efun", "第三方登录类型传入有误");
					break;
				}
			}
			EfunLogUtil.logD("显示的第三方登录按钮个数： "+i+", googleOreder="+EfunLoginUtil.getInstance().googleOrder+" ,fbOrder="+EfunLoginUtil.getInstance().fbOrder+" ,twitterOrder="+EfunLoginUtil.getInstance().twitterOrder+" ,vkOrder="+EfunLoginUtil.getInstance().vkOrder);
	}
	/**
	 * Getters return the instances built in initButtonViews; the third-party ones stay null for
	 * any provider without an order.
	 */
	public BaseButtonView getPlayNow() {
		return playnow;
	}

	public BaseButtonView getLoginBtn() {
		return mLoginBtn;
	}

	public BaseButtonView getFacebookBtn() {
		return mFacebookBtn;
	}

	public BaseButtonView getGoogleBtn() {
		return googleBtn;
	}
	public EfunTwitterButton getTwitter(){
		return twitterLoginButton;
	}
	public BaseButtonView getVK(){
		return mVKBtn;
	}
	/**
	 * BaseFrameLayout hooks: unlike BindVKView, this screen returns false for getLayoutContent,
	 * keeps the tab title width and uses an empty title name.
	 */
	@Override
	protected boolean getLayoutContent() {
		return false;
	}

	@Override
	protected boolean getBackBtn() {
		return true;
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
