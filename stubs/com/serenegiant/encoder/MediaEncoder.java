/*
 * Stand-in for the MediaEncoder of the com.serenegiant.encoder library (hardware codecs, not served
 * by any registry here). A device's codec is not rebuilt: an encoder joins its muxer, calls its
 * listener's onPrepared and onStopped as a real one would, and tells the muxer what it got.
 */
package com.serenegiant.encoder;

public abstract class MediaEncoder {

    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    protected final MediaMuxerWrapper mMuxer;
    protected final MediaEncoderListener mListener;
    protected volatile boolean mIsCapturing;

    public MediaEncoder(final MediaMuxerWrapper muxer, final MediaEncoderListener listener) {
        mMuxer = muxer;
        mListener = listener;
        muxer.addEncoder(this);
    }

    void prepare() {
        mListener.onPrepared(this);
    }

    void startRecording() {
        mIsCapturing = true;
    }

    void stopRecording() {
        if (!mIsCapturing) return;
        mIsCapturing = false;
        // Here onStopped runs at once on the caller's thread; the library's runs after its codec
        // drains.
        mListener.onStopped(this);
    }

    /** One line for the muxer's output file. */
    abstract String describe();
}
