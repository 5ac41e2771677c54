/*
 * Stand-in for the MonoUnsharpMaskFilter of the project.android.imageprocessing library (a GPU
 * renderer not served by any registry). An unsharp mask on grey; a pass-through here.
 */
package project.android.imageprocessing.filter.processing;

public class MonoUnsharpMaskFilter extends UnsharpMaskFilter {
    public MonoUnsharpMaskFilter(int blurRadius, float intensity) {
        super(blurRadius, intensity);
    }
}
