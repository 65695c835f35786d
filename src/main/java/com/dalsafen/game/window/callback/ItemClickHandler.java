/*
 * Abstract callback that receives the chosen MenuItem and the view holding the menu.
 */
package com.dalsafen.game.window.callback;

import android.view.View;

import com.dalsafen.game.window.model.MenuItem;

public abstract class ItemClickHandler {

    public abstract void itemClicked(MenuItem item, View menuContainer);

}
