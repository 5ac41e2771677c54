/*
 * Stand-in for the ToneCurveFilter of the project.android.imageprocessing library (a GPU renderer
 * not served by any registry). Keeps its control points; draws as a pass-through here.
 */
package project.android.imageprocessing.filter.colour;

import android.graphics.Point;

import project.android.imageprocessing.filter.BasicFilter;

public class ToneCurveFilter extends BasicFilter {
    private final Point[] rgb, red, green, blue;

    public ToneCurveFilter(Point[] rgb, Point[] red, Point[] green, Point[] blue) {
        this.rgb = rgb;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
