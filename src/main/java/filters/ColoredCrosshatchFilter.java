/*
 * Splits one input into two branches. The first runs brightness/contrast and then crosshatch; the
 * second is a saturation-adjusted copy of the input. A ColourBlendFilter combines them, with
 * crosshatch in slot 0 and the coloured copy in slot 1. Parameter calls are routed to the stage
 * that owns each setting.
 */
package filters;

import android.content.Context;

import effects.MyEffect;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.MultiInputFilter;
import project.android.imageprocessing.filter.blend.ColourBlendFilter;
import project.android.imageprocessing.filter.colour.SaturationFilter;

public class ColoredCrosshatchFilter extends GroupFilter {

    /**
     * The default 0.9 corresponds to a slider value of 9, using setParameter's v/10.
     */
    float saturation = 0.9f;
    SaturationFilter color;

    /**
     * Kept as a field so that brightness and contrast calls can reach it after construction.
     */
    BasicAdjustmentsFilter basic = new BasicAdjustmentsFilter();

    public ColoredCrosshatchFilter(Context context, int resource, int scaling) {
        CrosshatchFilter crosshatch = new CrosshatchFilter(context, resource, scaling);
        color = new SaturationFilter(saturation);

        MultiInputFilter blend = new ColourBlendFilter();

        basic.addTarget(crosshatch);

        crosshatch.addTarget(blend);
        color.addTarget(blend);

        blend.addTarget(this);

        // Fixes which input slot each source fills, so the blend's texture order does not depend
        // on which branch finishes first.
        blend.registerFilterLocation(crosshatch, 0);
        blend.registerFilterLocation(color, 1);

        // basic and color are both initial, so both receive the group input directly. crosshatch
        // is only internal and gets its input from basic.
        registerInitialFilter(basic);
        registerFilter(crosshatch);
        registerInitialFilter(color);
        registerTerminalFilter(blend);
    }

    @Override
    public void setParameter(String s, float v) {
        if(s.equals(MyEffect.SATURATION)){
            // Example: v=12 gives 1.2, and getParameter multiplies by 10 to return 12.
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

        // Keys other than the three handled ones are ignored on set and read as 0.
        return 0;
    }
}
