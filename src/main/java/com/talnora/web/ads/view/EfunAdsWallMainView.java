/*
 * Builds the ad-wall screen in code as a FrameLayout: a full-size web view at the bottom of the
 * stack, then, depending on flags in the config entity, a back button at top left, a close button
 * at top right and a "don't show today" bar along the bottom. Every size and margin is derived
 * from the passed window height and from mPortrait, which the constructor sets before any init
 * method runs. The unauthorize flag switches the button images and the bottom bar's style. The
 * getters expose the created views for callers to attach listeners; a view whose section was not
 * built stays null.
 */
package com.talnora.web.ads.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.component.EfunWebView;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.web.ads.EfunAdsWallEntrance;
import com.talnora.web.ads.bean.EfunAdsWallConfigEntity;
import com.talnora.web.ads.view.util.EfunShapeDrawableBuilder;
import com.talnora.web.ads.view.util.SetImageView;

/**
 * 用于广告墙的主界面，主要去承载一个webview
 */
public class EfunAdsWallMainView extends FrameLayout {

	private static final String TAG = EfunAdsWallMainView.class.getName();

	private EfunWebView mWebView;//用于展示网页的SDK内部WEBVIEW

	private ImageView mBackBtn;//web页面的返回按钮
	private ImageView mCloseBtn;//web页面关闭按钮
	private ImageView mCheckBox;//当天不在显示复选框中正确的一侧
	private LinearLayout mDailyHintLayout;//当天不再显示的布局
	private ImageView mUnAuthorizedBackBtn;//当天不在显示复选框为未按正确顺序勾选时显示的返回按钮
	private TextView mDailyHintText;//当天不再显示的文字内容
	private ImageView mAuthorizedDailyHintContent;//当天不再显示的图片内容（按顺序）
	private EfunAdsImageView mUnAuthorizedDailyHintContent;//当天不再显示的图片内容(未按顺序)

	private boolean mPortrait;//是否处于竖屏

	private EfunAdsWallMainView(Context context) {
		super(context);
	}

	public EfunAdsWallMainView(Context context, EfunAdsWallConfigEntity efunAdsWallConfigEntity,int windowsWidth,int windowsHeight) {
		this(context);
		// This must run before the init methods because they all read mPortrait; the context is
		// cast to Activity, so a non-Activity context throws ClassCastException here.
		mPortrait = EfunScreenUtil.getInStance((Activity)context).isPortrait((Activity) context);//获取手机当前的是关屏或是横屏展示

		// The web view is added first so that the buttons and bar added after it are drawn above
		// it in the FrameLayout.
		initWebView(context,efunAdsWallConfigEntity);//初始化webview

		if(efunAdsWallConfigEntity.isShowBackBtn()){
			initBackBtn(context, efunAdsWallConfigEntity,windowsWidth,windowsHeight);//初始化左上角返回按钮
		}else {
			EfunLogUtil.logI(TAG, "不显示返回按钮");
		}

		if(efunAdsWallConfigEntity.isShowCloseBtn()){
			initCloseBtn(context,efunAdsWallConfigEntity,windowsWidth,windowsHeight);//初始化右上角关闭按钮
		}else {
			EfunLogUtil.logI(TAG, "不显示关闭按钮");
		}

		if(efunAdsWallConfigEntity.isShowDailyHint()){
			initDailyHint(context,efunAdsWallConfigEntity,windowsWidth,windowsHeight);//初始化底部当天不在显示
		}else {
			EfunLogUtil.logI(TAG, "不显示当天不在显示部分");
		}

	}

