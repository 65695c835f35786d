/*
 * Lays out a centered dialog-style frame sized from the screen dimensions computed by
 * BaseLinearLayout, then lets subclasses fill it. Construction first runs the parent setup, then
 * init builds a vertical tree: this view centers totalLayout, which holds an optional navigation
 * row (back button on the left, title button on the right), then mContainerLayout, which in turn
 * holds an optional centered linearLayout. The abstract hooks are called during construction,
 * before any subclass constructor body runs, so their answers must not rely on subclass fields.
 * The computed sizes are also published in static fields shared by all instances.
 */
package com.talnora.os.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.ui.view.UnLineTextView;
import com.talnora.os.utils.res.drawable.BitmapUtil;

import java.lang.ref.SoftReference;

/**
 * 主界面容器样式界面
 * 
 */

public abstract class BaseFrameLayout extends BaseLinearLayout {

    /**
     * 主界面容器
     */
    protected LinearLayout mContainerLayout;

    /**
     * Hides the isPhone field of BaseLinearLayout. Code in this class reads this copy, which is
     * set in init.
     */
    protected boolean isPhone;

    /**
     * 用于计算手机的宽高，用于具体数据的判断
     */

    static public int mContainerWidth;
    /**
     * These are static, so each new frame overwrites them for every reader; they hold the sizes of
     * the most recently built frame.
     */
    static public int mContainerHeight;
    static public int mButtonWidth;
    static public int mButtonHeight;

    /**
     * 返回上一级按钮
     */

    protected BaseButtonView backViewBtn;
    protected UnLineTextView userManagerView;
    // 标题
    protected BaseButtonView baseTitleButton;
    protected LinearLayout linearLayout;
    protected LinearLayout.LayoutParams params = null;

    protected BaseButtonView efunlogo;
    
    protected RelativeLayout baseContentLayout;
    protected RelativeLayout.LayoutParams layoutParams;

    /***
     * 
     * @param context
     */

    public BaseFrameLayout(Context context) {
	super(context);

	this.setContentDescription("BaseFrameLayout");
	init();
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setContentDescription("BaseFrameLayout");
	init();
    }

    private void init() {

	this.setBackgroundColor(Color.TRANSPARENT);

	this.setOrientation(LinearLayout.VERTICAL);

	LinearLayout totalLayout = new LinearLayout(mContext);
	
	totalLayout.setOrientation(LinearLayout.VERTICAL);

	this.isPhone = isPhone(this.mContext);
	// Landscape ratios are computed first and replaced in portrait. A 1920x1080 landscape screen
	// gives a 1555x1038 total and a 940x119 button; a 1080x1920 portrait screen gives a 1036x1382
	// total and a 937x117 button.
	int totalHeight = (int) (0.962 * mHeight);
	int totalWidth = (int) (0.81 * mWidth);
	mButtonWidth = (int) (totalWidth * 0.605);
	mButtonHeight = (int) (totalHeight * 0.115);
	if (isPortrait) {
	    totalHeight = (int) (0.72 * mHeight);
	    totalWidth = (int) (0.96 * mWidth);
	    mButtonWidth = (int) (totalWidth * 0.905);
	    mButtonHeight = (int) (totalHeight * 0.085);
	}
	
	mContainerHeight = totalHeight;
	mContainerWidth = totalWidth;
	
	// 设置边框背景
	if (isPortrait) {
	    // The frame background is set only when the drawable resource for the current orientation
	    // exists (nonzero id); otherwise totalLayout has no background.
	    if (EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_mobile_portrait_bg") != 0) {
		SoftReference<Bitmap> bg = BitmapUtil.getBitmapById(mContext, "efun_ui_mobile_portrait_bg",
			totalWidth, totalHeight);
		totalLayout.setBackgroundDrawable(new SoftReference<Drawable>(new BitmapDrawable(
			bg.get())).get());
	    }
	} else {
	    if (EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_mobile_landscape_bg") != 0) {
		SoftReference<Bitmap> bg = BitmapUtil.getBitmapById(mContext, "efun_ui_mobile_landscape_bg",
			totalWidth, totalHeight);
		totalLayout.setBackgroundDrawable(new SoftReference<Drawable>(new BitmapDrawable(
			bg.get())).get());
	    }
	}
	
	totalLayout.setContentDescription("layout");
	
	params = new LayoutParams(totalWidth, totalHeight);
	params.gravity = Gravity.CENTER;
	
	this.setGravity(Gravity.CENTER);
	
	addView(totalLayout, params);
	if (getLayoutContent()) {
	    
	    // 添加，返回，标题
	    RelativeLayout navigateLayout = new RelativeLayout(mContext);

	    navigateLayout.setContentDescription("navigateLayout");
	    
	    // The row height is 1.1 times the button height, with a top padding of a quarter of that
	    // height. With mButtonHeight 119, the row is 130px tall with 29px of padding.
	    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
		    LayoutParams.MATCH_PARENT, (int) (mButtonHeight * 1.1));
	    
	    navigateLayout.setPadding(mLayoutMarginSize, (int) (mButtonHeight * .25), mLayoutMarginSize, 0);
	    
	    totalLayout.addView(navigateLayout, relativeLayoutParams);
	    
	    if (getBackBtn()) {
		// The back button gets no content name, so invalidateView adds no children and it shows
		// only its selector background. It is a square of 0.9 button height on the left.
		backViewBtn = new BaseButtonView(mContext);

		backViewBtn.setContentDescription("backViewBtn");
		
		backViewBtn.setImagetoNull("efun");
		backViewBtn.setBackgroundColor(Color.BLACK);
		
		backViewBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,
			"efun_ui_mobile_back_btn_selecter"));

