/*
 * Calls onLoadMore when a list stops scrolling with its last item fully visible, but only if the
 * latest scroll step moved downward.
 */
package epd.widget.recyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Each onScrolled call sets this to whether that step moved the content with dy > 0. It is
     * cleared whenever the list comes to rest at its end.
     */
    private boolean isSliding = false;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // An empty adapter gives -1 on both sides of the check below, so it still counts as the
        // end.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //判断是否滚动到底部
            if (mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == mLinearLayoutManager.getItemCount() - 1) {
                //加载更多功能的代码
                if (isSliding) {
                    onLoadMore();
                }
                // This is cleared even when no load fired, so another load needs a fresh downward
                // scroll.
                isSliding = false;
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        isSliding = dy > 0;
    }

}
