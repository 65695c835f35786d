// Stand-in for the pull-to-refresh layout the platform screens use (a SuperSwipeRefreshLayout-style API): a small working
// replacement over the support library's SwipeRefreshLayout. Its own spinner shows the refresh; the header view is kept only.
package epd.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private View mHeaderView;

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
        if (listener == null) {
            setOnRefreshListener(null);
            return;
        }
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }
}
