/*
 * Draws a horizontal bar whose fill width is a percentage of a track's width, with a text label.
 * The track width is cached in a field that is refreshed after measure, after layout and on window
 * focus changes. setProgress scales that cached width, so calls made before the first measure give
 * a zero-width fill.
 */
package epd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

public class StripProgressBar extends FrameLayout {

	private String TAG = getClass().getName();
	private LinearLayout progressBar1;
	private LinearLayout progressBar2;
	private TextView textView;
	private float progressBarWidth = 0;
	private Context context;

	public StripProgressBar(Context context) {
		this(context, null);
	}

	public StripProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StripProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(context).inflate(
				EfunResourceUtil.findLayoutIdByName(context,
						"strip_progress_bar"), this, true);
		progressBar1 = (LinearLayout) findViewById(EfunResourceUtil
				.findViewIdByName(context, "strip_progress_bar1_layout"));
		progressBar2 = (LinearLayout) findViewById(EfunResourceUtil
				.findViewIdByName(context, "strip_progress_bar2_layout"));
		textView = (TextView) findViewById(EfunResourceUtil.findViewIdByName(
				context, "strip_progress_text_tv"));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measure, layout and focus changes all refresh the cached width, so progress set
		// afterward uses the current size.
		progressBarWidth = progressBar1.getMeasuredWidth();
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		progressBarWidth = progressBar1.getWidth();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		progressBarWidth = progressBar1.getWidth();
	}

	public void setProgress(int current) {

		progressBar2.setVisibility(View.VISIBLE);
		// The fill width is computed as a fraction of 100. For example, a track of 400 px at 25
		// gives 100 px. Values are not clamped, so anything above 100 overflows the track.
		int width = (int) (progressBarWidth * current / 100.0);
		// The cast requires the fill view to sit inside a RelativeLayout in the inflated layout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar2
				.getLayoutParams();
		layoutParams.width = width;
		progressBar2.setLayoutParams(layoutParams);
	}

	public void setText(String message) {
		textView.setText(message);
	}

}
