/*
 * Lays a burn-style sketch over a brightened copy of the input with an overlay blend, giving a
 * light coloured-pencil look; brightness is the only adjustable parameter.
 */
package filters;

import effects.MyEffect;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.blend.OverlayBlendFilter;
import project.android.imageprocessing.filter.colour.BrightnessFilter;

public class MildColoredPencilFilter extends GroupFilter {

    float br = 0.2f;
    BrightnessFilter lighter;

    public MildColoredPencilFilter() {
        BurnSketchFilter sketch = new BurnSketchFilter(true);
        lighter = new BrightnessFilter(br);
        OverlayBlendFilter overlay = new OverlayBlendFilter();
        sketch.addTarget(overlay);
        lighter.addTarget(overlay);
        overlay.addTarget(this);
        // The brightened image goes to location 0 and the sketch to location 1 of the overlay.
        overlay.registerFilterLocation(lighter, 0);
        overlay.registerFilterLocation(sketch, 1);

        registerInitialFilter(lighter);
        registerInitialFilter(sketch);
        registerTerminalFilter(overlay);
    }

    @Override
    public void setParameter(String parameter, float value) {
        if (parameter.equals(MyEffect.BRIGHTNESS)) {
            // UI values are ten times the brightness: 2 gives the default 0.2.
            br = value / 10;
            lighter.setBrightness(br);
        }
    }

    @Override
    public float getParameter(String parameter) {
        if (parameter.equals(MyEffect.BRIGHTNESS)) {
            return br * 10;
        }
        return 0;
    }
}
