/*
 * Posterises the input: basic adjustments feed a wide blur, a steep tone curve and a saturation
 * stage in series. Blurring before the curve smooths small detail, so the curve's hard step yields
 * broad flat areas. Blur size, contrast, brightness and saturation are exposed as parameters, with
 * LEVELS controlling the blur.
 */
package filters;

import android.content.Context;
import android.graphics.Point;

import effects.MyEffect;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.colour.SaturationFilter;
import project.android.imageprocessing.filter.colour.ToneCurveFilter;
import project.android.imageprocessing.filter.processing.WideBluFilter;

public class PosterFilter extends GroupFilter {
    BasicAdjustmentsFilter adjustments;
    SaturationFilter color;
    float saturation;
    float blursize;
    WideBluFilter blur;
    public PosterFilter(Context context) {
        blursize = 0.003f;
        blur = new WideBluFilter(blursize);
        saturation = 0.8f;
        // The curve goes from 0 at input 122 to 255 at input 123 and stays at 255, a near-hard
        // threshold; the same points are passed for all four curve arguments.
        Point[] rgbCompositeControlPoints = new Point[]{
                new Point(122, 0),new Point(123, 255),
                new Point(255, 255),
        };
        ToneCurveFilter curve = new ToneCurveFilter(rgbCompositeControlPoints, rgbCompositeControlPoints, rgbCompositeControlPoints, rgbCompositeControlPoints);
        adjustments = new BasicAdjustmentsFilter();
        color = new SaturationFilter(saturation);
        adjustments.addTarget(blur);
        blur.addTarget(curve);
        curve.addTarget(color);
        color.addTarget(this);
        registerInitialFilter(adjustments);
        registerFilter(blur);
        registerFilter(curve);
        registerTerminalFilter(color);
    }
    @Override
    public void setParameter(String parameter, float value) {
        if (parameter.equals(MyEffect.LEVELS)) {
            // The UI value is a thousand times the blur size: 3 gives the default 0.003.
            blursize = value / 1000;
            blur.setBlur(blursize);
        } else if (parameter.equals(MyEffect.CONTRAST))
            adjustments.setParameter(MyEffect.CONTRAST, value);
        else if (parameter.equals(MyEffect.BRIGHTNESS))
            adjustments.setParameter(MyEffect.BRIGHTNESS, value);
        else if (parameter.equals(MyEffect.SATURATION)) {
            // The UI shows ten times the factor: the default 0.8 reads back as 8.
            saturation = value / 10;
            color.setSaturation(saturation);
        }
    }

    @Override
    public float getParameter(String parameter) {
        if (parameter.equals(MyEffect.LEVELS)) {
            return blursize * 1000;
        } else if (parameter.equals(MyEffect.CONTRAST)) {
            return adjustments.getParameter(MyEffect.CONTRAST);
        } else if (parameter.equals(MyEffect.BRIGHTNESS)) {
            return adjustments.getParameter(MyEffect.BRIGHTNESS);
        } else if (parameter.equals(MyEffect.SATURATION)) {
            return saturation * 10;
        }
        // Other parameters are ignored on set and read back as 0.
        return 0;
    }
}
