/*
 * Menu entry "Cartoon", with saturation, levels and brightness sliders, drawn through
 * MyCartoonFilter.
 */
package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import filters.MyCartoonFilter;

import project.android.imageprocessing.filter.BasicFilter;

public class CartoonEffect extends MyEffect {

    public CartoonEffect(Context context) {
        super(context, "Cartoon", R.drawable.effect_cartoon, MyEffect.SATURATION, MyEffect.LEVELS, MyEffect.BRIGHTNESS);
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        // The false flag is all that separates it from LivelyEffect, which builds the same filter
        // class with true.
        return new MyCartoonFilter(context, false);
    }
}
