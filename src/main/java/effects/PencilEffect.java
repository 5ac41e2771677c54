/*
 * Menu entry "Pencil", whose only slider is brightness.
 */
package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import filters.MildColoredPencilFilter;

import project.android.imageprocessing.filter.BasicFilter;

public class PencilEffect extends MyEffect {

    public PencilEffect(Context context) {
        super(context, "Pencil", R.drawable.effect_pencil, MyEffect.BRIGHTNESS);
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        // MildColoredPencilFilter is built with no arguments, so it takes no texture or context.
        return new MildColoredPencilFilter();
    }
}
