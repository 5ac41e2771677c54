package filters;

import android.content.Context;

import com.vaghasiya.cartoon.R;

import effects.MyEffect;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.colour.SaturationFilter;
import project.android.imageprocessing.filter.effect.FastKuwaharaFilter;
import project.android.imageprocessing.filter.effect.SmoothToonFilter;
import project.android.imageprocessing.filter.processing.UnsharpMaskFilter;

/**
 * Chain of sharpening, toon, Kuwahara smoothing, a toon-look sketch stage and saturation.
 */
public class TestCartoonFilter extends GroupFilter {

    SaturationFilter color;
    float saturation = 1f;

    public TestCartoonFilter(Context context) {
        UnsharpMaskFilter sharpen = new UnsharpMaskFilter(1, 5f);
        // The toon-look sketch variant is used here, so the sketch's own colour stage is never
        // built; this filter's own saturation stage follows the sketch.
        GenericSketchFilter sketch = new GenericSketchFilter(context, R.drawable.sketch1, 2, MyEffect.NORMAL, true);
        SmoothToonFilter toon = new SmoothToonFilter(0.3f, 1f, 45f);
        FastKuwaharaFilter filter = new FastKuwaharaFilter(2);
        color = new SaturationFilter(saturation);
        sharpen.addTarget(toon);
        toon.addTarget(filter);
        filter.addTarget(sketch);
        sketch.addTarget(color);
        color.addTarget(this);
        registerInitialFilter(sharpen);
        // Registration order differs from the chain order of sharpen, toon, filter and sketch; the
        // links come from addTarget.
        registerFilter(filter);
        registerFilter(toon);
        registerFilter(sketch);
        registerTerminalFilter(color);
    }

    @Override
    public void setParameter(String parameter, float value) {
        if (parameter.equals(MyEffect.SATURATION)) {
            // The UI value is ten times the stored factor, as getParameter reads it back.
            saturation = value / 10;
            color.setSaturation(saturation);
        } else if (parameter.equals(MyEffect.LEVELS)) {

        }
    }

    @Override
    public float getParameter(String parameter) {
        if (parameter.equals(MyEffect.SATURATION)) {
            return saturation * 10;
        } else if (parameter.equals(MyEffect.LEVELS)) {
        }
        return 0;
    }
}
