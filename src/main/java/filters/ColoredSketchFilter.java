package filters;

import android.content.Context;

import effects.MyEffect;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.MultiInputFilter;
import project.android.imageprocessing.filter.blend.ColourBlendFilter;
import project.android.imageprocessing.filter.colour.SaturationFilter;

/**
 * Same layout as ColoredCrosshatchFilter but with a line sketch and a default saturation of 1.2.
 */
public class ColoredSketchFilter extends GroupFilter {
    float saturation = 1.2f;
    SaturationFilter color;

    BasicAdjustmentsFilter basic = new BasicAdjustmentsFilter();

    public ColoredSketchFilter(Context context, int w, int h){
        LineSketchFilter sk = new LineSketchFilter(context, w, h);
        color = new SaturationFilter(saturation);

        MultiInputFilter ad = new ColourBlendFilter();

        // basic only feeds the sketch, so brightness and contrast leave the color branch
        // untouched.
        basic.addTarget(sk);

        sk.addTarget(ad);
        color.addTarget(ad);

        ad.addTarget(this);

        // Slot 0 carries the sketch and slot 1 the saturated color.
        ad.registerFilterLocation(sk, 0);
        ad.registerFilterLocation(color, 1);

        // basic and color both take the group input directly.
        registerInitialFilter(basic);
        registerInitialFilter(color);
        registerFilter(sk);
        registerTerminalFilter(ad);
    }

    @Override
    public void setParameter(String s, float v) {
        if(s.equals(MyEffect.SATURATION)){
            // Slider 12 reproduces the default 1.2.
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

        return 0;
    }
}
