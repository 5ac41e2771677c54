/*
 * Stand-in for the BrightnessFilter of the project.android.imageprocessing library (a GPU renderer
 * not served by any registry). Keeps its brightness; draws as a pass-through here.
 */
package project.android.imageprocessing.filter.colour;

import project.android.imageprocessing.filter.BasicFilter;

public class BrightnessFilter extends BasicFilter {
    private float brightness;

    public BrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
