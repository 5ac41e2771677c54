/*
 * Turns the default display's rotation constant into degrees so callers can do arithmetic with it.
 */
package com.example.darshan.cartoonphotoeditor;

import android.app.Activity;
import android.view.Surface;

public class Util {

    /** The display's rotation in degrees: 0, 90, 180 or 270. */
    public static int getDisplayRotation(Activity activity) {
        // Any value other than the three turned constants, Surface.ROTATION_0 included, falls to
        // the default and gives 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
