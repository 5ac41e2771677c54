/*
 * Creates a cartoon look in stages. The input is sharpened, toned with MonochromeFilter and
 * posterised by SmoothToonFilter, then soft-light blended with an adaptive threshold of the raw
 * input. That result drives FourTextureFilter, and its output is colour-blended with a saturated
 * copy of the input. Each of the four parameter keys adjusts one stage live through the filter
 * held in a field.
 */
package filters;

import android.content.Context;

import effects.MyEffect;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.MultiInputFilter;
import project.android.imageprocessing.filter.blend.ColourBlendFilter;
import project.android.imageprocessing.filter.blend.SoftLightBlendFilter;
import project.android.imageprocessing.filter.colour.AdaptiveThresholdFilter;
import project.android.imageprocessing.filter.colour.MonochromeFilter;
import project.android.imageprocessing.filter.colour.SaturationFilter;
import project.android.imageprocessing.filter.effect.SmoothToonFilter;
import project.android.imageprocessing.filter.processing.UnsharpMaskFilter;

public class FourCartoonFilter extends GroupFilter {

    /**
     * Grey level given to MonochromeFilter. The default 0.35 equals a slider value of 6 under
     * (dark-0.2)*40.
     */
    float dark = 0.35f;

    float sharpness;

    float saturation = 1.3f;

    /**
     * The default 5 reads back as 2, because the slider value is levels minus 3.
     */
    int levels = 5;

    SmoothToonFilter toon;
    MonochromeFilter mono;
    SaturationFilter color;
    UnsharpMaskFilter sharp;

    public FourCartoonFilter(Context context, int resource,int scaling){
        // Also the value that CONTRAST reads back as before any set.
        sharpness = 2.0f;
        sharp = new UnsharpMaskFilter(1, sharpness);
        mono = new MonochromeFilter(new float[]{dark, dark, dark}, 1);
        AdaptiveThresholdFilter threshold = new AdaptiveThresholdFilter();
        toon = new SmoothToonFilter(0.27f,0.9f,levels);

        SoftLightBlendFilter softLight = new SoftLightBlendFilter();

        sharp.addTarget(mono);

        mono.addTarget(toon);

        toon.addTarget(softLight);
        threshold.addTarget(softLight);

        // The toon output is the base (slot 0) and the threshold mask is slot 1.
        softLight.registerFilterLocation(toon, 0);
        softLight.registerFilterLocation(threshold, 1);

        FourTextureFilter texture = new FourTextureFilter(context,resource,scaling);

        color = new SaturationFilter(saturation);

        softLight.addTarget(texture);

        MultiInputFilter blend = new ColourBlendFilter();

        texture.addTarget(blend);

        color.addTarget(blend);

        blend.addTarget(this);

        // The textured result is slot 0 and the saturated copy is slot 1.
        blend.registerFilterLocation(texture, 0);

        blend.registerFilterLocation(color, 1);

        // sharp, threshold and color all receive the group input.
        registerInitialFilter(sharp);
        registerInitialFilter(threshold);
        registerFilter(mono);
        registerInitialFilter(color);
        registerFilter(softLight);
        registerFilter(texture);
        registerFilter(toon);
        registerTerminalFilter(blend);
    }

    @Override
    public void setParameter(String s, float v) {
        if(s.equals(MyEffect.SATURATION)){
            saturation = v/10f;
            color.setSaturation(saturation);
        }else if(s.equals(MyEffect.LEVELS)){
            // Example: v=2 gives 5 levels. The cast truncates, so v=2.7 also gives 5 and reads
            // back as 2.
            levels = (int)(v+3);
            toon.setLevels(levels);
        }else if(s.equals(MyEffect.BRIGHTNESS)){
            // Example: v=6 gives 0.35, which is the default.
            dark = 0.2f+(v/40f);
            mono.setColorls(dark,dark,dark);
        }else if(s.equals(MyEffect.CONTRAST)){
            // Passed to the unsharp mask unscaled, so the slider value is the intensity.
            sharpness = v;
            sharp.setIntensity(v);
        }
    }

    @Override
    public float getParameter(String s) {
        if(s.equals(MyEffect.SATURATION)){
            return saturation*10f;
        }else if(s.equals(MyEffect.LEVELS)){
            return levels-3;
        }else if(s.equals(MyEffect.BRIGHTNESS)){
            return (dark-0.2f)*40f;
        }else if(s.equals(MyEffect.CONTRAST)){
            return sharpness;
        }
        return 0;
    }
}
