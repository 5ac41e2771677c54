/*
 * Menu entry "Glamour", with saturation, levels and brightness sliders.
 */
package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import filters.GlamourCartoonFilter;

import project.android.imageprocessing.filter.BasicFilter;

public class GlamourEffect extends MyEffect {

    public GlamourEffect(Context context) {
        super(context, "Glamour", R.drawable.effect_glamour, MyEffect.SATURATION, MyEffect.LEVELS, MyEffect.BRIGHTNESS);
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        // GlamourCartoonFilter is built with no arguments, so neither the context nor a texture
        // reaches it.
        return new GlamourCartoonFilter();
    }
}
