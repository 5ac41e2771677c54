/*
 * Stand-in for the MediaMuxerWrapper of the com.serenegiant.encoder library (an MP4 muxer over the
 * device's codecs). It prepares, starts and stops the encoders that joined it and, once they have
 * stopped, writes what they got to its output file.
 */
package com.serenegiant.encoder;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaMuxerWrapper {
    private final String mOutputPath;
    private final List<MediaEncoder> mEncoders = new ArrayList<MediaEncoder>();

    public MediaMuxerWrapper(final String outputPath) throws IOException {
        if (outputPath == null) throw new IOException("no output path");
        mOutputPath = outputPath;
    }

    void addEncoder(final MediaEncoder encoder) {
        mEncoders.add(encoder);
    }

    public void prepare() throws IOException {
        for (MediaEncoder encoder : mEncoders) encoder.prepare();
    }

    public void startRecording() {
        for (MediaEncoder encoder : mEncoders) encoder.startRecording();
    }

    public void stopRecording() {
        for (MediaEncoder encoder : new ArrayList<MediaEncoder>(mEncoders)) encoder.stopRecording();
        // Writes one text line per encoder, where the library's muxer writes an MP4 file.
        try (FileWriter out = new FileWriter(mOutputPath)) {
            for (MediaEncoder encoder : mEncoders) out.write(encoder.describe() + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
