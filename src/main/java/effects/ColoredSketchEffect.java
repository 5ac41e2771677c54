/*
 * Menu entry "Color sketch", with saturation, brightness and contrast sliders over a
 * ColoredSketchFilter.
 */
package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import filters.ColoredSketchFilter;

import project.android.imageprocessing.filter.BasicFilter;

public class ColoredSketchEffect extends MyEffect {

    public ColoredSketchEffect(Context context) {
        super(context, "Color sketch", R.drawable.effect_colored_sketch, MyEffect.SATURATION, MyEffect.BRIGHTNESS, MyEffect.CONTRAST);
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        // Gets the sketch1 texture and a scaling of 2, the same pair the other texture-based
        // effects here pass.
        return new ColoredSketchFilter(context, R.drawable.sketch1, 2);
    }
}
