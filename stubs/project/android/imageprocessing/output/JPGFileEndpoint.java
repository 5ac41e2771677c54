/*
 * Stand-in for the JPGFileEndpoint of the project.android.imageprocessing library (a GPU renderer
 * not served by any registry): keeps the last frame that reaches it and writes it as a JPEG on
 * request. Its JPEG helpers also serve OnDemandJPGFileEndpoint.
 */
package project.android.imageprocessing.output;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

import project.android.imageprocessing.helper.ImageHelper;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class JPGFileEndpoint implements GLTextureInputRenderer {
    private final Context context;
    private final boolean storeToMedia;
    private final String filePath;
    private volatile Bitmap lastFrame;

    /** increment (numbered file names) is not needed here: callers pass every path. */
    public JPGFileEndpoint(Context context, boolean storeToMedia, String filePath, boolean increment) {
        this.context = context;
        this.storeToMedia = storeToMedia;
        this.filePath = filePath;
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        Bitmap bitmap = ImageHelper.getBitmap(texture);
        if (bitmap != null) lastFrame = bitmap;
    }

    /** Writes the last frame at path and adds it to the media store. */
    public void save2media(String path) {
        if (writeJpeg(lastFrame, path)) addToMedia(context, path);
    }

    /** Writes the last frame at the constructor's path. */
    public void saveTmp() {
        if (writeJpeg(lastFrame, filePath) && storeToMedia) addToMedia(context, filePath);
    }

    /** Writes frame as a JPEG (quality 90); false when there is nothing to write or it failed. */
    static boolean writeJpeg(Bitmap frame, String path) {
        if (frame == null || path == null) return false;
        try (FileOutputStream out = new FileOutputStream(path)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("JPGFileEndpoint", "cannot write " + path, e);
            return false;
        }
    }

    static void addToMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }
}
