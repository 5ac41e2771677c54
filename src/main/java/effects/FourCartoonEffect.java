/*
 * Menu entry "Toon". Besides Poster, it is the only effect here with all four sliders: saturation,
 * levels, brightness and contrast.
 */
package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import filters.FourCartoonFilter;

import project.android.imageprocessing.filter.BasicFilter;

public class FourCartoonEffect extends MyEffect {

    public FourCartoonEffect(Context context) {
        super(context, "Toon", R.drawable.effect_four_cartoon, MyEffect.SATURATION, MyEffect.LEVELS, MyEffect.BRIGHTNESS, MyEffect.CONTRAST);
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        // Uses the sketch1 texture at scaling 2, like the other texture-based effects.
        return new FourCartoonFilter(context, R.drawable.sketch1, 2);
    }
}
