/*
 * Callback for a tapped list item, giving the clicked view and its position.
 */
package epd.widget.recyclerView;

import android.view.View;

/**
 * RecyclerView 列表项的点击回调
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
