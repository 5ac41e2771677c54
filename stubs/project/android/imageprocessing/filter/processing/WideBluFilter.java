/*
 * Stand-in for the WideBluFilter of the project.android.imageprocessing library (a GPU renderer not
 * served by any registry). Keeps its blur size; draws as a pass-through here.
 */
package project.android.imageprocessing.filter.processing;

import project.android.imageprocessing.filter.BasicFilter;

public class WideBluFilter extends BasicFilter {
    private float blur;

    public WideBluFilter(float blur) {
        this.blur = blur;
    }

    public void setBlur(float blur) {
        this.blur = blur;
    }
}
