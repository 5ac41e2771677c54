/*
 * Stand-in for the MediaVideoEncoder of the com.serenegiant.encoder library (the device's video
 * codec fed from a GL texture). It keeps its size, rotation and EGL context, and counts the frames
 * that the screen hands it while recording.
 */
package com.serenegiant.encoder;

import android.opengl.EGLContext;

public class MediaVideoEncoder extends MediaEncoder {
    private final int mWidth, mHeight;
    private int mRotation;
    private int mFrames;
    private EGLContext mEglContext;
    private int mTexture;

    public MediaVideoEncoder(final MediaMuxerWrapper muxer, final MediaEncoderListener listener,
                             final int width, final int height) {
        super(muxer, listener);
        mWidth = width;
        mHeight = height;
    }

    public void setRotation(final int rotation) {
        mRotation = rotation;
    }

    public void setEglContext(final EGLContext sharedContext, final int textureId) {
        mEglContext = sharedContext;
        mTexture = textureId;
    }

    public boolean frameAvailableSoon() {
        if (!mIsCapturing) return false;
        // Only counts the frame; the library wakes its encoder thread to drain the video codec.
        mFrames++;
        return true;
    }

    @Override
    String describe() {
        return "video " + mWidth + "x" + mHeight + " rotation " + mRotation + " frames " + mFrames;
    }
}
