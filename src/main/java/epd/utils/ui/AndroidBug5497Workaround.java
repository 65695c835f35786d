/*
 * Resizes the activity's content view when the visible window area changes, such as when a soft
 * keyboard appears or hides. The static entry point builds an instance that takes the first child
 * of the content frame, hooks a global layout listener onto it and caches its layout params. On
 * each layout pass the listener recomputes the usable height, and only when that height changed
 * does it rewrite the child's height and request a new layout. The last seen height is the only
 * state kept between passes.
 */
package epd.utils.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.talnora.core.tools.EfunResourceUtil;

public class AndroidBug5497Workaround {
	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;

	/**
	 * Call this only after the activity's content view is set, because the constructor reads child
	 * 0 of the content frame and would get no view to hook otherwise.
	 */
	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	// 将子View的大小变化传到view上
	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = (FrameLayout) activity
				.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						possiblyResizeChildOfContent(activity);
					}
				});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
				.getLayoutParams();
	}

	/**
	 * 当键盘弹出隐藏的时候会 调用此方法。
	 */
	private void possiblyResizeChildOfContent(Activity activity) {
		int usableHeightNow = computeUsableHeight(activity);
		// The previous height starts at 0, so the first layout pass always applies a height.
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView()
					.getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// A drop of more than a quarter of the root height is treated as a shown keyboard. For
			// example, a root of 2000 and usable 1200 give a difference of 800, which is above
			// 500, so the height becomes 2000 - 600 = 1400; smaller drops restore the full root
			// height.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				frameLayoutParams.height = usableHeightSansKeyboard
						- heightDifference * 3 / 4;
			} else {
				frameLayoutParams.height = usableHeightSansKeyboard;
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight(Activity activity) {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		int usableHeight=0;
		// The visible frame height is padded with a dimension resource chosen by orientation
		// before it is compared.
		if (activity.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
			int yl = activity.getResources().getDimensionPixelSize(EfunResourceUtil.findDimenIdByName(activity, "x83"));
			usableHeight = (r.bottom - r.top) + yl;
		}else{
			int yl = activity.getResources().getDimensionPixelSize(EfunResourceUtil.findDimenIdByName(activity, "x183"));
			usableHeight = (r.bottom - r.top) + yl;
		}
		return usableHeight;
	}
}
