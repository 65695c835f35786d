/*
 * Forwards each insert, remove, move and change that a SortedList reports to the wrapped
 * RecyclerView.Adapter as the matching notifyItem call, so the adapter's views update without
 * manual dispatch. Subclasses still supply the comparison methods of SortedList.Callback.
 */
package epd.android.support.v7.widget.util;

import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;

/**
 * 此类提供了一种将对排序列表会引起的修改以包装到 RecyclerView.Adapter 中以便可以自动对更改进行调度的方法。
 */
public abstract class SortedListAdapterCallback<T2> extends SortedList.Callback<T2> {

    /**
     * Receives every notification. The positions passed on are sorted-list positions, so the
     * adapter must show items in that same order.
     */
    final RecyclerView.Adapter mAdapter;

    public SortedListAdapterCallback(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        mAdapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        mAdapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count) {
        mAdapter.notifyItemRangeChanged(position, count);
    }
}
