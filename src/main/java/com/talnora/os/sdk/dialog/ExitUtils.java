/*
 * Singleton that builds and shows a new ExitDialog on each showDialog call and routes its left and
 * right buttons to OnLeftBtn and OnRightBtn. The listener is also kept in a public field, which
 * ExitDialog reads on the back key.
 */
package com.talnora.os.sdk.dialog;

import android.content.Context;
import android.view.View;

public class ExitUtils {

	private static ExitUtils mInstance;
	private static String URL_GAME_GW = "http://game.example/";
	private static String URL_FB = "https://www.facebook.com/example-game/";
	public ExitDialog dialog = null;

	public static ExitUtils getInstance() {
		if (mInstance == null) {
			mInstance = new ExitUtils();
		}
		return mInstance;
	}

	public void showDialog(Context mContext, ExitClickListener mOnExitClickListener) {
		this.mOnExitClickListener = mOnExitClickListener;
		dialog = new ExitDialog(mContext);
		// These handlers capture the parameter, so a later setmOnPayListener call changes only the
		// back-key target, not the buttons.
		dialog.setLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnExitClickListener != null) {
					mOnExitClickListener.OnLeftBtn();
				}

			}
		}).setRightBtnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(mOnExitClickListener != null) {
						mOnExitClickListener.OnRightBtn();
					}
				}
			}).show();
	}
	
	public void dismiss() {
		// Valid only after showDialog has assigned dialog, and it closes the most recently shown
		// one.
		dialog.dismiss();
	}

	public ExitClickListener mOnExitClickListener;

	public ExitClickListener getmOnExitClickListener() {
		return mOnExitClickListener;
	}

	public void setmOnPayListener(ExitClickListener mOnPayListener) {
		this.mOnExitClickListener = mOnPayListener;
	}


}
