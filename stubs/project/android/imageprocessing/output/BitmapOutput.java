/*
 * Stand-in for the BitmapOutput of the project.android.imageprocessing library (a GPU renderer not
 * served by any registry): hands every frame that reaches it, as a Bitmap, to its callback.
 */
package project.android.imageprocessing.output;

import android.graphics.Bitmap;

import project.android.imageprocessing.helper.ImageHelper;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class BitmapOutput implements GLTextureInputRenderer {
    public interface BitmapOutputCallback {
        void bitmapCreated(Bitmap bitmap);
    }

    private final BitmapOutputCallback callback;

    public BitmapOutput(BitmapOutputCallback callback) {
        this.callback = callback;
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        Bitmap bitmap = ImageHelper.getBitmap(texture);
        if (bitmap != null && callback != null) callback.bitmapCreated(bitmap);
    }
}
