// Stand-in for yqritc's RecyclerView-FlexibleDivider HorizontalDividerItemDecoration: a small working replacement that
// draws a horizontal line with the given Paint below every item but the last.
package epd.widget.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint;

    private HorizontalDividerItemDecoration(Builder builder) {
        mPaint = builder.mPaint;
    }

    private int dividerSize() {
        return Math.max(1, (int) Math.ceil(mPaint.getStrokeWidth()));
    }

    private boolean hasDividerAfter(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDividerAfter(view, parent) ? dividerSize() : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        float half = dividerSize() / 2f;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDividerAfter(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            float y = child.getBottom() + lp.bottomMargin + child.getTranslationY() + half;
            c.drawLine(left, y, right, y, mPaint);
        }
    }

    public static class Builder {
        private Paint mPaint;

        /**
         * The context is ignored in this stub, whose default is a light gray paint one pixel wide;
         * the library instead reads the theme's android:listDivider drawable through the context
         * when no paint, color or drawable is set.
         */
        public Builder(Context context) {
            mPaint = new Paint();
            mPaint.setColor(Color.LTGRAY);
            mPaint.setStrokeWidth(1f);
        }

        public Builder paint(Paint paint) {
            mPaint = paint;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