		backViewBtn.invalidateView();
		layoutParams = new RelativeLayout.LayoutParams((int) (mButtonHeight * .9),
			(int) (mButtonHeight * .9));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		navigateLayout.addView(backViewBtn, layoutParams);
	    }

	    if (!TextUtils.isEmpty(getTitleName())) {

		// The title is shown only for a non-empty title name, which invalidateView turns into a
		// localized string. Its width is 0.4 of the button width, so 376px for a 940px button.
		baseTitleButton = new BaseButtonView(mContext);
		baseTitleButton.setContentDescription("baseTitleButton");
		baseTitleButton.setContentName(getTitleName());

		baseTitleButton.setTextSize("efun");

		if (Controls.instance().getTextViewColor()) {
		    baseTitleButton
			    .setContentNameColor("titlecolor");
		}
		baseTitleButton.setBackgroundResource(createDrawable("efun_ui_mobile_top_title"));
		baseTitleButton.invalidateView();
		layoutParams = new RelativeLayout.LayoutParams((int) (mButtonWidth * 0.4),
			(int) (mButtonHeight * 0.89));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		navigateLayout.addView(baseTitleButton, layoutParams);

	    }

	}
	mContainerLayout = new LinearLayout(mContext);

	mContainerLayout.setOrientation(LinearLayout.VERTICAL);
	mContainerLayout.setContentDescription("mContainerLayout");
	// The content area takes 90% of the frame width and fills its height. The top margin depends
	// on the mode, and the bottom margin is always about two thirds of the button height, 78px for
	// 117.
	params = new LayoutParams((int) (totalWidth * 0.90), LayoutParams.MATCH_PARENT);
	
	if (isKeepTabTitleWidth()) {
	    params.setMargins(0, (int) (mButtonHeight *0.67), 0, (int) (mButtonHeight * .667));
	} else if (isPortrait) {
	    params.setMargins(0, (int) (mButtonHeight * .4), 0, (int) (mButtonHeight * .667));
	} else {
	    params.setMargins(0, (int) (mButtonHeight * .0), 0, (int) (mButtonHeight * .667));
	}
	
	totalLayout.setGravity(Gravity.CENTER);
	totalLayout.addView(mContainerLayout, params);
	
	// The same hook as the navigation row is read again here. Subclasses can add their views to
	// this centered inner layout through the protected field.
	if (getLayoutContent()) {
	    linearLayout = new LinearLayout(mContext);
		linearLayout.setContentDescription("linearLayout");
	    linearLayout.setOrientation(LinearLayout.VERTICAL);
	    linearLayout.setGravity(Gravity.CENTER);
	    LayoutParams lp = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    mContainerLayout.setGravity(Gravity.CENTER);
	    mContainerLayout.addView(linearLayout, lp);
	    
	}
    }

    /**
     * 用来判断是否需要添加布局内容
     * 
     * @return
     */
    protected abstract boolean getLayoutContent();

    /**
     * 判断是否需要添加返回按钮
     * 
     * @return
     */
    protected abstract boolean getBackBtn();

    /**
     * 顶部标题名称
     * 
     * @return
     */
    public abstract String getTitleName();
    
    /**
     * 是否保留标题栏的上边距
     * 
     * @return
     */
    public abstract boolean isKeepTabTitleWidth();
    
    /**
     * Runs the same diagonal test as the parent method, without its telephony lookup. Because
     * BaseLinearLayout's init calls isPhone virtually, this version also sets the parent's flag
     * for frames.
     */
    @Override
    public boolean isPhone(Context context) {
	DisplayMetrics dm = new DisplayMetrics();
	((Activity) context).getWindowManager().getDefaultDisplay()
		.getMetrics(dm);
	int screenWidth = dm.widthPixels;
	int screenHeight = dm.heightPixels;
	
	int densityDPI = dm.densityDpi;
	double x = (((float) screenWidth) / densityDPI);
	double y = (((float) screenHeight) / densityDPI);

	// 屏幕尺寸
	double screenInches = Math.sqrt(x * x + y * y);
	if (screenInches <= 5.0) {
	    return true;
	} else {
	    return false;
	}

    }
}
