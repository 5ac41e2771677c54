/*
 * Menu entry "Comics", with saturation, brightness and contrast sliders, filtered by ComicsFilter.
 */
package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import filters.ComicsFilter;

import project.android.imageprocessing.filter.BasicFilter;

public class ComicsEffect extends MyEffect {

    public ComicsEffect(Context context) {
        super(context, "Comics", R.drawable.effect_comics, MyEffect.SATURATION, MyEffect.BRIGHTNESS, MyEffect.CONTRAST);
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        // The filter gets only the context. Unlike the sketch effects, no texture resource or
        // scaling is passed.
        return new ComicsFilter(context);
    }
}
