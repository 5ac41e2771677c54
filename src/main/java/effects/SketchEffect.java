package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import filters.GenericSketchFilter;

import project.android.imageprocessing.filter.BasicFilter;

/** The coloured pencil sketches: one class, one entry per sketch type (NORMAL, SPARSE, NOBLACK). */
public class SketchEffect extends MyEffect {
    private final int sketchType;

    public SketchEffect(Context context, String name, int icon, int sketchType) {
        super(context, name, icon, MyEffect.SATURATION, MyEffect.BRIGHTNESS, MyEffect.CONTRAST);
        this.sketchType = sketchType;
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        // Only sketchType differs between the three menu entries built from this class.
        return new GenericSketchFilter(context, R.drawable.sketch1, 2, sketchType, false);
    }
}
