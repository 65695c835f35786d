/*
 * Creates an input field whose background, text and hint colors are looked up by resource name at
 * construction, with text size and side padding scaled from BaseFrameLayout.mTextSize. Callers can
 * later switch among three background widths through setIntputViewNum, and can fetch localized
 * strings through createString.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;

public class BaseSingleInputView extends EditText {
	
	private int mIntputViewNum;
	public static final int LONG_INPUT_VIEW=0;
	public static final int MIDDLE_INPUT_VIEW=1;
	public static final int SHORT_INPUT_VIEW=2;
	
    private Context mContext;
	public BaseSingleInputView(Context context) {
		super(context);
        mContext = context;
		init();
	}


	private void init() {
		
		setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_input_phone_long"));
		setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_phoneinput")));
		setHintTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_hint_phoneinput")));
		// Text size is four thirds of the shared base size, so a base of 12 px gives 16 px.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseFrameLayout.mTextSize * 16f / 12f);
		// Only left and right padding are set, each equal to the base size truncated to an int.
		setPadding((int)BaseFrameLayout.mTextSize,0,(int)BaseFrameLayout.mTextSize, 0);
	}
	
	public String createString(String name){
		// The lowercased language tag prefixes the key, so "en" turns "title" into "en_title"; an
		// empty tag leaves the name unchanged.
		String sdkName=EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
		if (!TextUtils.isEmpty(sdkName)) {
			name=sdkName+"_"+name;
		}
		return EfunResourceUtil.findStringByName(mContext, name);
	}
	
	public void setIntputViewNum(int intputViewNum) {
		this.mIntputViewNum = intputViewNum;
		if(mIntputViewNum == SHORT_INPUT_VIEW){
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_input_phone_short"));
		}else if(mIntputViewNum == MIDDLE_INPUT_VIEW){
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_input_phone_middle"));
		}else{
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_input_phone_long"));
		}
	}
}
