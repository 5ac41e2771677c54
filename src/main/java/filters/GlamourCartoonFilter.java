/*
 * Produces a cartoon look from three parallel branches of the group's input: a grey-tinted,
 * toon-quantised image, a mild coloured-pencil sketch, and a saturation-boosted copy. The toon and
 * sketch branches are soft-light blended, and that result is colour-blended with the saturated
 * copy to bring back hue. setParameter maps UI values for saturation, toon levels and tint
 * brightness onto those stages.
 */
package filters;

import effects.MyEffect;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.blend.ColourBlendFilter;
import project.android.imageprocessing.filter.blend.SoftLightBlendFilter;
import project.android.imageprocessing.filter.colour.MonochromeFilter;
import project.android.imageprocessing.filter.colour.SaturationFilter;
import project.android.imageprocessing.filter.effect.SmoothToonFilter;

public class GlamourCartoonFilter extends GroupFilter {

    MonochromeFilter mono;
    SmoothToonFilter toon;
    SaturationFilter color;
    float saturation = 1.2f;
    float gray = 0.4f;
    int levels = 6;

    public GlamourCartoonFilter() {
        // The grey tint is applied equally to all three channels at full intensity; BRIGHTNESS
        // later rewrites it.
        mono = new MonochromeFilter(new float[]{gray, gray, gray}, 1f);
        MildColoredPencilFilter sketch = new MildColoredPencilFilter();
        toon = new SmoothToonFilter(0.27f, 1f, levels);
        SoftLightBlendFilter softLight = new SoftLightBlendFilter();
        mono.addTarget(toon);
        toon.addTarget(softLight);
        sketch.addTarget(softLight);
        softLight.registerFilterLocation(toon, 0);
        softLight.registerFilterLocation(sketch, 1);

        color = new SaturationFilter(saturation);
        ColourBlendFilter blend = new ColourBlendFilter();
        softLight.addTarget(blend);
        color.addTarget(blend);
        blend.addTarget(this);
        blend.registerFilterLocation(softLight, 0);
        blend.registerFilterLocation(color, 1);

        registerInitialFilter(sketch);
        registerInitialFilter(mono);
        registerInitialFilter(color);
        registerFilter(toon);
        registerFilter(softLight);
        registerTerminalFilter(blend);
    }

    @Override
    public void setParameter(String parameter, float value) {
        if (parameter.equals(MyEffect.SATURATION)) {
            saturation = value / 10;
            color.setSaturation(saturation);
        } else if (parameter.equals(MyEffect.LEVELS)) {
            // Levels are the UI value plus 3, truncated: a value of 3.7 gives 6 levels, and
            // getParameter then reports 3, not 3.7.
            levels = (int) (value + 3);
            toon.setLevels(levels);
        } else if (parameter.equals(MyEffect.BRIGHTNESS)) {
            gray = value / 10;
            mono.setColorls(gray, gray, gray);
        }
    }

    @Override
    public float getParameter(String parameter) {
        if (parameter.equals(MyEffect.SATURATION)) {
            return saturation * 10;
        } else if (parameter.equals(MyEffect.LEVELS)) {
            return levels - 3;
        } else if (parameter.equals(MyEffect.BRIGHTNESS)) {
            return gray * 10;
        }
        // Unrecognised parameters are ignored by setParameter and read back as 0 here.
        return 0;
    }
}