	/**
	 * 初始化webview
	 * @param context
	 */
	private void initWebView(Context context,EfunAdsWallConfigEntity efunAdsWallConfigEntity) {
		mWebView = new EfunWebView(context);
		WebSettings webSettings=mWebView.getSettings();

		webSettings.setDisplayZoomControls(false);

		webSettings.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放

		webSettings.setJavaScriptEnabled(true);//设置js

		//缓存模式如下：
			//LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
			//LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
			//LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
			//LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
		if (EfunLocalUtil.isNetworkAvaiable(context)) {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}else {
			EfunLogUtil.logI(TAG, "广告墙检测到无网络链接，使用本地缓存。");
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// Mixed-content mode exists only from API 21, so older versions skip the call.
		if(Build.VERSION.SDK_INT >= 21){
            //5.0的权限处理
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

		addView(mWebView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	}

	/**
	 * 初始化返回按钮
	 * @param context
	 */
	private void initBackBtn(Context context, EfunAdsWallConfigEntity efunAdsWallConfigEntity,int windowsWidth,int windowsHeight) {
		mBackBtn = new ImageView(context);
		mBackBtn.setScaleType(ImageView.ScaleType.FIT_START);
		int backBtnWidth = 0;
		int backBtnHeigth = 0;
		boolean unauthorize = efunAdsWallConfigEntity.isUnauthorize();
		float closeButtonHeightPercentage = efunAdsWallConfigEntity.getCloseButtonHeightPercentage();//获取关闭按钮大小占比，若为0使用默认配置
		// Authorized back buttons are wider than tall (about 4:3), while unauthorized ones are
		// square. With percentage 0.05 and height 1000, the first gives 50x66 and the second
		// 50x50; with percentage 0 in portrait, the defaults give 1000/16=62 by 1000/21=47.
		if(!unauthorize) {
			mBackBtn.setBackgroundDrawable(SetImageView.setClickState(context,
					"efun_kr_back_web_down",
					"efun_kr_back_web_up"));
			if (closeButtonHeightPercentage != 0) {//使用控制类传进来的wenview关闭按钮大小占屏幕的比例来设置按钮大小
				backBtnHeigth = (int) (windowsHeight * closeButtonHeightPercentage);
				backBtnWidth = (int) (backBtnHeigth * 1.33f);
			} else {//使用默认配置，根据手机类型和屏幕像素设置按钮
				if (mPortrait) {
					backBtnHeigth = windowsHeight / 21;
					backBtnWidth = windowsHeight / 16;
				} else {
					backBtnHeigth = windowsHeight / 13;
					backBtnWidth = windowsHeight / 10;
				}
			}
		}else {
			mBackBtn.setBackgroundDrawable(SetImageView.setClickState(context,
					"sdk_btn_back_d",
					"sdk_btn_back"));
			if (closeButtonHeightPercentage != 0) {//使用控制类传进来的wenview关闭按钮大小占屏幕的比例来设置按钮大小
				backBtnHeigth = (int) (windowsHeight * closeButtonHeightPercentage);
				backBtnWidth = backBtnHeigth;
			} else {//使用默认配置，根据手机类型和屏幕像素设置按钮
				if (mPortrait) {
					backBtnHeigth = windowsHeight / 21;
					backBtnWidth = windowsHeight / 21;
				} else {
					backBtnHeigth = windowsHeight / 13;
					backBtnWidth = windowsHeight / 13;
				}
			}
		}

		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(backBtnWidth, backBtnHeigth);
		// Both margins come from the window height, applied as chained integer divisions: a
		// portrait height of 1920 gives left 1920/13/5=29 and top 1920/10/6=32.
		int leftMargin = windowsHeight;
		int topMargin = windowsHeight;
		if(mPortrait){
			leftMargin = leftMargin / 13 / 5;
			topMargin = topMargin / 10 / 6;
		}else {
			leftMargin = leftMargin / 12 / 6;
			topMargin = topMargin / 10 / 6;
		}
		backParams.leftMargin = leftMargin;
		backParams.topMargin = topMargin;
		addView(mBackBtn, backParams);
	}

	/**
	 * 初始化关闭按钮
	 * @param context
	 */
	private void initCloseBtn(Context context, EfunAdsWallConfigEntity efunAdsWallConfigEntity,int windowsWidth,int windowsHeight) {
		mCloseBtn = new ImageView(context);
		int closeBtnWidth = 0;
		int closeBtnHeight = 0;
		float closeButtonHeightPercentage = efunAdsWallConfigEntity.getCloseButtonHeightPercentage();//获取关闭按钮大小占比，若为0使用默认配置
		EfunAdsWallEntrance.AdsWallType adsWallType = efunAdsWallConfigEntity.getAdsWallType();//判断是否是老定时功能，若是使用老定时功能的关闭样式
		// Only SYSTEM_NOTICE and ADVERTISE_WALL set an image and size; any other type leaves width
		// and height at 0, so the button is added with no size and no background.
		if(adsWallType == EfunAdsWallEntrance.AdsWallType.SYSTEM_NOTICE) {//若是使用老定时功能的关闭样式
			mCloseBtn.setBackgroundDrawable(SetImageView.setClickState(context,
					"efun_kr_close_top_down",
					"efun_kr_close_top_up"));
			if (closeButtonHeightPercentage != 0) {//使用控制类传进来的wenview关闭按钮大小占屏幕的比例来设置按钮大小
				closeBtnHeight = (int) (windowsHeight * closeButtonHeightPercentage);
			} else {//使用默认配置，根据手机类型和屏幕像素设置按钮
				if (mPortrait) {
					closeBtnHeight = windowsHeight / 21;
				} else {
					closeBtnHeight = windowsHeight / 13;
				}
			}
			// The width is taken after either height branch, so SYSTEM_NOTICE buttons always have
			// a ratio of 1.33 to 1, e.g. height 47 gives width 62.
			closeBtnWidth = (int) (closeBtnHeight * 1.33f);
		}else if(adsWallType == EfunAdsWallEntrance.AdsWallType.ADVERTISE_WALL){//若不是使用老定时功能的关闭样式
			mCloseBtn.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,"efun_web_close"));
			if (closeButtonHeightPercentage != 0) {//使用控制类传进来的wenview关闭按钮大小占屏幕的比例来设置按钮大小
				closeBtnHeight = (int) (windowsHeight * closeButtonHeightPercentage);
				closeBtnWidth = closeBtnHeight;
			} else {//使用默认配置，根据手机类型和屏幕像素设置按钮
				if (mPortrait) {
					closeBtnWidth = windowsHeight / 16;
					closeBtnHeight = windowsHeight / 16;
				} else {
					closeBtnWidth = windowsHeight / 10;
					closeBtnHeight = windowsHeight / 10;
				}
			}
		}

		FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeBtnWidth, closeBtnHeight);
		// END gravity places the button at the right edge; its margins mirror the back button's
		// formula, so the two buttons sit symmetrically.
		closeParams.gravity = Gravity.END;
		int rightMargin = windowsHeight;
		int topMargin = windowsHeight;
		if(mPortrait){
			rightMargin = rightMargin / 13 / 5;
			topMargin = topMargin / 10 / 6;
		}else {
			rightMargin = rightMargin / 12 / 6;
			topMargin = topMargin / 10 / 6;
		}
		closeParams.rightMargin = rightMargin;
		closeParams.topMargin = topMargin;
		addView(mCloseBtn, closeParams);
	}

