package epd.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * The platform screens' pull-to-refresh layout, over the support library's SwipeRefreshLayout: its spinner shows
 * the refresh, and a set header view is kept.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private View mHeaderView;

    /**
     * This constructor is used when the layout is created in code; the two-argument one is used
     * when inflating from XML.
     */
    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept for the callers; the refresh itself is shown by SwipeRefreshLayout's spinner. */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        // A null listener also clears the underlying refresh listener, so the earlier one stops
        // firing.
        if (listener == null) {
            setOnRefreshListener(null);
            return;
        }
        // Only onRefresh is forwarded from SwipeRefreshLayout's callback.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }
}
