/*
 * Stand-in for the FastKuwaharaFilter of the project.android.imageprocessing library (a GPU
 * renderer not served by any registry). Keeps its radius; draws as a pass-through here.
 */
package project.android.imageprocessing.filter.effect;

import project.android.imageprocessing.filter.BasicFilter;

public class FastKuwaharaFilter extends BasicFilter {
    private final int radius;

    public FastKuwaharaFilter(int radius) {
        this.radius = radius;
    }
}
