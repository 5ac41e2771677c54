/*
 * Stand-in for the PinchDistortionFilter of the project.android.imageprocessing library (a GPU
 * renderer not served by any registry). The inward twin of BulgeDistortionFilter; a pass-through
 * here.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.PointF;

public class PinchDistortionFilter extends BulgeDistortionFilter {
    public PinchDistortionFilter(PointF centre, float strength, float radius, float aspectRatio) {
        super(centre, strength, radius, aspectRatio);
    }
}
