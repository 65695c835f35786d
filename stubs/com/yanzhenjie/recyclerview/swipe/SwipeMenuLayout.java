// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0.x API): SwipeMenuLayout.
// A row: the adapter's content view with the left menu laid out before it and the right menu after it;
// a horizontal drag scrolls the row to show a menu, released past half the menu it opens, else closes.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuLayout extends ViewGroup implements Closeable {

    public static final int DEFAULT_SCROLLER_DURATION = 200;

    private View mContentView;
    private LinearLayout mLeftMenuView;
    private LinearLayout mRightMenuView;
    private OnSwipeMenuItemClickListener mItemClickListener;
    private boolean swipeEnable = true;

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private int mDownX;
    private int mDownY;
    private int mDownScrollX;
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        super(context);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Wraps a row's content view with the menus the creator filled.
     */
    void setUp(View contentView, SwipeMenu leftMenu, SwipeMenu rightMenu, OnSwipeMenuItemClickListener listener) {
        mItemClickListener = listener;
        mContentView = contentView;
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        int width = contentParams == null ? ViewGroup.LayoutParams.MATCH_PARENT : contentParams.width;
        int height = contentParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : contentParams.height;
        addView(contentView, new ViewGroup.LayoutParams(width, height));
        setLayoutParams(new RecyclerView.LayoutParams(width, height));
        mLeftMenuView = createMenuView(leftMenu, SwipeMenuRecyclerView.LEFT_DIRECTION);
        mRightMenuView = createMenuView(rightMenu, SwipeMenuRecyclerView.RIGHT_DIRECTION);
    }

    private LinearLayout createMenuView(SwipeMenu menu, final int direction) {
        List<SwipeMenuItem> items = menu.getMenuItems();
        if (items.isEmpty()) {
            return null;
        }
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            // Each button is a plain TextView with only the item's text, text colour and
            // background; the library's menu items can also show an image and set text size and
            // weight, which this stub does not offer.
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getText());
            if (item.hasTextColor()) {
                button.setTextColor(item.getTextColor());
            }
            if (item.getBackground() != null) {
                button.setBackground(item.getBackground());
            }
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            button.setPadding(pad, 0, pad, 0);
            button.setClickable(true);
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(SwipeMenuLayout.this, getAdapterPosition(), menuPosition, direction);
                    }
                }
            });
            // A width or height of zero or less, including MATCH_PARENT (-1) and WRAP_CONTENT
            // (-2), becomes wrap content in width and the full row height in height; the library
            // hands the item's width and height to the button's layout params unchanged, so the
            // default -2 wraps content there.
            int width = item.getWidth() > 0 ? item.getWidth() : LinearLayout.LayoutParams.WRAP_CONTENT;
            int height = item.getHeight() > 0 ? item.getHeight() : LinearLayout.LayoutParams.MATCH_PARENT;
            menuView.addView(button, new LinearLayout.LayoutParams(width, height));
        }
        addView(menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return menuView;
    }

    /** The row's position in the adapter now, or RecyclerView.NO_POSITION. */
    private int getAdapterPosition() {
        if (getParent() instanceof RecyclerView) {
            return ((RecyclerView) getParent()).getChildAdapterPosition(this);
        }
        return RecyclerView.NO_POSITION;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            mScroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContentView == null) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mContentView.getMeasuredWidth(), widthMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mLeftMenuView != null) mLeftMenuView.measure(menuWidthSpec, menuHeightSpec);
        if (mRightMenuView != null) mRightMenuView.measure(menuWidthSpec, menuHeightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mContentView == null) {
            return;
        }
        int width = r - l;
        int height = b - t;
        mContentView.layout(0, 0, width, height);
        if (mLeftMenuView != null) {
            mLeftMenuView.layout(-mLeftMenuView.getMeasuredWidth(), 0, 0, height);
        }
        if (mRightMenuView != null) {
            mRightMenuView.layout(width, 0, width + mRightMenuView.getMeasuredWidth(), height);
        }
    }

    private int leftMenuWidth() {
        return mLeftMenuView == null ? 0 : mLeftMenuView.getMeasuredWidth();
    }

    private int rightMenuWidth() {
        return mRightMenuView == null ? 0 : mRightMenuView.getMeasuredWidth();
    }

    @Override
    public void scrollTo(int x, int y) {
        // the row only moves sideways, never past the menus
        int clamped = Math.max(-leftMenuWidth(), Math.min(rightMenuWidth(), x));
        super.scrollTo(clamped, 0);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    // ---- open / close ----

    public boolean isMenuOpen() {
        return isLeftMenuOpen() || isRightMenuOpen();
    }

    public boolean isLeftMenuOpen() {
        return mLeftMenuView != null && getScrollX() <= -leftMenuWidth() && getScrollX() < 0;
    }

    public boolean isRightMenuOpen() {
        return mRightMenuView != null && getScrollX() >= rightMenuWidth() && getScrollX() > 0;
    }

    public void smoothOpenLeftMenu() {
        if (mLeftMenuView != null && swipeEnable) smoothScrollTo(-leftMenuWidth());
    }

    public void smoothOpenRightMenu() {
        if (mRightMenuView != null && swipeEnable) smoothScrollTo(rightMenuWidth());
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        mScroller.abortAnimation();
        if (!isAttachedToWindow() || getWidth() == 0) {
            scrollTo(x, 0); // not on screen: no animation
            return;
        }
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DEFAULT_SCROLLER_DURATION);
        postInvalidateOnAnimation();
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(x, y);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(x, y);
            case MotionEvent.ACTION_UP:
                // a tap on the content of an open row closes the menu
                if (!mDragging && isMenuOpen() && isOnContent(x)) {
                    smoothCloseMenu();
                    return true;
                }
                return mDragging;
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStart(x, y)) {
                    scrollTo(mDownScrollX + (mDownX - x), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private void startTouch(int x, int y) {
        mDownX = x;
        mDownY = y;
        mDownScrollX = getScrollX();
        mDragging = false;
        mScroller.abortAnimation();
    }

    private boolean checkDragStart(int x, int y) {
        if (!mDragging && swipeEnable) {
            int dx = Math.abs(x - mDownX);
            int dy = Math.abs(y - mDownY);
            if (dx > mTouchSlop && dx > dy) {
                mDragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return mDragging;
    }

    /** Opens the menu the row was dragged past half of, else closes. */
    private void settle() {
        // Only where the drag ended counts here: a quick flick that stops short of half a menu
        // closes the row, whereas the library also opens or closes a row by the speed of the
        // fling.
        int scrollX = getScrollX();
        if (scrollX > 0 && scrollX >= rightMenuWidth() / 2) {
            smoothOpenRightMenu();
        } else if (scrollX < 0 && -scrollX >= leftMenuWidth() / 2) {
            smoothOpenLeftMenu();
        } else {
            smoothCloseMenu();
        }
    }

    /** x is in the row's own coordinates (before the scroll). */
    private boolean isOnContent(int x) {
        int contentX = x + getScrollX();
        return contentX >= 0 && contentX < getWidth();
    }
}
