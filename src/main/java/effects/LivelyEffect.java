/*
 * Menu entry "Lively", the first camera menu item, with saturation, levels and brightness sliders.
 */
package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import filters.MyCartoonFilter;

import project.android.imageprocessing.filter.BasicFilter;

public class LivelyEffect extends MyEffect {

    public LivelyEffect(Context context) {
        super(context, "Lively", R.drawable.effect_lively, MyEffect.SATURATION, MyEffect.LEVELS, MyEffect.BRIGHTNESS);
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        // Same filter class as CartoonEffect, with the flag set to true.
        return new MyCartoonFilter(context, true);
    }
}