	/**
	 * 初始化底部当天不在显示布局
	 * @param context
	 */
	private void initDailyHint(Context context, EfunAdsWallConfigEntity efunAdsWallConfigEntity,int windowsWidth,int windowsHeight) {
		// This method only creates the container; the branch method below fills it, styles it and
		// adds it to this view.
		mDailyHintLayout = new LinearLayout(context);
		mDailyHintLayout.setOrientation(LinearLayout.HORIZONTAL);
		mDailyHintLayout.setGravity(Gravity.CENTER_VERTICAL);

		if(!efunAdsWallConfigEntity.isUnauthorize()){//true：一级页面（按正确顺序勾选），false：二级页面（未按正确顺序勾选）
			initAuthorizedDailyLayout(context,efunAdsWallConfigEntity,windowsWidth,windowsHeight);//初始化底部当天不在显示布局（按正确顺序）
		}else {
			initUnAuthorizedDailyLayout(context,efunAdsWallConfigEntity,windowsWidth,windowsHeight);//初始化底部当天不在显示布局（未按正确顺序）
		}
	}

	/**
	 * 初始化底部当天不在显示布局（按正确顺序）
	 */
	private void initAuthorizedDailyLayout(Context context, EfunAdsWallConfigEntity efunAdsWallConfigEntity,int windowsWidth,int windowsHeight) {
		GradientDrawable gradientDrawable = EfunShapeDrawableBuilder.makeShapeDrawable(context,efunAdsWallConfigEntity);
		mDailyHintLayout.setBackgroundDrawable(gradientDrawable);
		int hintHeight = 0;
		int marginBottom = 0;
		float dailyHintHeightPercentage = efunAdsWallConfigEntity.getDailyHintHeightPercentage();//获取当天不在显示大小占比，若为0使用默认配置
		// With percentage 0.06 and height 1000, the bar is 60 px tall with a 20 px bottom margin,
		// and that margin is reused as the left margin further down.
		if (dailyHintHeightPercentage != 0) {//设置高度在控制控制类传进来的参数
			hintHeight = (int) (windowsHeight * dailyHintHeightPercentage);
			marginBottom = hintHeight / 3;
		} else {//使用默认配置，根据手机类型和屏幕像素设置按钮
			if (mPortrait) {
				hintHeight = windowsHeight / 15;
				marginBottom = windowsHeight / 30;
			} else {
				hintHeight = windowsHeight / 9;
				marginBottom = windowsHeight / 25;
			}
		}

		// With WRAP_CONTENT width, the rounded bar is only as wide as the checkbox plus hint, and
		// it floats off the bottom-left corner.
		FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, hintHeight);
		linearLayoutParams.bottomMargin = marginBottom;
		linearLayoutParams.leftMargin = marginBottom;
		linearLayoutParams.gravity = Gravity.BOTTOM;

