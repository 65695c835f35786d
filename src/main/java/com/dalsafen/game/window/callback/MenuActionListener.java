/*
 * Callback interface for press, release and move events on a FloatButtonView, each given two
 * integer arguments.
 */
package com.dalsafen.game.window.callback;

import com.dalsafen.game.window.view.FloatButtonView;

public interface MenuActionListener {
    void onItemPress(FloatButtonView menu, int pos, int item);

    void onItemRelease(FloatButtonView menu, int pos, int item);

    void onItemMove(FloatButtonView menu, int pos, int item);
}
