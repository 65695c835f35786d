package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.ui.view.base.BaseLinearLayout;

/**
 * Clickable text link. values[0] "1" draws the text underlined, the last value is the text;
 * textSizeLevel scales the shared text size (2 gives 14/12 of it, any other value 16/12).
 */
public class UnLineTextView extends TextView {

	public UnLineTextView(Context context, int textSizeLevel, String[] values) {
		super(context);
		setGravity(Gravity.CENTER);
		setClickable(true);
		if (values != null && values.length > 0) {
			setText(values[values.length - 1]);
			if ("1".equals(values[0])) {
				getPaint().setFlags(getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}
		}
		getPaint().setAntiAlias(true);
		// For example, a shared size of 24 px gives 28 px at level 2 and 32 px at any other level.
		float factor = textSizeLevel == 2 ? 14f : 16f;
		setTextSize(TypedValue.COMPLEX_UNIT_PX, factor * BaseLinearLayout.mTextSize / 12f);
		if (Controls.instance().getTextViewColor()) {
			setTextColor(getResources().getColorStateList(
					EfunResourceUtil.findDrawableIdByName(context, "efun_ui_buseragreement_color")));
		} else {
			// Opaque white when the shared text colour is off.
			setTextColor(0xffffffff);
		}
	}
}
