package com.example.darshan.cartoonphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import project.android.imageprocessing.output.BitmapOutput;

/**
 * What the editor shows: each filtered frame that reaches the BitmapOutput, set on the UI thread.
 */
public class ImageViewTarget extends ImageView implements BitmapOutput.BitmapOutputCallback {

    public ImageViewTarget(Context context) {
        super(context);
    }

    public ImageViewTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This may run on another thread. post moves setImageBitmap to the UI thread, so the bitmap is
     * shown later, not during this call.
     */
    @Override
    public void bitmapCreated(final Bitmap bitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(bitmap);
            }
        });
    }
}
