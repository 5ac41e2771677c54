/*
 * Stand-in for the SmoothToonFilter of the project.android.imageprocessing library (a GPU renderer
 * not served by any registry). Keeps its blur, threshold and levels; draws as a pass-through here.
 */
package project.android.imageprocessing.filter.effect;

import project.android.imageprocessing.filter.BasicFilter;

public class SmoothToonFilter extends BasicFilter {
    private final float blurSize, threshold;
    private float levels;

    public SmoothToonFilter(float blurSize, float threshold, float levels) {
        this.blurSize = blurSize;
        this.threshold = threshold;
        this.levels = levels;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }
}
