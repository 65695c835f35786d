package com.dalsafen.game.window.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dalsafen.game.window.util.ResourceUtil;

/**
 * Layout that keeps it's view to a box with a circle inscribed into it
 */
public class RectangleLayout extends ViewGroup {
    /**
     * Lower bound for the ring radius in pixels. Few or small children still get a ring at least
     * this large.
     */
    private static final int MIN_RADIUS = 100;

    private int radius;
    private int childSize;
    private boolean expanded;
    protected final String namespace = "http://schemas.android.com/apk/res-auto";

    private int itemSpacing = 15;
    /**
     * Padding around the ring, in pixels.
     */
    private int padding = 10;

    /**
     * Degrees of a perfect circle.
     */
    private float fromDegrees = -90f;
    private float toDegrees = 270f;

    /**
     * Looks for the largest radius which allows all children to be displayed
     *
     * @param degrees     arc covered by the children
     * @param count       number of child views
     * @param childSize   the biggest child size
     * @param itemSpacing spacing between two items
     * @param minRadius   use to set the minimum radius
     */
    private static int computeRadius(float degrees, int count,
                                     int childSize, int itemSpacing, int minRadius) {
        double minAngle;

        if (count >= 2) {
            minAngle = degrees / (count - 1) / 2;
            // The children sit on a chord, so half of (child size + spacing) divided by sin(half
            // the step angle) is the radius. With 360 degrees and 4 children, the half-angle is 45
            // and (100+10)/2=55 gives 55/0.707 = 77, raised to the 100 minimum. The /2 is integer
            // division.
            int r = (int) ((childSize + itemSpacing) / 2 / Math.sin(Math.toRadians(minAngle)));
            return Math.max(r, minRadius);
        } else {
            // Zero or one child has no step angle, so the minimum is used.
            return minRadius;
        }
    }

    /**
     * Returns the coordinates of a child within the ring
     */
    private static Rect getChildRect(int xCenter, int yCenter, int radius,
                                     float angleDeg, int childSize) {
        Rect rect = new Rect();
        // Angles are in degrees measured from the positive x axis, and y grows downward. An angle
        // of -90 is therefore straight up.
        double childCenterX = xCenter + radius * Math.cos(Math.toRadians(angleDeg));
        double childCenterY = yCenter + radius * Math.sin(Math.toRadians(angleDeg));

        rect.left = (int) (childCenterX - childSize / 2);
        rect.top = (int) (childCenterY - childSize / 2);
        rect.right = (int) (childCenterX + childSize / 2);
        rect.bottom = (int) (childCenterY + childSize / 2);
        return rect;
    }

    public RectangleLayout(Context context) {
        super(context);
    }

    /**
     * Sizes come from the shorter screen side so that rotation does not change the ring. On a
     * 1080x1920 phone this gives a childSize of 270, itemSpacing 30 and padding 1.
     */
    public RectangleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();

        // Large screens use a smaller fraction of the side for each child than phones do.
        if (ResourceUtil.isLargeScreen(context)) { // 大/超大 屏幕
            if (screenWidth > screenHeight) {
                screenWidth = screenHeight;
            }
            childSize = screenWidth / 7;
            itemSpacing = screenWidth / 32;
            padding = screenWidth / 1000;
        } else {  // 小 屏幕 手机
            if (screenWidth > screenHeight) {
                screenWidth = screenHeight;
            }
            childSize = screenWidth / 4;
            itemSpacing = screenWidth / 36;
            padding = screenWidth / 1000;
        }
    }

    /**
     * calculate radius of arcDegree
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is square. With radius 100, childSize 100 and padding 1, size =
        // 200+100+2 = 302. The incoming measure specs are ignored.
        radius = computeRadius(Math.abs(toDegrees - fromDegrees), getChildCount(), childSize,
                itemSpacing, MIN_RADIUS);
        int size = radius * 2 + childSize + (padding * 2);
        setMeasuredDimension(size, size);
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            // Every child is forced to exactly childSize in both dimensions.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int xCenter = getWidth() / 2;
        int yCenter = getHeight() / 2;
        // When collapsed, the radius is 0 and all children are stacked at the centre.
        int radiusNow = expanded ? radius : 0;

        int childCount = getChildCount();
        // The step spreads the children from fromDegrees to toDegrees inclusive, so the first and
        // last children land exactly on the two ends. A full circle has no second end, so there
        // the step divides by the child count and the last child stops one step short.
        float arcDegrees = this.toDegrees - this.fromDegrees;
        float childDegrees = Math.abs(arcDegrees) >= 360f
                ? arcDegrees / childCount : arcDegrees / (childCount - 1);
        float current = fromDegrees;
        for (int i = 0; i < childCount; i++, current += childDegrees) {
            Rect rect = getChildRect(xCenter, yCenter, radiusNow,
                    current, childSize);
            getChildAt(i).layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    // Only computes the child's target position; no animation is applied.
    private void animateChild(View child, int i, long duration) {
        boolean isExpanded = expanded;
        int xCenter = getWidth() / 2;
        int yCenter = getHeight() / 2;
        // The radius here is the reverse of the current state, because toggle flips expanded only
        // after this call.
        int radiusNow = isExpanded ? 0 : radius;

        int childCount = getChildCount();
        float childDegrees = (this.toDegrees - this.fromDegrees) / (childCount - 1);
        float current = fromDegrees + childDegrees * i;
        Rect localRect = getChildRect(xCenter, yCenter, radiusNow, current, childSize);
	}

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Changing the degrees triggers a relayout only when a value actually differs.
     */
    public void setDegrees(float fromDegrees, float toDegrees) {
        if (this.fromDegrees != fromDegrees || this.toDegrees != toDegrees) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            requestLayout();
        }
    }

    public void setChildSize(int childSize) {
        if (this.childSize != childSize) {
            // A negative size is ignored and leaves the current size unchanged.
            if (childSize < 0) {
                return;
            }
            this.childSize = childSize;
            requestLayout();
        }
    }

    public void toggle(boolean animate) {
        if (animate) {
            int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                animateChild(getChildAt(i), i, 300);
            }
        }
        // Without animation, only the relayout moves the children to the new radius.
        expanded = !expanded;
        if (!animate) {
            requestLayout();
        }
        invalidate();
    }

    private void clearChildAnimations() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.clearAnimation();
        }
        requestLayout();
    }

    /**
     * Unlike setDegrees, this setter does not request a layout, so the new value applies on the
     * next measure and layout pass.
     */
    public void setmFromDegrees(float fromDegrees) {
        this.fromDegrees = fromDegrees;
    }

    public void setmToDegrees(float toDegrees) {
        this.toDegrees = toDegrees;
    }
}
