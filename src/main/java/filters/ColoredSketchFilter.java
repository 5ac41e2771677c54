/*
 * Runs the input through two branches: brightness/contrast followed by a line sketch, and a
 * saturation-adjusted copy. The two are combined with ColourBlendFilter, with the sketch as slot 0
 * and the colour copy as slot 1. Saturation is held here; brightness and contrast are delegated to
 * the adjustments filter.
 */
package filters;

import android.content.Context;

import effects.MyEffect;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.MultiInputFilter;
import project.android.imageprocessing.filter.blend.ColourBlendFilter;
import project.android.imageprocessing.filter.colour.SaturationFilter;

public class ColoredSketchFilter extends GroupFilter {
    /**
     * The default 1.2 reads back as 12 through getParameter.
     */
    float saturation = 1.2f;
    SaturationFilter color;

    BasicAdjustmentsFilter basic = new BasicAdjustmentsFilter();

    public ColoredSketchFilter(Context context, int resource, int scaling){
        LineSketchFilter sketch = new LineSketchFilter(context, resource, scaling);
        color = new SaturationFilter(saturation);

        MultiInputFilter blend = new ColourBlendFilter();

        // The sketch sees the adjusted image, but the colour branch sees the raw input, so
        // brightness and contrast change only the line layer.
        basic.addTarget(sketch);

        sketch.addTarget(blend);
        color.addTarget(blend);

        blend.addTarget(this);

        // Slot numbers tie each branch to a fixed blend input, whatever order the frames arrive
        // in.
        blend.registerFilterLocation(sketch, 0);
        blend.registerFilterLocation(color, 1);

        // Both basic and color must be initial so that each gets the group input. sketch is fed
        // only by basic.
        registerInitialFilter(basic);
        registerInitialFilter(color);
        registerFilter(sketch);
        registerTerminalFilter(blend);
    }

    @Override
    public void setParameter(String s, float v) {
        if(s.equals(MyEffect.SATURATION)){
            // Stored as v/10 and pushed to the filter immediately. Example: v=8 gives 0.8.
            saturation = v/10f;
            color.setSaturation(saturation);
        }else if(s.equals(MyEffect.BRIGHTNESS)){
            basic.setParameter(s,v);
        }else if(s.equals(MyEffect.CONTRAST)){
            basic.setParameter(s,v);
        }
    }

    @Override
    public float getParameter(String s) {
        if(s.equals(MyEffect.SATURATION)){
            return saturation*10f;
        }else if(s.equals(MyEffect.BRIGHTNESS)){
            return basic.getParameter(s);
        }else if(s.equals(MyEffect.CONTRAST)){
            return basic.getParameter(s);
        }

        // Unhandled keys read as 0.
        return 0;
    }
}
