/*
 * Menu entry "Poster", with saturation, levels, brightness and contrast sliders, so its settings
 * panel holds eight views.
 */
package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import filters.PosterFilter;

import project.android.imageprocessing.filter.BasicFilter;

public class PosterEffect extends MyEffect {

    public PosterEffect(Context context) {
        super(context, "Poster", R.drawable.effect_poster, MyEffect.SATURATION, MyEffect.LEVELS, MyEffect.BRIGHTNESS, MyEffect.CONTRAST);
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        // PosterFilter is built from the context alone.
        return new PosterFilter(context);
    }
}
