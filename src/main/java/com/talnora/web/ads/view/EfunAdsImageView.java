/*
 * A custom image view that draws its bitmap stretched to exactly fill the view, then draws it a
 * second time through a color filter that turns every visible pixel white while keeping its alpha.
 * setImageBitmap and onSizeChanged clear the cached scale matrix, so onDraw rebuilds it from the
 * current bitmap and measured size.
 */
package com.talnora.web.ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

public class EfunAdsImageView extends ImageView {
	//定义画笔
	private Paint myPaint = null;
	//定义位图
	private Bitmap bitmap = null;
	//定义颜色矩阵
	private ColorMatrix myColorMatrix = null;
	//初始化变换矩阵
	Matrix matrix = null;
	
	
	//颜色变换的数组
		private float[] colorArray = new float[] {
				1, 0, 0, 0, 255, 
				0, 1, 0, 0, 255,
				0, 0, 1, 0, 255,
				0, 0, 0, 1, 0, 
				};
	
	
	public EfunAdsImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		myPaint = new Paint();
		if(bitmap!=null){
			// The scale is computed once per bitmap and view size; a new bitmap or size clears it.
			if(matrix ==null){
				//按控件大小计算图像的缩放矩阵
				int controlWidth = getMeasuredWidth();//控件的宽度
				int controlHeight = getMeasuredHeight();//控件的高度
				
				int bitmapWidth = bitmap.getWidth();//图像的宽度
				int bitmapHeight = bitmap.getHeight();//图像的高度
				
				// The two axes are scaled separately, so the aspect ratio is not kept: a 100x100
				// bitmap in a 300x100 view gets scaleX 3 and scaleY 1 and is stretched sideways.
				float scaleX = (float)controlWidth/bitmapWidth;
				float scaleY = (float)controlHeight/bitmapHeight;
				
				matrix = new Matrix();
				matrix.setScale(scaleX, scaleY);
			}
			
			//按变换矩阵绘制原图
			canvas.drawBitmap(bitmap, matrix, myPaint);
			//创建颜色变换矩阵

			myColorMatrix = new ColorMatrix();
			//设置颜色变换矩阵
			myColorMatrix.set(colorArray);
			//为画笔设置颜色过滤器
			myPaint.setColorFilter(new ColorMatrixColorFilter(myColorMatrix));
			
			// colorArray adds 255 to each of red, green and blue, so the result clamps to 255
			// while alpha passes through unchanged. For example, (10,20,30,128) becomes
			// (255,255,255,128), which paints a white silhouette over the first draw.
			canvas.drawBitmap(bitmap, matrix, myPaint);
			invalidate();
		}
	}

	/**
	 * 设置展示图片
	 * @param bmp
	 */
	@Override
	public void setImageBitmap(Bitmap bmp) {
			bitmap = bmp;
			matrix = null;
			invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		matrix = null;
	}

	
}
