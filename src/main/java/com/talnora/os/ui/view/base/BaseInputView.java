/*
 * Builds a rounded, image-backed vertical panel holding a fixed number of single-line text fields
 * described by subclass hooks. Construction runs the parent setup, then init sets the rounded
 * background. When inputNums() is nonzero, it creates one EditText per index, taking the hint, IME
 * option and password flag at that index from the hook arrays. The fields are kept in creation
 * order so values can be read or written by position. The hooks run during construction, before
 * subclass constructors finish.
 */
package com.talnora.os.ui.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.Controls;

import java.util.ArrayList;

public abstract class BaseInputView extends BaseLinearLayout {

    /**表示只需要一个编辑框，用户登录或者注册使用**/
	public static final int INPUT_NUM_1 = 1;
	/**需要两个编辑框，密码修改、快捷注册，通常只需要设置使用默认的inputsize即可**/
	public static final int INPUT_NUM_2 = 2;
	/**需要三个编辑框，密码修改、用户注册**/
	public static final int INPUT_NUM_3 = 3;
	/**需要四个编辑框，密码找回、用户绑定**/
	public static final int INPUT_NUM_4 = 4;

	/**编辑框集合**/
	private ArrayList<EditText> viewOfArray;
	private boolean isPhoneInput;
	
	
	
	public boolean isPhoneInput() {
		return isPhoneInput;
	}

	public void setPhoneInput(boolean isPhoneInput) {
		this.isPhoneInput = isPhoneInput;
	}

	@SuppressWarnings("deprecation")
	public BaseInputView(Context context) {
		super(context);
		init(context);
	}
	
	public BaseInputView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	
	private void init(Context context){
		setGravity(Gravity.CENTER);
		//设置布局方式
		setOrientation(LinearLayout.VERTICAL);
		//设置布局背景
		this.setBackgroundDrawable(getBitmapDrawable());		
		//根据输入框个数动态创建输入框
		if(inputNums()!=0){
			createInputs();
		}
		
	}
	
	/**
	 * The named background must be a bitmap drawable for the cast to succeed. Its corners are cut
	 * to a 45px radius on phones and 15px otherwise, using the isPhone flag set by the parent.
	 */
	public BitmapDrawable getBitmapDrawable(){
		Drawable drawable = getResources().getDrawable(createDrawable(inputBackground()));
		
		BitmapFactory.decodeResource(getResources(), createDrawable(inputBackground()));
		
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();

		if(isPhone){
		     bitmap = toRoundCorner(bitmap,45);
			}else{
			//不是手机的取 15 ，
				bitmap=toRoundCorner(bitmap, 15);
			}
		 BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		return bitmapDrawable;	
	}
	
	
	@SuppressLint("NewApi")
	private void createInputs(){
		viewOfArray = new ArrayList<EditText>(4);
		// Height MATCH_PARENT with weight 1 makes the fields share the panel height equally, one
		// per row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				 android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				 android.view.ViewGroup.LayoutParams.MATCH_PARENT,1);
		params.gravity=Gravity.CENTER_VERTICAL;
		for(int i=0; i<inputNums(); i++){
			EditText input = new EditText(mContext);
			
			// Padding is half the base text size at the sides and one full size above and below.
			// With mTextSize 32.4, that is 16px at the sides and 32px top and bottom, with 40.5px
			// text on phones.
			input.setPadding((int)(mTextSize*0.5), (int)mTextSize, 
					(int)(mTextSize*0.5),(int) mTextSize);
			input.setBackgroundResource(0);
			// 实现多语言设置
			input.setHint(createString(setInputHints()[i]));

			input.setSingleLine(true);
		 
			input.setImeOptions(setInputImeOptions()[i]);
			
			if(Controls.instance().isLeftOfEditText()){
				input.setGravity(Gravity.RIGHT);
				
			}else{
				input.setGravity(Gravity.CENTER_VERTICAL);
			}
			
			//字体颜色根据设置来取
		if(Controls.instance().getTextViewColor()){
			input.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_inputclick")));
			input.setHintTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_inputhint")));
		}else{
			//输入框的字体颜色为黑色
			input.setTextColor(0xff000000);
			//输入框没有字体的地方颜色为灰色
			input.setHintTextColor(0xff888888);
		}
				
			
			if(isPhone){
			input.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15f*mTextSize/12f);
			}else{
				input.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17f*mTextSize/12f);	
			}
				
			input.setFilters(new InputFilter[] { 
					new InputFilter.LengthFilter(60) //最大60个字符
				});
			
			// Only flagged fields get the masked password type; the rest keep the default EditText
			// input type.
			if(passwordTypes()[i]){
				input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|
						InputType.TYPE_CLASS_TEXT);
			}
			addView(input, params);
			viewOfArray.add(input);
			
		}
	}
	
	/**
	 * 获取输入框的值
	 * @return
	 */
	public String[] getContentValues(){
		// The array is sized by inputNums() and filled in field order. The fields must already
		// exist, since viewOfArray is set only when inputNums() was nonzero.
		String[] values = new String[inputNums()];
		for(int i=0; i<viewOfArray.size(); i++){
			values[i] = viewOfArray.get(i).getText().toString();
		}
		return values;
	}
	
	/**
	 * 设置输入框的值
	 * @param values
	 */
	public void setContentValues(String[] values){
		// Values are set by position from index 0, so the array must not be longer than the number
		// of fields.
		for(int i=0; i<values.length; i++){
				viewOfArray.get(i).setText(values[i]);
		}
	}
	
	/**
	 * 输入框的数量，重写该方法
	 * ，如果是0，就不再添加内部输入框（需要自定义输入框）
	 * @return
	 */
	public abstract int inputNums();
	
	/**
	 * 设置输入框的背景图片
	 * @return
	 */
	public abstract String inputBackground();
	
	
	/**
	 * 设置输入框提示
	 * @return
	 */
	public abstract String[] setInputHints();
	
	/**
	 * 设置软键盘
	 * @return
	 */
	public abstract int[] setInputImeOptions();
	
	/**
	 * 是否是密码输入框
	 * @return
	 */
	public abstract boolean[] passwordTypes();
	
	
	
	
	 /**
	  * Clears a new ARGB bitmap to transparent, paints an opaque rounded rectangle as a mask, then
	  * draws the source with SRC_IN so only pixels inside the mask survive. Corners outside the
	  * radius stay transparent, and the source bitmap is not modified.
	  */
	 public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
	        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
	                .getHeight(), Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(output);

	        final Paint paint = new Paint();
	        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	        final RectF rectF = new RectF(rect);
	        final float roundPx = pixels;
	        paint.setAntiAlias(true);
	        canvas.drawARGB(0, 0, 0, 0);
	        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	        canvas.drawBitmap(bitmap, rect, rect, paint);
	        return output;
	    }

}
