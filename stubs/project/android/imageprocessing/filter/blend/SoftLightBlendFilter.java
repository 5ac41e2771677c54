/*
 * Stand-in for the SoftLightBlendFilter of the project.android.imageprocessing library (a GPU
 * renderer not served by any registry). A two-input blend; with no GL here it hands slot 0's
 * texture on.
 */
package project.android.imageprocessing.filter.blend;

import project.android.imageprocessing.filter.MultiInputFilter;

public class SoftLightBlendFilter extends MultiInputFilter {
    public SoftLightBlendFilter() {
        super(2);
    }
}
