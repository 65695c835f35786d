/*
 * Centered dialog with a dimmed background and two image buttons plus a close button, all looked
 * up by resource name. The chained setters store the two button handlers, and onCreate attaches
 * them when the dialog is first shown, so set them before show(). The back key is routed to the
 * listener held by ExitUtils.
 */
package com.talnora.os.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.talnora.core.tools.EfunResourceUtil;

public class ExitDialog extends Dialog {

	private View.OnClickListener listener01;
	private View.OnClickListener listener02;

	private ImageButton btn01;
	private ImageButton btn02;
	private ImageButton btnClose;

	private Context mContext;

	public ExitDialog(Context context) {
		super(context,EfunResourceUtil.findStyleIdByName(context, "dialog"));
		this.mContext = context;
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.gravity = Gravity.CENTER;
		// Dims the activity behind to half strength, which only shows because FLAG_DIM_BEHIND was
		// added above.
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("efun_dialog_exit"));
        btn01 = (ImageButton) findViewById(getViewId("dialog_exit_btn01"));
        btn02 = (ImageButton) findViewById(getViewId("dialog_exit_btn02"));
        btnClose = (ImageButton) findViewById(getViewId("dialog_exit_close"));
        btn01.setOnClickListener(listener01);
        btn02.setOnClickListener(listener02);
        btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The close button only dismisses the dialog and calls no ExitClickListener
				// method.
				ExitDialog.this.dismiss();
			}
		});
    }
	
	public ExitDialog setLeftBtnClickListener(View.OnClickListener listener) {
		this.listener01 = listener;
		return this;
	}
	
	public ExitDialog setRightBtnClickListener(View.OnClickListener listener) {
		this.listener02 = listener;
		return this;
	}
	
	private int getViewId(String name) {
		return EfunResourceUtil.findViewIdByName(mContext, name);
	}

	private int getLayoutId(String name) {
		return EfunResourceUtil.findLayoutIdByName(mContext, name);
	}

	long firstTime = 0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The listener comes from ExitUtils, not from this dialog, so setmOnPayListener there
			// changes what the back key calls. With no listener the dialog is not dismissed here,
			// and the key falls through to the default handling.
			ExitClickListener mOnPayListener = ExitUtils.getInstance().getmOnExitClickListener();
			if (mOnPayListener != null) {
				this.dismiss();
				mOnPayListener.OnKeyBack();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
