/*
 * Stand-in for the UnsharpMaskFilter of the project.android.imageprocessing library (a GPU renderer
 * not served by any registry). Keeps its blur radius and intensity; draws as a pass-through here.
 */
package project.android.imageprocessing.filter.processing;

import project.android.imageprocessing.filter.BasicFilter;

public class UnsharpMaskFilter extends BasicFilter {
    private final int blurRadius;
    private float intensity;

    public UnsharpMaskFilter(int blurRadius, float intensity) {
        this.blurRadius = blurRadius;
        this.intensity = intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
