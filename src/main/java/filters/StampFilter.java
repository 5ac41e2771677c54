/*
 * Makes a stamp-like image from two branches of the input: a strongly sharpened copy rendered
 * through a single sketch texture, and an adaptive-threshold line image. A darken blend keeps the
 * darker pixel of the two, so the threshold lines print over the textured fill.
 */
package filters;

import android.content.Context;

import com.vaghasiya.cartoon.R;

import effects.MyEffect;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.blend.DarkenBlendFilter;
import project.android.imageprocessing.filter.colour.AdaptiveThresholdFilter;
import project.android.imageprocessing.filter.processing.UnsharpMaskFilter;

public class StampFilter extends GroupFilter {
    UnsharpMaskFilter sharp;
    float sharpness;

    public StampFilter(Context context) {
        sharpness = 8f;
        sharp = new UnsharpMaskFilter(1, sharpness);
        AdaptiveThresholdFilter sketch = new AdaptiveThresholdFilter();
        FourTextureFilterSimple filter =  new FourTextureFilterSimple(context, R.drawable.sketch1);
        DarkenBlendFilter darken = new DarkenBlendFilter();
        sharp.addTarget(filter);
        sketch.addTarget(darken);
        filter.addTarget(darken);
        darken.registerFilterLocation(filter, 0);
        darken.registerFilterLocation(sketch, 1);
        darken.addTarget(this);
        registerInitialFilter(sharp);
        registerInitialFilter(sketch);
        registerFilter(filter);
        registerTerminalFilter(darken);
    }

    @Override
    public void setParameter(String parameter, float value) {
        if (parameter.equals(MyEffect.CONTRAST)) {
            // CONTRAST is stored unscaled here: the UI value is the unsharp intensity itself, 8 by
            // default.
            sharpness = value;
            sharp.setIntensity(sharpness);
        }
    }

    @Override
    public float getParameter(String parameter) {
        if (parameter.equals(MyEffect.CONTRAST)) {
            return sharpness;
        }
        return 0;
    }
}
