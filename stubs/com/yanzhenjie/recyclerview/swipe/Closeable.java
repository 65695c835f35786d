// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0.x API): Closeable.
package com.yanzhenjie.recyclerview.swipe;

/**
 * The row whose menu item was clicked; lets the listener close its menu.
 */
public interface Closeable {

    void smoothCloseMenu();
}
