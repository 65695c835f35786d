/*
 * Mutable pair of a key and a display label. FloatingMenu uses the key to choose an icon file name
 * and shows the label as the entry's text.
 */
package com.dalsafen.game.window.model;

public class MenuItem {
    private String key;
    private String label;

    public MenuItem() {
    }

    public MenuItem(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
