/*
 * Stand-in for the ImageResourceInput of the project.android.imageprocessing library (a GPU
 * renderer not served by any registry): a still image as the pipeline's source. Each draw hands its
 * (turned) bitmap's texture to its targets.
 */
package project.android.imageprocessing.input;

import android.graphics.Bitmap;

import project.android.imageprocessing.FastImageProcessingView;

public class ImageResourceInput extends GLTextureOutputRenderer {
    private final FastImageProcessingView view;
    private Bitmap image;

    public ImageResourceInput(FastImageProcessingView view, Bitmap bitmap) {
        this.view = view;
        setBitmap(bitmap);
    }

    /** Replaces the image and asks the view for a render. */
    public void setImage(Bitmap bitmap) {
        setBitmap(bitmap);
        if (view != null) view.requestRender();
    }

    private void setBitmap(Bitmap bitmap) {
        image = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Override
    public void onDrawFrame() {
        distributeBitmap(image);
    }
}
