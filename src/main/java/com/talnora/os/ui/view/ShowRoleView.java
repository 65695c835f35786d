/*
 * Builds a banner that shows the current role name, in a localized format string, beside a
 * switch-account button. Every size is a fraction of the screen pixel width from EfunScreenUtil,
 * with separate fractions for portrait and landscape. Areas get wider when the formatted text has
 * 35 or more characters. The banner height is also stored in the Controls singleton under the
 * current orientation. The public width field is reused as scratch for each measurement, so after
 * construction it holds the logout button's width.
 */
package com.talnora.os.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseLinearLayout;

public class ShowRoleView extends BaseLinearLayout {

	protected int mWidth,mHeight;
	public int width ;
	protected boolean isPortrait;
	protected EfunScreenUtil mScreen;
	protected Context mContext;
	private RelativeLayout.LayoutParams layoutParams;
	private LinearLayout.LayoutParams params;

	//角色名称
	private TextView textView;
	protected String appPlatform,packageName,version;
	private String language;

	
	//登出
	private BaseButtonView logoutImageView;

	public ShowRoleView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		this.mContext=mContext;
		init(mContext);

	}
	public ShowRoleView(Context mContext) {
		super(mContext);
		this.mContext=mContext;
		init(mContext);

	}


	private void init(Context mContext) {
		this.setContentDescription("ShowRoleView");
		// The context is cast to Activity here and on the next line, so constructing this view
		// with a non-Activity context throws ClassCastException.
		mScreen=EfunScreenUtil.getInStance((Activity)mContext);
		isPortrait=mScreen.isPortrait((Activity)mContext);

		mWidth=mScreen.getPxWidth();
		mHeight=mScreen.getPxHeight();

		if (!isPortrait) {
			// Banner height as a share of screen width. For example, 1920 px in landscape gives
			// 186 px, and 1080 px in portrait gives 150 px.
			width=(int) (mWidth*0.096875);
			Controls.instance().setLandscapeHeight(width);
		}else {
			width=(int) (mWidth*0.1396875);
			Controls.instance().setPortraitHeight(width);
		}

		RelativeLayout rLayout = new RelativeLayout(mContext);
		layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, width);
		rLayout.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_notification_bg"));
		this.addView(rLayout, layoutParams);

		RelativeLayout contentRelativeLayout = new RelativeLayout(mContext);
		contentRelativeLayout.setContentDescription("contentRelativeLayout");
		
		

		
		String falseName=null;
		// Prefers the language-aware lookup in createString and falls back to the plain resource
		// string when that yields null or empty.
		String mcc=createString("show_efun_role");
		if(TextUtils.isEmpty(mcc)){
			mcc=EfunResourceUtil.findStringByName(mContext, "show_efun_role");
		}
		String realName = EfunLoginPlatform.getInstance().getRoleName();
		if (!TextUtils.isEmpty(realName)) {
			// The template receives the role name, or an empty string when there is none, so the
			// format is applied in both cases.
			falseName = String.format(mcc, realName);
		} else {
			falseName = String.format(mcc, "");
		}
		
		if(isPortrait){
			// Long texts widen the centered content area. On a 1920 px landscape screen that area
			// is 1115 px instead of 998 px.
			if (falseName.length()>=35) {
				width=(int) (mWidth*0.82085555);
			}else {
				width=(int) (mWidth*0.77085555);
			}
		}else{
			if (falseName.length()>=35) {
				width=(int) (mWidth*0.5808844);
			}else {
				width=(int) (mWidth*0.52008844);
			}
		}

		layoutParams = new RelativeLayout.LayoutParams(width, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rLayout.addView(contentRelativeLayout, layoutParams);
		
		

		//添加显示角色名称和登出按钮的布局
		RelativeLayout content2RelativeLayout = new RelativeLayout(mContext);
		content2RelativeLayout.setContentDescription("content2RelativeLayout");
		if(isPortrait){
			// Height of the inner row that holds the text and button. For example, 1080 px in
			// portrait gives 96 px, and 1920 px in landscape gives 104 px.
			width = (int) (mWidth*0.6*0.148611111111);
		}else{
			width = (int) (mWidth*0.6*0.09111111111);
		}
		
		layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, width);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		contentRelativeLayout.addView(content2RelativeLayout,layoutParams);
		
		

		//显示角色昵称的TextView
		textView = new TextView(mContext);
		textView.setContentDescription("role_textView");
		// The Controls flag chooses the named resource color; otherwise the text is opaque black.
		if (Controls.instance().getTextViewColor()) {
			textView.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_welcome_role")));
		} else {
			textView.setTextColor(0xff000000);
		}

		
		textView.setText(falseName);
		// Only phones in portrait get a fixed 13sp size; every other case keeps the TextView
		// default.
		if(isPhone&&isPortrait)textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
		textView.setGravity(Gravity.CENTER);
		//加粗显示
		textView.getPaint().setFakeBoldText(true);
		if(!isPortrait){
			if (falseName.length()>=35) {
				width = (int) (mWidth*0.3703888);
			}else {
				width = (int) (mWidth*0.30703888);
			}
			params = new LinearLayout.LayoutParams(width, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		}else{
			if (falseName.length()>=35) {
				width = (int) (mWidth*0.5055);
			}else {
				width = (int) (mWidth*0.45445055);
			}
			params = new LinearLayout.LayoutParams(width, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// The text view gets no positioning rule, so it sits at the parent's top left while the
		// button is aligned to the right edge.
		content2RelativeLayout.addView(textView, params);
		
		
		//登出按钮
		logoutImageView = new BaseButtonView(mContext);
		logoutImageView.setContentDescription("ShowRoleView_SwitchAccountBtn");
		logoutImageView.setContentName("efun_switch_account");
		logoutImageView.setTextSize("efun");
		logoutImageView.setBackgroundResource(
				EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_notification_logout_selecter"));
		logoutImageView.invalidateView();
		
		
		if (isPortrait) {
			width = (int) (mWidth*0.312823);
		} else {
			width = (int) (mWidth*0.18800023);
		}
		layoutParams = new RelativeLayout.LayoutParams(width, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		content2RelativeLayout.addView(logoutImageView, layoutParams);
		
	}

	public TextView getToleTextView(){
		return textView;
	}

	public BaseButtonView getLogoutImageView(){
		return logoutImageView;
	}

	@Override
	public String createString(String key) {
		language = Controls.instance().getAssignLanguage().toLowerCase();
		String str;
		if(Controls.instance().getLanguageBean()==null){
			String keyResult = key;
			if (!TextUtils.isEmpty(language)) {
				keyResult = language+"_"+key;

			}
			str=EfunResourceUtil.findStringByName(mContext,keyResult);
		}else{
			str=Controls.instance().getLanguageBean().getValueMaps().get(key);
		}
		return str;
	}
}
