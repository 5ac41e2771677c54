/*
 * Stand-in for the MonochromeFilter of the project.android.imageprocessing library (a GPU renderer
 * not served by any registry). Keeps its colour and intensity; draws as a pass-through here.
 */
package project.android.imageprocessing.filter.colour;

import project.android.imageprocessing.filter.BasicFilter;

public class MonochromeFilter extends BasicFilter {
    private final float[] colour = new float[3];
    private float intensity;

    public MonochromeFilter(float[] colour, float intensity) {
        setColorls(colour[0], colour[1], colour[2]);
        this.intensity = intensity;
    }

    public void setColorls(float red, float green, float blue) {
        colour[0] = red;
        colour[1] = green;
        colour[2] = blue;
    }
}
