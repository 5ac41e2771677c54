package com.example.darshan.cartoonphotoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that turns what it shows, so buttons and effect icons stay upright as the device
 * turns.
 */
public class RotateImageView extends ImageView {
    private static final int ANIMATION_MS = 200;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns to the angle with a short animation, the shorter way round. */
    public void setDegree(int degree) {
        // Folds negative angles into 0..359 as well: -90 becomes 270.
        float target = ((degree % 360) + 360) % 360;
        // delta lies in -180..180. From 350 to 10 it is +20, not -340: (10-350)%360 = -340, +540 =
        // 200, %360 = 200, -180 = 20.
        float delta = ((target - getRotation()) % 360 + 540) % 360 - 180;
        animate().rotation(getRotation() + delta).setDuration(ANIMATION_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the rotation from growing by a turn each time it wraps: 370
                        // becomes 10.
                        setRotation(getRotation() % 360);
                    }
                });
    }

    public void setDegreeInstant(int degree) {
        // Cancelling first stops a running animation and its end action from overwriting this
        // angle.
        animate().cancel();
        setRotation(((degree % 360) + 360) % 360);
    }
}
