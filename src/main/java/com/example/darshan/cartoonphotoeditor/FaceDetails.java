package com.example.darshan.cartoonphotoeditor;

import android.graphics.PointF;

/**
 * One detected face in 0..1 image coordinates, as CaricatureFilter hands it to its bulge and pinch
 * filters: the centre, the distortion's strength and its radius (a face spans about twice its eyes'
 * distance).
 */
public class FaceDetails {
    private final PointF center;
    private final float size;

    public FaceDetails(float x, float y, float size) {
        this.center = new PointF(x, y);
        this.size = size;
    }

    public PointF getCenter() {
        return center;
    }

    /**
     * Fixed for every face; the size never changes it.
     */
    public float getStrength() {
        return 0.5f;
    }

    /**
     * Example: a size of 0.1 gives a radius of 0.2.
     */
    public float getRadius() {
        return size * 2f;
    }
}
