/*
 * Menu entry "Luminance", which has no sliders.
 */
package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import filters.LuminanceNoBlack;

import project.android.imageprocessing.filter.BasicFilter;

public class LuminanceEffect extends MyEffect {

    public LuminanceEffect(Context context) {
        super(context, "Luminance", R.drawable.effect_luminance);
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        // LuminanceNoBlack gets the sketch1 texture and scaling 2. With no setting keys, its panel
        // stays empty.
        return new LuminanceNoBlack(context, R.drawable.sketch1, 2);
    }
}
