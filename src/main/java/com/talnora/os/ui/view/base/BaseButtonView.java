/*
 * Builds a RelativeLayout-based button whose children are created only when invalidateView is
 * called, using settings stored earlier by the setters. The content is either a bold, centered
 * TextView showing a localized string or, when ImagetoNull is non-null, a centered ImageView whose
 * background is the named drawable. Optional left and right icons are added at the parent edges,
 * vertically centered, when mBtnType selects them and both their name and size are set. The text
 * and color setters affect the TextView only after it exists.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.utils.res.drawable.BitmapUtil;

public class BaseButtonView extends BaseRelativeLayout {

	/**
	 * Values for mBtnType. The default 0 selects no side icon and, for image content, adds a 2px
	 * margin.
	 */
	public static final int BUTTON_TYPE_LEFT = 1;
	public static final int BUTTON_TYPE_RIGHT = 2;
	public static final int BUTTON_TYPE_ALL = 3;
	
	private TextView contentIV;
	private ImageView contentIm;
	
	
	private ImageView leftIV;
	private ImageView rightIV;
	//选择类型，左按钮，右按钮或者全部
	private int mBtnType;
	
	
	//按钮尺寸
	private int[] mLeftSize;
	/**
	 * Each size array is read as {width, height} in pixels, and only the first two entries are
	 * used.
	 */
	private int[] mRightSize;
	private int[] mContentSize;
	
	//按钮资源文件名称
	private String mLeftName;
	/**
	 * Drawable names for the icons and the image content, or a string key for text content. A null
	 * mContentName skips the content entirely.
	 */
	private String mRightName;
	private String mContentName;


	// 专门设计给google按钮使用的，居中
	private boolean googleIsRigth = false;

	

	/**
	 * 按钮显示不用文字信息
	 */
    private String ImagetoNull;
    /**
     * When true, the text is drawn at 14/12 of the base size instead of 16/12.
     */
    private boolean isOtherBtn;
    
    
    /**
     * 字体大小值
     */
    private String textSize;

	/**
	 * 文字颜色类型
	 */
	private String contentNameColor;

	
	public String getImagetoNull() {
		return ImagetoNull;
	}

	public void setImagetoNull(String imagetoNull) {
		ImagetoNull = imagetoNull;
	}

	public boolean isOtherBtn() {
		return isOtherBtn;
	}

	public void setOtherBtn(boolean isOtherBtn) {
		this.isOtherBtn = isOtherBtn;
	}

	public String getTextSize() {
		return textSize;
	}

	public void setTextSize(String textSize) {
		this.textSize = textSize;
	}
	
	public String getContentNameColor() {
		return contentNameColor;
	}

	public void setContentNameColor(String contentNameColor) {
		this.contentNameColor = contentNameColor;
	}

	public BaseButtonView(Context context) {
		super(context);
	}
	
	public BaseButtonView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}

	public BaseButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public boolean getGoogleIsRigth() {
		return googleIsRigth;
	}

	public void setGoogleIsRigth(boolean googleIsRigth) {
		this.googleIsRigth = googleIsRigth;
	}

	/**
	 * Each call builds and adds new children from the current settings, so every setter that
	 * shapes the layout must run before it.
	 */
	public void invalidateView(){
		init();
	}
	
	/**
	 * 
	 * 需要配合 setBtnType，setLeftSize等一系列方法使用
	 */
	private void init(){
		//创建元素
		if(mContentName!=null){
			//画按钮上的文字
			if(getImagetoNull()==null){
				contentIV = new TextView(mContext);
				contentIV.setText(createString(mContentName));
				if(Controls.instance().getTextViewColor()){

					// Named color resources are used only when the Controls flag is on. Any other
					// key falls back to a state-dependent color list, and with the flag off the
					// text is white.
					if("threelogin".equals(getContentNameColor())){
						contentIV.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_threelogin")));
					}else if("titlecolor".equals(getContentNameColor())){
						contentIV.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_titlecolor")));
					}else{
						contentIV.setTextColor(getResources()
								.getColorStateList(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_button")));
					}
				}else{
					//白色
					contentIV.setTextColor(0xffffffff);
				}
				//加粗
				contentIV.getPaint().setFakeBoldText(true);
				
				//根据按钮类型设置字体大小
				if(isOtherBtn()){
					// With mTextSize 24, the text is 28px here and 32px below, with 12px of side
					// padding on each side.
					contentIV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f*mTextSize/12f);
				}else{
					contentIV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f*mTextSize/12f);
				}
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				
				//左右各保留半个文字的空白
				contentIV.setPadding((int)(0.5*mTextSize), 0, (int)(0.5*mTextSize), 0);

				//google特殊处理
				if(!getGoogleIsRigth()){
					// The default case centers the wrapped text. The other case replaces params
					// with wrap-width, full-height params that have no centering rule, clears the
					// padding and centers the text by gravity within that height.
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
				}else{
					params = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
					contentIV.setGravity(Gravity.CENTER);
					contentIV.setPadding(0, 0, 0, 0);
				}
				addView(contentIV, params);
			}else{
				contentIm = new ImageView(mContext);
				contentIm.setBackgroundResource(BitmapUtil.createDrawable(mContext, mContentName));
				RelativeLayout.LayoutParams params = null;
				// A null or empty size wraps the drawable; otherwise the array must hold at least
				// two entries.
				if(mContentSize==null||mContentSize.length==0){
					 params = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}else{
					 params = new RelativeLayout.LayoutParams(
							mContentSize[0], mContentSize[1]);
				}
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				
				if(mBtnType == 0){
					params.setMargins(2,2, 2, 2);
				}
				addView(contentIm, params);
			}
		}
		
		//画按钮右边的小图标
		if((mBtnType == BUTTON_TYPE_RIGHT || mBtnType == BUTTON_TYPE_ALL)
				&& mRightName != null && mRightSize != null){
			rightIV = new ImageView(mContext);
			rightIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, mRightName));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					mRightSize[0], mRightSize[1]);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.rightMargin = marginSize;
			addView(rightIV, params);
		}
		
		//画按钮左边的小图标
		if((mBtnType == BUTTON_TYPE_LEFT || mBtnType == BUTTON_TYPE_ALL)
				&& mLeftName != null && mLeftSize != null){
			leftIV = new ImageView(mContext);
			leftIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, mLeftName));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					mLeftSize[0], mLeftSize[1]);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.leftMargin = marginSize;
			addView(leftIV, params);
		}
	}

	/**
	 * Measures the current text width in pixels with the TextView's own paint, so the result
	 * reflects the bold flag and pixel size set in init. This needs init to have taken the text
	 * branch, or contentIV is null.
	 */
	public float getTextViewLength() {
		TextPaint tp = contentIV.getPaint();
		float length = tp.measureText(contentIV.getText().toString());

		return length;
	}

	/**
	 * 设置控件的按钮类型
	 * @param type
	 */
	public void setBtnType(int type){
		this.mBtnType = type;
	}
	
	/**
	 * 设置左按钮的大小
	 * @param leftSize
	 */
	public void setLeftSize(int[] leftSize) {
		this.mLeftSize = leftSize;
	}

	/**
	 * 设置右按钮的大小
	 * @param rightSize
	 */
	public void setRightSize(int[] rightSize) {
		this.mRightSize = rightSize;
	}

	/**
	 * 设置内容的大小
	 * @param contentSize
	 */
	public void setContentSize(int[] contentSize) {
		this.mContentSize = contentSize;
	}

	/**
	 * 设置左按钮的资源
	 * @param leftName
	 */
	public void setLeftName(String leftName) {
		this.mLeftName = leftName;
	}
	
	/**
	 * 设置内容
	 * @param contentName
	 */
	public void setContentName(String contentName) {
		this.mContentName = contentName;
	}
	
	/**
	 * Text and color changes are ignored until init has created the TextView, and they never apply
	 * to image content.
	 */
	public void setBtnText(String text) {
		if (contentIV != null) {
			contentIV.setText(text);
		}
	}


	public void setBtnTextColor(int color){
		if(contentIV != null){
			contentIV.setTextColor(color);
		}
	}

	public void setBtnTextColor(ColorStateList colorStateList){
		if(contentIV != null){
			contentIV.setTextColor(colorStateList);
		}
	}

	/**
	 * 设置右按钮的资源
	 * @param rightName
	 */
	public void setRightName(String rightName) {
		this.mRightName = rightName;
	}
}
