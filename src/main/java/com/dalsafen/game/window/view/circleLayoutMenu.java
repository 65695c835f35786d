/*
 * Wraps a RectangleLayout ring inside a RelativeLayout. It inflates the body layout into itself,
 * finds the ring in it and expands the ring at once. Entries and angle settings are passed on to
 * the ring. Each entry's click listener is wrapped so that rapid repeat clicks are dropped.
 */
package com.dalsafen.game.window.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsafen.game.window.util.ResourceUtil;

/**
 * Menu that arranges its items on a ring.
 */
public class circleLayoutMenu extends RelativeLayout {

    private RectangleLayout ring;
    /**
     * One timestamp is shared by every entry, so a click on one entry can suppress a click on
     * another within the next second.
     */
    private long lastClickTime = 0;

    public circleLayoutMenu(Context context) {
        super(context);
        initView(context);
    }

    public circleLayoutMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化自定义布局
     */
    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(ResourceUtil.getResourceId(context, "layout", "epd_floating_body"),
                this);

        ring = (RectangleLayout) findViewById(
                ResourceUtil.getResourceId(getContext(), "id", "epd_floating_item_layout"));

        // The ring has no children yet, so nothing is animated here. Toggling only flips expanded
        // to true, which places entries added later at the full radius.
        ring.toggle(true);
    }

    /**
     * Adds an option to the ring
     *
     * @param child the view that is to be added
     */
    public void addMenuItem(View child, View.OnClickListener listener) {
        // The entry is added to the ring, not to this RelativeLayout, so the ring measures it and
        // positions it on the circle.
        ring.addView(child);
        child.setOnClickListener(wrapClickListener(listener));
    }

    /**
     * Wraps a click listener so that clicks within one second of the last one are ignored
     */
    private View.OnClickListener wrapClickListener(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View subButton) {
                // The ring is invalidated on every click, including clicks that are then dropped.
                ring.invalidate();

                // 过滤掉狂点
                if (lastClickTime == 0) {
                    // The first click ever always passes through and starts the timer.
                    lastClickTime = System.currentTimeMillis();
                } else {
                    // A dropped click still resets the timer, so clicks keep being dropped while
                    // each comes within 1000 ms of the last. For example, clicks at 0, 600 and
                    // 1500 ms: 0 passes, 600 is dropped, and 1500 is only 900 ms after 600, so it
                    // is also dropped.
                    if (System.currentTimeMillis() - lastClickTime < 1000) {
                        lastClickTime = System.currentTimeMillis();
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                }

                if (listener != null) listener.onClick(subButton);
            }
        };
    }


    /**
     * These setters do not request a layout. The new angle applies on the ring's next layout pass,
     * for example when an entry is added.
     */
    public void setmFromDegrees(float fromDegrees) {
        ring.setmFromDegrees(fromDegrees);
    }

    public void setmToDegrees(float toDegrees) {
        ring.setmToDegrees(toDegrees);
    }

    /**
     * The ring ignores negative sizes. For any other new size it requests a layout.
     */
    public void setChildSize(int childSize) {
        ring.setChildSize(childSize);
    }

}
