/*
 * Stand-in for the FastImageProcessingView of the project.android.imageprocessing library (a GPU
 * renderer not served by any registry). It has no GL thread: requestRender draws the pipeline on
 * the calling thread, queued events run at once, and the surface callbacks do nothing.
 */
package project.android.imageprocessing;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class FastImageProcessingView extends GLSurfaceView {
    private FastImageProcessingPipeline pipeline;

    public FastImageProcessingView(Context context) {
        super(context);
    }

    public FastImageProcessingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPipeline(FastImageProcessingPipeline pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public void requestRender() {
        // Draws now on this thread; GLSurfaceView only schedules a render on its GL thread.
        FastImageProcessingPipeline p = pipeline;
        if (p != null) p.onDrawFrame();
    }

    @Override
    public void queueEvent(Runnable r) {
        r.run();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        finishDrawing.run();
    }
}
