/*
 * Stand-in for the FastImageProcessingPipeline of the project.android.imageprocessing library (a
 * GPU renderer not served by any registry): it draws its root renderers when asked, on the calling
 * thread, and destroys the filters queued for it at the start of the next draw.
 */
package project.android.imageprocessing;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class FastImageProcessingPipeline {
    private final List<GLTextureOutputRenderer> roots = new CopyOnWriteArrayList<>();
    private final List<GLTextureOutputRenderer> toDestroy = new ArrayList<>();
    private volatile boolean rendering;

    public void addRootRenderer(GLTextureOutputRenderer root) {
        roots.add(root);
    }

    public void startRendering() {
        rendering = true;
    }

    public void pauseRendering() {
        rendering = false;
    }

    public void addFilterToDestroy(GLTextureOutputRenderer filter) {
        synchronized (toDestroy) {
            toDestroy.add(filter);
        }
    }

    /** One frame: destroys the queued filters, then, unless paused, draws every root. */
    public synchronized void onDrawFrame() {
        List<GLTextureOutputRenderer> doomed;
        synchronized (toDestroy) {
            doomed = new ArrayList<>(toDestroy);
            toDestroy.clear();
        }
        for (GLTextureOutputRenderer filter : doomed) filter.destroy();
        if (!rendering) return;
        for (GLTextureOutputRenderer root : roots) root.onDrawFrame();
    }
}
