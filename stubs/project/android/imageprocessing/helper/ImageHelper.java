/*
 * Stand-in for the ImageHelper of the project.android.imageprocessing library (a GPU renderer not
 * served by any registry). With no GL, a texture id stands for a Bitmap: this class keeps the map
 * from ids to bitmaps, and loads images from files.
 */
package project.android.imageprocessing.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageHelper {
    private static final Map<Integer, Bitmap> TEXTURES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** A new texture id standing for the bitmap. */
    public static int bitmapToTexture(Bitmap bitmap) {
        // Ids count up from 1 and are never reused; the library's ids come from glGenTextures.
        int texture = NEXT_ID.getAndIncrement();
        setBitmap(texture, bitmap);
        return texture;
    }

    /** The bitmap behind a texture id, or null. */
    public static Bitmap getBitmap(int texture) {
        return TEXTURES.get(texture);
    }

    /** Re-points a texture id at another bitmap. */
    public static void setBitmap(int texture, Bitmap bitmap) {
        TEXTURES.put(texture, bitmap);
    }

    public static void deleteTexture(int texture) {
        TEXTURES.remove(texture);
    }

    /** Decodes the file and turns it by the MediaStore orientation (degrees). */
    public static Bitmap getCorrectlyOrientedImage(Context context, String path, int orientation)
            throws IOException {
        if (path == null || !new File(path).canRead()) throw new FileNotFoundException(path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) throw new IOException("cannot decode " + path);
        if (orientation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
