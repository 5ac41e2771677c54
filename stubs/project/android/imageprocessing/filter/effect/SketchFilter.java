/*
 * Stand-in for the SketchFilter of the project.android.imageprocessing library (a GPU renderer not
 * served by any registry). Edge lines on a GPU; a pass-through here.
 */
package project.android.imageprocessing.filter.effect;

import project.android.imageprocessing.filter.BasicFilter;

public class SketchFilter extends BasicFilter {
}
