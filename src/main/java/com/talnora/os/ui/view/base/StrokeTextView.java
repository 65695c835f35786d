/*
 * Draws the text twice per frame to outline it: a thick, bold pass in the outer color, then a thin
 * pass in the inner color on top. On each draw a string resource decides whether outlining
 * happens; "Y" in any case turns it on, and anything else draws plain text once. The selected
 * flag, which the owning tab sets, chooses the inner color. Colors are written through reflection
 * because TextView.onDraw sets the paint color from its private current text color.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

import java.lang.reflect.Field;

/**
 * 可绘制边框的TextView，先用粗描边绘制外层，再绘制内层文字
 */
public class StrokeTextView extends TextView {
	private Context mContext;
	private TextPaint m_TextPaint; // Textpaint()：画笔
	private int mInnerColor;
	private int mOuterColor;
	private boolean isSelected;
	private boolean m_bDrawSideLine = true;

	public StrokeTextView(Context context) {
		super(context);
		mContext = context;
		m_TextPaint = getPaint(); // 获取画笔
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		m_TextPaint = getPaint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		//判断界面上是否要画边框
		if("Y".equalsIgnoreCase(EfunResourceUtil.findStringByName(mContext, "efun_phone_login_drawSideLine"))){
			m_bDrawSideLine = true;
		}else{
			m_bDrawSideLine = false;
		}
		
		if (m_bDrawSideLine){
			mOuterColor = getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_tab_outer"));
			setTextColorUseReflection(mOuterColor); // 用反射的方式设置画笔颜色
			m_TextPaint.setStrokeWidth(10); // 设置描边宽度
			m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE); // 对文字描边并填充
			m_TextPaint.setFakeBoldText(true); // 外层text采用粗体
			m_TextPaint.setShadowLayer(1, 0, 0, Color.TRANSPARENT);
			
			// This first pass paints the thick outline, and the second super.onDraw below paints
			// the fill over it, so the outer pass must come first.
			super.onDraw(canvas);
			if (isSelected) {
				mInnerColor = getResources().getColor(
						EfunResourceUtil.findColorIdByName(mContext, "ui_tab_selected"));
			} else {
				mInnerColor = getResources().getColor(
						EfunResourceUtil.findColorIdByName(mContext, "ui_tab_unselected"));
			}
			setTextColorUseReflection(mInnerColor); // 画笔恢复原有颜色
			m_TextPaint.setStrokeWidth(0);
			m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			m_TextPaint.setFakeBoldText(false); // 内层text不采用粗体
			m_TextPaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
		}
		// When outlining is off, this is the only pass, and it uses whatever color and paint
		// settings the view already has.
		super.onDraw(canvas);
	}

	private void setTextColorUseReflection(int color) {
		Field textColorField;
		try {
			textColorField = TextView.class.getDeclaredField("mCurTextColor");
			textColorField.setAccessible(true);
			// If the field cannot be found or set, the exception is only printed, and the paint
			// color below is still applied.
			textColorField.set(this, color);
			textColorField.setAccessible(false);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		m_TextPaint.setColor(color);
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * This overrides View.setSelected and only stores the flag, without requesting a redraw, so
	 * the caller must invalidate afterwards, as BaseTab does.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
