/*
 * Stand-in for the MediaAudioEncoder of the com.serenegiant.encoder library (the microphone through
 * the device's audio codec). There is no microphone here: it only takes part in the muxer's life.
 */
package com.serenegiant.encoder;

public class MediaAudioEncoder extends MediaEncoder {

    public MediaAudioEncoder(final MediaMuxerWrapper muxer, final MediaEncoderListener listener) {
        super(muxer, listener);
    }

    @Override
    String describe() {
        return "audio";
    }
}
