/*
 * Menu entry "Stamp", whose only slider is contrast.
 */
package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import filters.StampFilter;

import project.android.imageprocessing.filter.BasicFilter;

public class StampEffect extends MyEffect {

    public StampEffect(Context context) {
        super(context, "Stamp", R.drawable.effect_stamp, MyEffect.CONTRAST);
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        // StampFilter is built from the context alone, and its panel holds one label and one
        // slider.
        return new StampFilter(context);
    }
}
