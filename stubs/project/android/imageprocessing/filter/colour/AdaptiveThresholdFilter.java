/*
 * Stand-in for the AdaptiveThresholdFilter of the project.android.imageprocessing library (a GPU
 * renderer not served by any registry). Black and white by local threshold on a GPU; a pass-through
 * here.
 */
package project.android.imageprocessing.filter.colour;

import project.android.imageprocessing.filter.BasicFilter;

public class AdaptiveThresholdFilter extends BasicFilter {
}
