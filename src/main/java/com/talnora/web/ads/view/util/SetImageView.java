package com.talnora.web.ads.view.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Pressed / normal backgrounds for the ads wall buttons, from drawables found by name.
 */
public class SetImageView {

    /** A state list: the pressed drawable while pressed, the normal one otherwise. */
    public static StateListDrawable setClickState(Context context, String pressedName, String normalName) {
        StateListDrawable states = new StateListDrawable();
        Drawable pressed = find(context, pressedName);
        Drawable normal = find(context, normalName);
        if (pressed != null) {
            // Add the pressed state before the empty state. A StateListDrawable uses the first
            // state that matches, and the empty set matches every state.
            states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (normal != null) {
            states.addState(new int[]{}, normal);
        }
        // If neither drawable is found, the list is empty and draws nothing.
        return states;
    }

    private static Drawable find(Context context, String name) {
        int id = EfunResourceUtil.findDrawableIdByName(context, name);
        // An id of 0 means no drawable has that name. It is skipped instead of passed to
        // getDrawable.
        return id == 0 ? null : context.getResources().getDrawable(id);
    }
}
