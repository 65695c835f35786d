// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0.x API): SwipeMenuCreator.
package com.yanzhenjie.recyclerview.swipe;

/**
 * Called once per created row; items added to a menu are shown on that side of the row.
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
