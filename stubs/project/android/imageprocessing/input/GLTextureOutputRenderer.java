/*
 * Stand-in for the GLTextureOutputRenderer of the project.android.imageprocessing library (a GPU
 * renderer not served by any registry): anything that hands textures to targets. Nothing is drawn
 * with GL here; a texture id stands for a Bitmap (see ImageHelper). Inputs turn their bitmaps by
 * the rotation and hand them on through one texture id of their own.
 */
package project.android.imageprocessing.input;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.helper.ImageHelper;
import project.android.imageprocessing.output.GLTextureInputRenderer;

public abstract class GLTextureOutputRenderer {
    private final List<GLTextureInputRenderer> targets = new CopyOnWriteArrayList<>();
    protected int width, height;
    private int turns;
    private int inputTexture;

    public void addTarget(GLTextureInputRenderer target) {
        if (target != null && !targets.contains(target)) targets.add(target);
    }

    public void removeTarget(GLTextureInputRenderer target) {
        targets.remove(target);
    }

    public List<GLTextureInputRenderer> getTargets() {
        return targets;
    }

    public int getWidth() {
        return turns % 2 == 1 ? height : width;
    }

    public int getHeight() {
        return turns % 2 == 1 ? width : height;
    }

    public void rotateCounterClockwise90Degrees(int numOfTimes) {
        turns = ((turns + numOfTimes) % 4 + 4) % 4;
    }

    /** Draws one frame; the pipeline calls it on its roots. Inputs hand on their current bitmap. */
    public void onDrawFrame() {
    }

    /** Frees the input's texture id, if it has one. */
    public void destroy() {
        if (inputTexture != 0) {
            ImageHelper.deleteTexture(inputTexture);
            inputTexture = 0;
        }
    }

    protected void distributeTexture(int texture) {
        for (GLTextureInputRenderer target : targets) target.newTextureReady(texture, this, true);
    }

    /** For inputs: turns the frame by the rotation, re-points the input's texture, hands it on. */
    protected void distributeBitmap(Bitmap frame) {
        if (turns != 0) {
            Matrix matrix = new Matrix();
            // Turns the bitmap itself; the library turns only the texture coordinates it draws
            // with.
            matrix.postRotate(-90f * turns);
            frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
        }
        if (inputTexture == 0) inputTexture = ImageHelper.bitmapToTexture(frame);
        else ImageHelper.setBitmap(inputTexture, frame);
        distributeTexture(inputTexture);
    }
}
