/*
 * Builds a pencil-sketch effect as a group of filters: a basic-adjustments stage feeds a mono
 * unsharp mask, whose output feeds one of three four-texture sketch filters picked by sketchType.
 * Unless the toon look is requested, the sketch result is colour-blended with a
 * saturation-adjusted copy of the group's input, so the strokes take the picture's colours.
 * Saturation is handled here, and every other parameter is forwarded to the adjustments stage.
 */
package filters;

import android.content.Context;

import effects.MyEffect;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.MultiInputFilter;
import project.android.imageprocessing.filter.blend.ColourBlendFilter;
import project.android.imageprocessing.filter.colour.SaturationFilter;
import project.android.imageprocessing.filter.processing.MonoUnsharpMaskFilter;

public class GenericSketchFilter extends GroupFilter {
    BasicAdjustmentsFilter adjustments;
    SaturationFilter color;
    float con = 1.0f;
    float saturation = 1.0f;

    public GenericSketchFilter(Context context, int texture, int textureScale, int sketchType, boolean toonlook) {
        BasicFilter filter;
        // SPARSE and NOBLACK choose their own variants; any other sketch type falls back to the
        // plain four-texture filter.
        if (sketchType == MyEffect.SPARSE)
            filter = new FourTextureFilterSparse(context, texture, textureScale);
        else if (sketchType == MyEffect.NOBLACK)
            filter = new FourTextureFilterNoBlack(context, texture, textureScale);
        else
            filter = new FourTextureFilter(context, texture, textureScale);

        // In this branch color stays null: a toon-look instance keeps its saturation value but
        // has no colour stage to pass it to.
        if (toonlook) {
            adjustments = new BasicAdjustmentsFilter();
            MonoUnsharpMaskFilter sharpen = new MonoUnsharpMaskFilter(1, 2.0f);

            adjustments.addTarget(sharpen);
            sharpen.addTarget(filter);

            filter.addTarget(this);
            registerInitialFilter(adjustments);
            registerFilter(sharpen);
            registerTerminalFilter(filter);
        } else {
            adjustments = new BasicAdjustmentsFilter();
            MonoUnsharpMaskFilter sharpen = new MonoUnsharpMaskFilter(1, 2.0f);
            MultiInputFilter blend = new ColourBlendFilter();
            color = new SaturationFilter(saturation);
            filter.addTarget(blend);
            color.addTarget(blend);
            // Location 0 is the sketch output and location 1 the saturated input, which fixes
            // which image the colour blend treats as which.
            blend.registerFilterLocation(filter, 0);
            blend.registerFilterLocation(color, 1);

            adjustments.addTarget(sharpen);
            sharpen.addTarget(filter);

            blend.addTarget(this);
            registerInitialFilter(adjustments);
            // Both adjustments and color are initial filters, so the saturation stage reads the
            // unsharpened input in parallel with the sketch path.
            registerInitialFilter(color);
            registerFilter(sharpen);
            registerFilter(filter);
            registerTerminalFilter(blend);
        }
    }

    @Override
    public void setParameter(String parameter, float value) {
        if (parameter.equals(MyEffect.SATURATION)) {
            // The UI scale is ten times the factor: a value of 12 stores 1.2, and getParameter
            // multiplies it back by 10.
            saturation = value / 10;
            if (color != null) color.setSaturation(saturation);
        } else adjustments.setParameter(parameter, value);
    }

    @Override
    public float getParameter(String parameter) {
        if (parameter.equals(MyEffect.SATURATION)) {
            return saturation * 10;
        }
        return adjustments.getParameter(parameter);
    }
}
