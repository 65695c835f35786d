/*
 * A relative layout that logs each configuration change it receives, lets the superclass handle it
 * first, and then forwards it to a single optional listener.
 */
package epd.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunLogUtil;

public class EEEBaseRelativeLayout extends RelativeLayout {

	ConfigurationChangedListener changedListener;

	public ConfigurationChangedListener getChangedListener() {
		return changedListener;
	}

	/**
	 * Only one listener is held, so setting another replaces it, and passing null stops
	 * forwarding.
	 */
	public void setChangedListener(ConfigurationChangedListener changedListener) {
		this.changedListener = changedListener;
	}

	public EEEBaseRelativeLayout(Context context) {
		super(context);
	}

	public EEEBaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EEEBaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		EfunLogUtil.logI("FrameLayout onConfigurationChanged");
		// Without a listener the change is only logged.
		if (changedListener!=null){
			changedListener.onConfigurationChanged(newConfig);
		}
	}

	public interface ConfigurationChangedListener{
		void onConfigurationChanged(Configuration newConfig);
	}
}
