/*
 * Draws a dashed line at the top edge each time the view is drawn: the constructor sets up one
 * stroke paint, and onDraw rebuilds a reused path from x=0 to the current width.
 */
package com.talnora.os.utils.res.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Draws one horizontal dashed line along the top of the view, across its whole width.
 */
public class DashedLineView extends View {

	private Paint mPaint;
	private Path mPath;

	public DashedLineView(Context context) {
		super(context);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
		int colorId = EfunResourceUtil.findColorIdByName(context, "ui_dashed_line");
		mPaint.setColor(colorId != 0 ? getResources().getColor(colorId) : 0xff999999);
		mPaint.setStrokeWidth(2);
		mPaint.setPathEffect(new DashPathEffect(new float[] { 8, 6 }, 0));
		mPath = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPath.reset();
		// The 2 px stroke is centred on y=1, so it covers rows 0 to 2 instead of being half cut
		// off above the view.
		mPath.moveTo(0, 1);
		mPath.lineTo(getWidth(), 1);
		canvas.drawPath(mPath, mPaint);
	}
}
