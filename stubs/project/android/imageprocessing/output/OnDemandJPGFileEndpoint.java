/*
 * Stand-in for the OnDemandJPGFileEndpoint of the project.android.imageprocessing library (a GPU
 * renderer not served by any registry): keeps the last frame that reaches it and, on request,
 * writes it as a JPEG with an EXIF orientation.
 */
package project.android.imageprocessing.output;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

import project.android.imageprocessing.helper.ImageHelper;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class OnDemandJPGFileEndpoint implements GLTextureInputRenderer {
    private final Context context;
    private volatile Bitmap lastFrame;

    public OnDemandJPGFileEndpoint(Context context) {
        this.context = context;
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        Bitmap bitmap = ImageHelper.getBitmap(texture);
        if (bitmap != null) lastFrame = bitmap;
    }

    /** Writes the last frame at path with that EXIF orientation code; scans it in when toMedia. */
    public void save2media(String path, int exifOrientation, boolean toMedia) {
        if (!JPGFileEndpoint.writeJpeg(lastFrame, path)) return;
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(exifOrientation));
            exif.saveAttributes();
        } catch (IOException e) {
            Log.e("OnDemandJPGFileEndpoint", "cannot set the orientation of " + path, e);
        }
        if (toMedia) JPGFileEndpoint.addToMedia(context, path);
    }
}
