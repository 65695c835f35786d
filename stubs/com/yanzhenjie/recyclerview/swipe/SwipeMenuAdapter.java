// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0.x API): SwipeMenuAdapter.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose rows get the swipe menus of the SwipeMenuRecyclerView it is set on: subclasses
 * make the row's content view and then its holder (around the content or the menu row wrapping it).
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.mSwipeMenuCreator = swipeMenuCreator;
    }

    void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener) {
        this.mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (mSwipeMenuCreator != null) {
            SwipeMenu swipeLeftMenu = new SwipeMenu(viewType);
            SwipeMenu swipeRightMenu = new SwipeMenu(viewType);
            mSwipeMenuCreator.onCreateMenu(swipeLeftMenu, swipeRightMenu, viewType);
            if (!swipeLeftMenu.getMenuItems().isEmpty() || !swipeRightMenu.getMenuItems().isEmpty()) {
                SwipeMenuLayout swipeMenuLayout = new SwipeMenuLayout(parent.getContext());
                swipeMenuLayout.setUp(contentView, swipeLeftMenu, swipeRightMenu, mSwipeMenuItemClickListener);
                contentView = swipeMenuLayout;
            }
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /**
     * @param realContentView the row: a {@link SwipeMenuLayout} around the content view, or the content view itself
     */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);
}
