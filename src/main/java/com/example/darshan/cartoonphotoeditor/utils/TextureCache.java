package com.example.darshan.cartoonphotoeditor.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * One cache for the process: the texture filters share decoded texture bitmaps by resource id.
 */
public class TextureCache {
    private static TextureCache cache;
    private final LruCache<Integer, Bitmap> memoryCache;

    private TextureCache() {
        // Sized in kilobytes, an eighth of what the VM may use.
        memoryCache = new LruCache<Integer, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(Integer key, Bitmap bitmap) {
                // Counted in the same unit as the cache size, so the total bounds the bitmaps'
                // kilobytes.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * synchronized, so two threads calling at once never build two caches.
     */
    public static synchronized TextureCache getCache() {
        if (cache == null) cache = new TextureCache();
        return cache;
    }

    public Bitmap getBitmapFromMemCache(int resId) {
        return memoryCache.get(resId);
    }

    public void addBitmapToMemoryCache(int resId, Bitmap bitmap) {
        // The first bitmap stored for an id stays; a later one for the same id is ignored, and so
        // is null.
        if (bitmap != null && getBitmapFromMemCache(resId) == null) memoryCache.put(resId, bitmap);
    }
}
