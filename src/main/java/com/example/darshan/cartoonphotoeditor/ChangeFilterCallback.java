package com.example.darshan.cartoonphotoeditor;

import effects.MyEffect;

/**
 * Implemented by the screens; the effects menu and the settings sliders call it on the activity
 * they were built with.
 */
public interface ChangeFilterCallback {
    /**
     * Called when an effects menu item is clicked, with that item's effect.
     */
    void filterChanged(MyEffect effect);

    void requestRender();
}
