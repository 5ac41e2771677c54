/*
 * Menu entry "Crosshatch", with saturation, brightness and contrast sliders.
 */
package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import filters.ColoredCrosshatchFilter;

import project.android.imageprocessing.filter.BasicFilter;

public class CrosshatchEffect extends MyEffect {

    public CrosshatchEffect(Context context) {
        super(context, "Crosshatch", R.drawable.effect_crosshatch, MyEffect.SATURATION, MyEffect.BRIGHTNESS, MyEffect.CONTRAST);
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        // Builds ColoredCrosshatchFilter rather than CrosshatchFilter, on the sketch1 texture at
        // scaling 2.
        return new ColoredCrosshatchFilter(context, R.drawable.sketch1, 2);
    }
}
