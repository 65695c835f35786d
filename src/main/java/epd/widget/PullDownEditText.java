/*
 * A non-editable field made from an inflated layout whose text view takes its hint from a custom
 * hint attribute. The text accessors read and write that single view, and every touch is
 * intercepted so the inner view never receives one.
 */
package epd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 通过在xml中声明自定义属性hint使用,在onIntercept中拦截所有触摸事件,子控件不接收事件
 **/
public class PullDownEditText extends LinearLayout {

	

	private TextView mTextView;

	public PullDownEditText(Context context) {
		this(context, null);
	}

	public PullDownEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullDownEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray a = context
				.obtainStyledAttributes(
						attrs,
						EfunResourceUtil.getDeclareStyleableAttrList(context,
								"PullDownEditText"));
		// The hint index is looked up by name in the styleable, and the typed array is recycled
		// before inflation because the hint has already been copied into a local.
		String hint = a.getString(EfunResourceUtil
				.getAttrIndexInDeclareStyleable(context, "PullDownEditText",
						"hint"));
		a.recycle();
		// The layout is inflated with this view as parent and attached, so findViewById can locate
		// pull_down_et inside it.
		LayoutInflater.from(context).inflate(
				EfunResourceUtil.findLayoutIdByName(context,
						"epd_pull_down_edittext"), this, true);
		
		mTextView = (TextView) findViewById(EfunResourceUtil.findViewIdByName(
				context, "pull_down_et"));
		mTextView.setHint(hint);
		
	}

	public void setNormalText(String str) {
		mTextView.setText(str);
	}

	public void clearText() {
		mTextView.setText("");
	}

	public String getNormalText() {
		return mTextView.getText().toString();
	}

	/**
	 * Returning true routes every touch to this layout's own onTouchEvent and click handling,
	 * never to the children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) { return true;}

}
