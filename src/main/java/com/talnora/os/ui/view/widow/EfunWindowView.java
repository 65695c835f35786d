/*
 * Shows a full-width overlay strip (ShowRoleView) at the top-left of the screen through the
 * WindowManager, then takes it down after five seconds or when its logout image is tapped. The
 * single shared instance holds wm and roleView, which createView, the click listener, the delayed
 * runnable and onDestroy all read. Every removal path sets both fields to null, so the paths that
 * run later find nothing to remove. Tapping logout also logs the user out and, once logout reports
 * back, opens login again.
 */
package com.talnora.os.ui.view.widow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.ui.view.ShowRoleView;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.os.utils.EfunUIHelper;

public class EfunWindowView {

	public static EfunWindowView efunWindowView;
	
	private Runnable runnable;
	
	private ShowRoleView roleView;

	private EfunWindowView() {
	}
	Handler handler;
	private WindowManager wm;
	public static EfunWindowView getInstances(){
		if(efunWindowView == null){
			efunWindowView = new EfunWindowView();
		}
		return efunWindowView;
	}


	public void createView() {
		if (Controls.instance().getContext()!= null) {
			// An overlay left over from an earlier call is taken down first, so repeated calls
			// never stack two strips.
			if (wm != null && roleView != null && roleView.getParent() != null) {
				wm.removeView(roleView);
						wm = null;
						roleView = null;
			}
			wm = (WindowManager) Controls.instance().getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			// window type 1999 (last sub-window type)
			params.type = 1999;
			params.format = PixelFormat.RGBA_8888;
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.x = 0;
			params.y = 0;
			 roleView = new ShowRoleView(Controls.instance().getContext());
			// Height comes from Controls for the current orientation, and a square screen counts
			// as portrait; width always fills the screen.
			if (EfunUIHelper.getInstance(Controls.instance().getContext())
					.isPortrait()) {
				 params.width = LayoutParams.MATCH_PARENT;
				 params.height = Controls.instance().getPortraitHeight();
			} else {
				
				params.width = LayoutParams.MATCH_PARENT;
				params.height = Controls.instance().getLandscapeHeight();
			}
			if (wm != null) {
				wm.addView(roleView, params);
				params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
				params.format = PixelFormat.TRANSLUCENT;
			}

			roleView.getLogoutImageView().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (wm != null) {
								wm.removeViewImmediate(roleView);
								wm = null;
								roleView = null;
							}
							EfunLoginPlatform.getInstance().logout(Controls.instance().getContext(), new EfunUICallBack.EfunUiLogoutCallBack() {
								@Override
								public void callback() {
									EfunLogUtil.logI("click the button of switching account，loginout..");
										EfunLoginPlatform.getInstance().login(Controls.instance().getContext(), null, SdkManager.getEfunLoginListener());
								}
							});
						}
					});
			// The handler and runnable are made only on the first call; on later calls the pending
			// removal is cancelled, so the five-second countdown restarts from this call.
			if (handler != null) {
				if(runnable != null){
					handler.removeCallbacks(runnable);
				}
			} else {
				handler = new Handler();
				runnable = new Runnable() {
					@Override
					public void run() {
						// Does nothing if the logout tap or onDestroy has already taken the view
						// down.
						if (wm != null && roleView != null && roleView.getParent() != null) {
									wm.removeView(roleView);
									wm = null;
									roleView = null;
						}
					}
				};
			}
			handler.postDelayed(runnable, 5000);
		}else{
			EfunLogUtil.logE("Controls.instance().getContext() == null");
		}

	}
	/**
	 * Removes the view at once without cancelling the pending runnable; that runnable then sees wm
	 * as null and does nothing.
	 */
	public void onDestroy() {
		if (Controls.instance().getContext() != null) {
			Log.i("efun", "context is not null");
			if (wm != null && roleView != null) {
				wm.removeViewImmediate(roleView);
				wm = null;
				roleView = null;

			}
		} else {
			Log.i("efun", "context is null");
		}
	}
}
