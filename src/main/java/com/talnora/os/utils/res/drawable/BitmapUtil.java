/*
 * Loads a drawable resource, found by name through EfunResourceUtil, into a Bitmap wrapped in a
 * SoftReference. It also computes a sample size by comparing the image bounds held in an Options
 * object with a requested width and height.
 */
package com.talnora.os.utils.res.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.talnora.core.tools.EfunResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class BitmapUtil {

	/**
	 * Only returns the resource id for the name; no drawable is built.
	 */
	public static int createDrawable(Context context, String name) {
		int id = EfunResourceUtil.findDrawableIdByName(context, name);
		return id;
	}

	public static SoftReference<Bitmap> getBitmapById(Context context, String name,int width,int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		SoftReference<Bitmap> MBitmap = null;
		options.inSampleSize = calculateInSampleSize(options, width, height);
		 // ARGB_8888 keeps both the colour and the alpha channels.
		 options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds= false;
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(EfunResourceUtil.findDrawableIdByName(context, name));
			// The SoftReference lets the garbage collector clear the bitmap under memory pressure,
			// so callers must check get() for null.
			MBitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(is,null, options));
		} catch (OutOfMemoryError e) {
			// Two retries follow, each after a GC request; if all three decodes run out of memory,
			// MBitmap stays null and null is returned.
			try{
				System.gc();
				MBitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(is,null, options));
			}catch(OutOfMemoryError err){
				try{
					System.gc();
					MBitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(is,null, options));
				}catch(OutOfMemoryError err2){
					err2.printStackTrace();
				}
			}
			
		} finally {
			// The stream is closed on every path, including after a failed decode.
			try {
				if(is!=null){
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return MBitmap;
	}
	/**
	 * 计算 BitmapFactory采样率options.inSampleSize
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// The shorter side sets the ratio: bounds of 800x400 with a request of 200x100 give
		// round(400/100) = 4, while bounds within both limits keep 1.
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			if (width>height) {
				 inSampleSize = Math.round((float) height / (float) reqHeight);
			}else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			} 
		}
		Log.i("efun", "calculateInSampleSize: " + inSampleSize);
		return inSampleSize;
	}
}
