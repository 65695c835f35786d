// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0.x API): SwipeMenuRecyclerView.
// A RecyclerView whose SwipeMenuAdapter rows get the menus of its SwipeMenuCreator; a menu button click
// reaches its OnSwipeMenuItemClickListener; a touch on another row closes an open menu.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwipeMenuRecyclerView extends RecyclerView {

    /** Left menu. */
    public static final int LEFT_DIRECTION = 1;
    /** Right menu. */
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    // The adapter gets these, so a creator or listener set after setAdapter still applies.
    private final SwipeMenuCreator mDefaultMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            if (mSwipeMenuCreator != null) {
                mSwipeMenuCreator.onCreateMenu(swipeLeftMenu, swipeRightMenu, viewType);
            }
        }
    };

    private final OnSwipeMenuItemClickListener mDefaultMenuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            if (mSwipeMenuItemClickListener != null) {
                mSwipeMenuItemClickListener.onItemClick(closeable, adapterPosition, menuPosition, direction);
            }
        }
    };

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.mSwipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener) {
        this.mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SwipeMenuAdapter) {
            SwipeMenuAdapter menuAdapter = (SwipeMenuAdapter) adapter;
            menuAdapter.setSwipeMenuCreator(mDefaultMenuCreator);
            menuAdapter.setSwipeMenuItemClickListener(mDefaultMenuItemClickListener);
        }
        super.setAdapter(adapter);
    }

    public void smoothOpenLeftMenu(int position) {
        SwipeMenuLayout row = rowAt(position);
        if (row != null) {
            smoothCloseMenu();
            row.smoothOpenLeftMenu();
        }
    }

    public void smoothOpenRightMenu(int position) {
        SwipeMenuLayout row = rowAt(position);
        if (row != null) {
            smoothCloseMenu();
            row.smoothOpenRightMenu();
        }
    }

    /** Closes every open menu. */
    public void smoothCloseMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).isMenuOpen()) {
                ((SwipeMenuLayout) child).smoothCloseMenu();
            }
        }
    }

    private SwipeMenuLayout rowAt(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null && holder.itemView instanceof SwipeMenuLayout) {
            return (SwipeMenuLayout) holder.itemView;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // a touch on another row first closes the open menu, and is used up by that
            View touched = findChildViewUnder(e.getX(), e.getY());
            boolean closed = false;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched && child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).isMenuOpen()) {
                    ((SwipeMenuLayout) child).smoothCloseMenu();
                    closed = true;
                }
            }
            if (closed) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
