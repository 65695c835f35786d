/*
 * Builds a tab as a vertical stack: a bold StrokeTextView label above an underline ImageView,
 * whose heights split one seventh of BaseFrameLayout.mContainerHeight 90 to 10. setText resolves
 * the label through a language-prefixed string key. setSelected switches the underline image and
 * label color together, then passes the state to the label so its stroked drawing picks the
 * matching inner color. getTextLenght measures the shown label with a paint built from the label's
 * size and color.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

public class BaseTab extends LinearLayout {

	private String text;
	private StrokeTextView mTextView;
	private ImageView mImageView;
	private Context mContext;
	private boolean isSelected;

	public BaseTab(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {

		mTextView = new StrokeTextView(mContext);
		mImageView = new ImageView(mContext);
		// The label size is twice BaseLinearLayout.mTextSize, which is a different base from the
		// container height used for the row heights below.
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseLinearLayout.mTextSize * 2);
		mTextView.setGravity(Gravity.BOTTOM);
		mTextView.getPaint().setFakeBoldText(true); // 加粗

		setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				(int) (BaseFrameLayout.mContainerHeight / 7 * 0.9));
		addView(mTextView, layoutParams);

		LinearLayout.LayoutParams layoutParams1 = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				(int) (BaseFrameLayout.mContainerHeight / 7 * 0.1));
		addView(mImageView, layoutParams1);

	}

	private Paint getTextPaint() {
		Paint paint = new Paint();
		paint.setARGB(225, 75, 75, 75);
		paint.setStyle(paint.getStyle());
		paint.setTextSize(mTextView.getTextSize());
		// This replaces the ARGB set above, so the label's current color is the one the paint
		// keeps; only size and bold affect measureText.
		paint.setColor(mTextView.getCurrentTextColor());
		paint.setFakeBoldText(true);
		paint.setAntiAlias(true);
		return paint;
	}

	public void setText(String text) {
		this.text = createString(text);
		mTextView.setText(this.text);
	}

	/**
	 * Returns the width in pixels of the label text as currently shown, drawn bold at the label's
	 * size, so call it after setText.
	 */
	public float getTextLenght() {
		Paint paint = getTextPaint();
		String str = mTextView.getText().toString();
		float textLength = paint.measureText(str);

		return textLength;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		if (this.isSelected) {
			mImageView.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_tab_baseline"));
			mTextView.setTextColor(getResources().getColor(
					EfunResourceUtil.findColorIdByName(mContext, "ui_tab_selected")));
		} else {
			// Resource id 0 clears the underline image.
			mImageView.setImageResource(0);
			mTextView.setTextColor(getResources().getColor(
					EfunResourceUtil.findColorIdByName(mContext, "ui_tab_unselected")));
		}
		// The label keeps its own flag, which StrokeTextView reads in onDraw to choose its inner
		// color; the invalidate makes that redraw happen.
		mTextView.setSelected(isSelected);
		mTextView.invalidate();
	}

	private String createString(String name) {
		String sdkName = EfunResConfiguration.getSDKLanguage(mContext)
				.toLowerCase();
		if (!TextUtils.isEmpty(sdkName)) {
			name = sdkName + "_" + name;
		} else {
			EfunLogUtil
					.logE("sdk has not set the value of language,please check it!");
		}
		return EfunResourceUtil.findStringByName(mContext, name);
	}
}
