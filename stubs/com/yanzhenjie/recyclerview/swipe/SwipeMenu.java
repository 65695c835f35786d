// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0.x API): SwipeMenu.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's menu of a row.
 */
public class SwipeMenu {

    private final int mViewType;
    private final List<SwipeMenuItem> mSwipeMenuItems = new ArrayList<>();

    SwipeMenu(int viewType) {
        mViewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mSwipeMenuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mSwipeMenuItems;
    }

    public int getViewType() {
        return mViewType;
    }
}
