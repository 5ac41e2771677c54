/*
 * Builds a cartoon effect in one of two variants chosen at construction. Each tints the input grey
 * and quantises it with a smooth toon stage, combines that with a sketch branch, then
 * colour-blends the result with a saturation-boosted copy of the input to bring back hue. The
 * colour variant uses a mild coloured-pencil sketch and a darken blend; the other uses an adaptive
 * threshold and a soft-light blend, with a darker grey tint and different toon settings.
 * Saturation, toon levels and tint brightness are adjustable.
 */
package filters;

import android.content.Context;

import effects.MyEffect;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.blend.ColourBlendFilter;
import project.android.imageprocessing.filter.blend.DarkenBlendFilter;
import project.android.imageprocessing.filter.blend.SoftLightBlendFilter;
import project.android.imageprocessing.filter.colour.AdaptiveThresholdFilter;
import project.android.imageprocessing.filter.colour.MonochromeFilter;
import project.android.imageprocessing.filter.colour.SaturationFilter;
import project.android.imageprocessing.filter.effect.SmoothToonFilter;

public class MyCartoonFilter extends GroupFilter {

    MonochromeFilter mono;
    SmoothToonFilter toon;
    SaturationFilter color;
    float saturation = 1.3f;
    /**
     * Grey tint level, set per variant in the constructor: 0.6 for colour and 0.35 otherwise.
     */
    float br;
    int levels = 5;

    public MyCartoonFilter(Context context, boolean colour) {
        if (colour) {
            br = 0.6f;
            mono = new MonochromeFilter(new float[]{br, br, br}, 1f);
            MildColoredPencilFilter sketch = new MildColoredPencilFilter();
            toon = new SmoothToonFilter(0.17f, 0.7f, levels);
            // Darken keeps the darker of toon and sketch for each pixel, so pencil lines stay
            // visible over the toon fill.
            DarkenBlendFilter darken = new DarkenBlendFilter();
            mono.addTarget(toon);
            toon.addTarget(darken);
            sketch.addTarget(darken);
            darken.registerFilterLocation(toon, 0);
            darken.registerFilterLocation(sketch, 1);

            color = new SaturationFilter(saturation);
            ColourBlendFilter blend = new ColourBlendFilter();
            darken.addTarget(blend);
            color.addTarget(blend);
            blend.addTarget(this);
            blend.registerFilterLocation(darken, 0);
            blend.registerFilterLocation(color, 1);

            registerInitialFilter(sketch);
            registerInitialFilter(mono);
            registerInitialFilter(color);
            registerFilter(toon);
            registerFilter(darken);
            registerTerminalFilter(blend);
        } else {
            br = 0.35f;
            mono = new MonochromeFilter(new float[]{br, br, br}, 1f);
            // The threshold output gives black-and-white lines that the soft-light blend lays over
            // the toon output.
            AdaptiveThresholdFilter sketch = new AdaptiveThresholdFilter();
            toon = new SmoothToonFilter(0.27f, 0.9f, levels);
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
    }

    @Override
    public void setParameter(String parameter, float value) {
        if (parameter.equals(MyEffect.SATURATION)) {
            // Dividing by 10 maps the UI value to the factor: 13 gives the default 1.3.
            saturation = value / 10;
            color.setSaturation(saturation);
        } else if (parameter.equals(MyEffect.LEVELS)) {
            // Levels are the UI value plus 3, truncated: 2.9 sets 5, and the default 5 levels
            // reads back as 2.
            levels = (int) (value + 3);
            toon.setLevels(levels);
        } else if (parameter.equals(MyEffect.BRIGHTNESS)) {
            br = value / 10;
            // The same level goes to all three channels, so the tint stays a neutral grey.
            mono.setColorls(br, br, br);
        }
    }

    @Override
    public float getParameter(String parameter) {
        if (parameter.equals(MyEffect.SATURATION)) {
            return saturation * 10;
        } else if (parameter.equals(MyEffect.LEVELS)) {
            return levels - 3;
        } else if (parameter.equals(MyEffect.BRIGHTNESS)) {
            return br * 10;
        }
        return 0;
    }
}
