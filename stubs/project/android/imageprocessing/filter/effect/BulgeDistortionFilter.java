/*
 * Stand-in for the BulgeDistortionFilter of the project.android.imageprocessing library (a GPU
 * renderer not served by any registry). Keeps its centre and settings; draws as a pass-through
 * here.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.PointF;

import project.android.imageprocessing.filter.BasicFilter;

public class BulgeDistortionFilter extends BasicFilter {
    private final PointF centre;
    private final float strength, radius, aspectRatio;

    public BulgeDistortionFilter(PointF centre, float strength, float radius, float aspectRatio) {
        this.centre = centre;
        this.strength = strength;
        this.radius = radius;
        this.aspectRatio = aspectRatio;
    }
}
