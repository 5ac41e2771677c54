/*
 * Menu entry "Three colors", which has no sliders.
 */
package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import filters.ThreeColorFilter;

import project.android.imageprocessing.filter.BasicFilter;

public class ThreeColorEffect extends MyEffect {

    public ThreeColorEffect(Context context) {
        super(context, "Three colors", R.drawable.effect_three_color);
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        // ThreeColorFilter is built with no arguments, so the context passed here does not reach
        // it.
        return new ThreeColorFilter();
    }
}
