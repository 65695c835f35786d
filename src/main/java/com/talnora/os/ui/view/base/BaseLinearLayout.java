/*
 * A base vertical layout that, when constructed, reads screen size and orientation from the UI
 * helper, records app and language settings, and derives shared sizing values that subclasses use
 * for layout and text. It also resolves language-prefixed string and drawable resources by name.
 * Each time a layout is built, its orientation is pushed into the global Controls instance.
 */
package com.talnora.os.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 界面基础parent布局 包含一些切面信息
 * 
 */
public class BaseLinearLayout extends LinearLayout {
    public String language;

    protected Context mContext;
    
    /**
     * 应用程序所选平台
     */
    protected String appPlatform;
    
    /**
     * 横竖屏索引，竖屏为1，横屏为0
     */
    protected int index;
    
    /**
     * flag，用于标识屏幕横竖版
     */
    
    protected boolean isPortrait;
    
    /**
     * 屏幕宽度
     */
    protected int mWidth;

    /**
     * 屏幕高度
     */
    protected int mHeight;

    /**
     * 是否是某个宽度以内的屏幕？判断是否是手机分辨率，用作相对布局判断
     */
    protected boolean isPhone;
    
    
    /**

     * 通用按钮默认文字大小

     */

    public static float mTextSize;
    
    /**
     * 布局中元素默认偏移大小
     */
    protected int marginSize;
    
    protected int mLayoutMarginSize;
    
    protected EfunUIHelper mScreen;
    
    protected String version;
    protected String packageName;
    
    public BaseLinearLayout(Context context) {
	super(context);
	this.init(context);
		
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
	this.init(context);
    }
    
   
    /**
     * The parameter hides the field until the field is assigned, so the lookups before that use
     * the parameter. isPhone is called virtually, so a subclass override runs here.
     */
    private void init(Context mContext) {
        appPlatform=EfunResConfiguration.getAppPlatform(mContext);
        version=EfunLocalUtil.getVersionName(mContext);
        packageName=mContext.getPackageName();
        this.mContext=mContext;
        language=EfunResConfiguration.getSDKLanguage(this.mContext).toLowerCase();
        mScreen=EfunUIHelper.getInstance(this.mContext);
        isPortrait=mScreen.isPortrait();
        
        //设置窗口的方向标识，用于登录，注册区分横竖版
        Controls.instance().setPortrait(isPortrait);
        mWidth=mScreen.getPxWidth();
        mHeight=mScreen.getPxHeight();
        
        this.isPhone=isPhone(mContext);
        
        // Portrait sizes follow the width and landscape sizes follow the height. A 1080x1920
        // portrait screen gives marginSize 54, text size 32.4 and layout margin 50; the same
        // screen in landscape, 1920x1080, gives marginSize 38 and again 32.4 and 50. mTextSize is
        // static, so the latest layout's value applies to all instances.
        if(isPortrait){
        	marginSize=mWidth/20;
            index=1;
            mTextSize=mWidth*0.03f;
            mLayoutMarginSize = (int) (mWidth * .047);
        }else{
        	marginSize=mWidth/50;
            index=0;
            mTextSize=mHeight*0.03f;
            mLayoutMarginSize = (int) (mHeight * .047);
        }
    }

    /**
     * 根据屏幕尺寸判断是手机还是平板，大于5寸当做是平板，否则当成是手机
     * 
     * @return
     * 判断是否是手机
     */
    public boolean isPhone(Context context) {
    // The context must be an Activity for the cast to succeed. The diagonal in inches comes from
    // pixels divided by dpi: 1080x1920 at 480 dpi is 2.25 by 4 inches, about 4.59 diagonal, so the
    // result is true; 1600x2560 at 320 dpi is about 9.43, so the result is false.
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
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

    /**
     * 将数组转化为颜色，必须是3个元素
     * @param color
     * @return
     */
    public int color(int[] color){
	// Uses the first three entries as red, green and blue; a shorter array throws.
	return Color.rgb(color[0], color[1], color[2]);
    }
    
    public int createDrawable(String drawableName){
	return EfunResourceUtil.findDrawableIdByName(mContext, drawableName);
    }
    
    public String createString(String str){
	
		// Reads the language again on each call and looks up the string named language_key, for
		// example en_title for the key title. With no language set, it logs an error and returns
		// an empty string.
		String language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
		if (!TextUtils.isEmpty(language)) {
				language=language+"_"+str;
				
				return EfunResourceUtil.findStringByName(mContext, language);
		    }else{
		    	EfunLogUtil.logE("sdk has not set the value of language,please check it!");
		    	return "";
		    }
    }
	
	/**
	 * 获取自定义标题View
	 * @return
	 */
	public BaseTitleView getTitleView(){
		// Returns null here, so callers must handle a missing title view unless a subclass
		// overrides this method.
		return null;
	}
    
}
