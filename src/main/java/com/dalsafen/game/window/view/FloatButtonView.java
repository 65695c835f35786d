/*
 * A floating image button that turns finger drags into move reports for a MenuActionListener. A
 * press records the start point, a move past the touch slop switches to dragging, each later move
 * reports the whole-pixel change since the last report, and lifting or cancelling ends the drag
 * and reports both the finger and the window positions. Gestures that never become drags fall
 * through to ImageView's own handling.
 */
package com.dalsafen.game.window.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalsafen.game.window.callback.MenuActionListener;

/**
 * 悬浮按钮：拖动时按每次事件的位移回调 onItemPress，松开时回调 onItemRelease 和最终位置的 onItemMove；
 * 未超过触摸阈值的按下抬起只当作点击。
 */
public class FloatButtonView extends ImageView {

    private MenuActionListener mMoveListener;
    private boolean mShown = true;

    private float mLastRawX;
    private float mLastRawY;
    private float mDownRawX;
    private float mDownRawY;
    private boolean mDragging;
    /**
     * Distance in pixels, on either axis, from the press point that turns a touch into a drag.
     */
    private final int mTouchSlop;

    public FloatButtonView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnEfunMoveListener(MenuActionListener listener) {
        mMoveListener = listener;
    }

    public void setShown(boolean shown) {
        mShown = shown;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are measured on the screen, so they stay valid while the listener moves
        // the window under the finger.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = mLastRawX = rawX;
                mDownRawY = mLastRawY = rawY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop test measures from the press point, not the last point, so slow motion
                // adds up: with a slop of 16, two moves of 10 pixels start the drag on the second.
                if (!mDragging && (Math.abs(rawX - mDownRawX) > mTouchSlop || Math.abs(rawY - mDownRawY) > mTouchSlop)) {
                    mDragging = true;
                    // 开始拖动后取消按下状态，抬起时不再触发点击
                    setPressed(false);
                    cancelLongPress();
                }
                if (mDragging) {
                    // Truncation example: a last x of 100.0 and a raw x of 103.7 give dx 3 and
                    // leave the last x at 103.0.
                    int dx = (int) (rawX - mLastRawX);
                    int dy = (int) (rawY - mLastRawY);
                    // 只消耗已上报的整数位移，余数留给下一次
                    mLastRawX += dx;
                    mLastRawY += dy;
                    if (mMoveListener != null && (dx != 0 || dy != 0)) {
                        mMoveListener.onItemPress(this, dx, dy);
                    }
                    // Consuming the move keeps the superclass from seeing it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    setPressed(false);
                    if (mMoveListener != null) {
                        // Release gets the finger's screen point, while the move report after it
                        // gets the window's top-left corner.
                        mMoveListener.onItemRelease(this, (int) rawX, (int) rawY);
                        int[] position = getWindowPosition();
                        mMoveListener.onItemMove(this, position[0], position[1]);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 按钮窗口左上角的位置：窗口参数中已随拖动更新的 x、y，不在窗口中时取它在屏幕上的位置
     */
    private int[] getWindowPosition() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams wp = (WindowManager.LayoutParams) params;
            return new int[]{wp.x, wp.y};
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new int[]{location[0], location[1]};
    }
}