		// Children of the horizontal layout are placed left to right in the order they are added,
		// so the checkbox always comes before the hint.
		addCheckBox(context,efunAdsWallConfigEntity,hintHeight,mDailyHintLayout);

		addDailyHint(context,efunAdsWallConfigEntity,hintHeight,mDailyHintLayout);

		addView(mDailyHintLayout, linearLayoutParams);
	}

	/**
	 * 初始化底部当天不在显示布局（未按正确顺序）
	 */
	private void initUnAuthorizedDailyLayout(Context context, EfunAdsWallConfigEntity efunAdsWallConfigEntity,int windowsWidth,int windowsHeight) {
		mDailyHintLayout.setBackgroundColor(Color.BLACK);
		mDailyHintLayout.setAlpha(0.8f);
		int hintHeight = 0;
		float dailyHintHeightPercentage = efunAdsWallConfigEntity.getDailyHintHeightPercentage();//获取当天不在显示大小占比，若为0使用默认配置
		if (dailyHintHeightPercentage != 0) {//设置高度在控制控制类传进来的参数
			hintHeight = (int) (windowsHeight * dailyHintHeightPercentage);
		} else {//使用默认配置，根据手机类型和屏幕像素设置按钮
			if (mPortrait) {
				// The integer division happens before multiplying: height 1000 gives 1000/20=50,
				// then 50*1.5=75; a landscape height of 1080 gives 1080/14=77, then 115.5, which
				// truncates to 115.
				hintHeight = (int) (windowsHeight / 20 * 1.5);
			} else {
				hintHeight = (int) (windowsHeight / 14 * 1.5);
			}
		}

		// The unauthorized bar spans the full width at 80% opacity, unlike the wrap-content
		// rounded bar in the authorized branch.
		FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, hintHeight);
		linearLayoutParams.gravity = Gravity.BOTTOM;

		addCheckBox(context,efunAdsWallConfigEntity,hintHeight,mDailyHintLayout);

		addDailyHint(context,efunAdsWallConfigEntity,hintHeight,mDailyHintLayout);

		// The back button is added last so that it takes the remaining width and can sit at the
		// far right.
		addUnAuthorizedBackBtn(context,efunAdsWallConfigEntity,hintHeight,mDailyHintLayout);

		addView(mDailyHintLayout, linearLayoutParams);
	}

	private void addDailyHint(Context context, EfunAdsWallConfigEntity efunAdsWallConfigEntity,int hintHeight,LinearLayout linearLayout) {
		String dailyHintText = efunAdsWallConfigEntity.getDailyHintText();
		boolean unauthorize = efunAdsWallConfigEntity.isUnauthorize();
		// Non-empty text replaces the image. Its size is set in raw pixels at half the bar height:
		// a 60 px bar gives 30 px text with 12 px side margins.
		if(!TextUtils.isEmpty(dailyHintText)){//文字展示
			mDailyHintText = new TextView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = (int) (hintHeight*0.2f);
			layoutParams.leftMargin = (int) (hintHeight*0.2f);
			mDailyHintText.setText(dailyHintText);
			mDailyHintText.setSingleLine();
			mDailyHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintHeight*0.5f);
			mDailyHintText.setTextColor(efunAdsWallConfigEntity.getDailyHintTextColor());
			linearLayout.addView(mDailyHintText, layoutParams);
		}else {//图片展示
			// The image keeps a fixed ratio of 6.475 to 1: a 60 px bar gives height 36 and width
			// 233.
			int dailyHintImageHeight = (int) (hintHeight * 0.6f);
			int dailyHintImageWidth = (int) (dailyHintImageHeight * 6.475f);
			LinearLayout.LayoutParams hintImageParams = new LinearLayout.LayoutParams(dailyHintImageWidth, dailyHintImageHeight);//设置图片布局参数
			hintImageParams.leftMargin = (int) (hintHeight*0.2f);//设置图片的左边距

			// On the unauthorized black bar, the image is drawn through EfunAdsImageView, which
			// renders it as a white silhouette; the authorized branch shows the drawable as is.
			if(unauthorize) {//如果是未按正确顺序勾选
				mUnAuthorizedDailyHintContent = new EfunAdsImageView(context);
				mUnAuthorizedDailyHintContent.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), EfunResourceUtil.findDrawableIdByName(context,"efun_kr_word")));
				linearLayout.addView(mUnAuthorizedDailyHintContent, hintImageParams);
			}else {
				mAuthorizedDailyHintContent = new ImageView(context);
				mAuthorizedDailyHintContent.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,"efun_kr_word"));
				linearLayout.addView(mAuthorizedDailyHintContent,hintImageParams);
			}
		}
	}

	/**
	 * 添加未按正确顺序勾选的返回按钮
	 */
	private void addUnAuthorizedBackBtn(Context context, EfunAdsWallConfigEntity efunAdsWallConfigEntity,int hintHeight,LinearLayout linearLayout) {
		int buttonheight = (int) (hintHeight*0.6f);
		mUnAuthorizedBackBtn = new ImageView(context);
		mUnAuthorizedBackBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(context,"sdk_btn_input_del"));

		// The nested vertical layout fills the width left after the checkbox and hint, so the END
		// gravity on the button pushes it to the bar's right edge, vertically centered.
		LinearLayout linearLayout2 = new LinearLayout(context);
		linearLayout2.setOrientation(LinearLayout.VERTICAL);
		linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonheight, buttonheight);
		layoutParams.gravity = Gravity.END;
		layoutParams.rightMargin = (int) (hintHeight*0.2f);
		linearLayout2.addView(mUnAuthorizedBackBtn, layoutParams);
	}

	/**
	 * 添加勾选框
	 */
	private void addCheckBox(Context context, EfunAdsWallConfigEntity efunAdsWallConfigEntity,int hintHeight,LinearLayout linearLayout) {
		mCheckBox = new ImageView(context);
		mCheckBox.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,"sdk_checkbox"));
		// A 60 px bar gives a 48 px tall checkbox that is 42 px wide.
		int checkboxHeight = (int) (hintHeight*0.8f);
		int checkboxWidth = (int) (checkboxHeight*0.88f);//checkbox的图片是正方形的1.12：1的没法用
		LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(checkboxWidth, checkboxHeight);//checkbox放在当天不在显示中，随框跟着一起显示
		checkboxParams.leftMargin = (int) (hintHeight*0.2F);//checkbox放在当天不在显示中，随框跟着一起显示
		linearLayout.addView(mCheckBox, checkboxParams);//checkbox放在当天不在显示中，随框跟着一起显示
	}

	/**
	 * Each field below is assigned only in its init method, so a getter returns null when the
	 * matching config flag was off.
	 */
	public EfunWebView getWebView() {
		return mWebView;
	}

	public ImageView getBackBtn() {
		return mBackBtn;
	}

	public ImageView getCloseBtn() {
		return mCloseBtn;
	}

	public ImageView getCheckBox() {
		return mCheckBox;
	}

	public ImageView getUnAuthorizedBackBtn() {
		return mUnAuthorizedBackBtn;
	}

	/**
	 * Only one of the three hint views is ever created, because addDailyHint builds either text or
	 * one of the two image kinds. The checks pick whichever exists, and return null when the bar
	 * was not shown.
	 */
	public View getDailyHintContent() {
		View view = null;
		if(mAuthorizedDailyHintContent != null){
			view = mAuthorizedDailyHintContent;
		}else if(mDailyHintText != null){
			view = mDailyHintText;
		}else if(mUnAuthorizedDailyHintContent != null){
			view = mUnAuthorizedDailyHintContent;
		}
		return view;
	}
}
