/*
 * Stand-in for the SaturationFilter of the project.android.imageprocessing library (a GPU renderer
 * not served by any registry). Keeps its saturation; draws as a pass-through here.
 */
package project.android.imageprocessing.filter.colour;

import project.android.imageprocessing.filter.BasicFilter;

public class SaturationFilter extends BasicFilter {
    private float saturation;

    public SaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
