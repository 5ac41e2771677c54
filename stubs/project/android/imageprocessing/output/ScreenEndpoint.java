/*
 * Stand-in for the ScreenEndpoint of the project.android.imageprocessing library (a GPU renderer
 * not served by any registry): the screen. It shows nothing here, keeps the last frame's size and,
 * while recording, tells the video encoder of every frame.
 */
package project.android.imageprocessing.output;

import com.serenegiant.encoder.MediaVideoEncoder;

import project.android.imageprocessing.FastImageProcessingPipeline;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class ScreenEndpoint implements GLTextureInputRenderer {
    private volatile MediaVideoEncoder encoder;
    private int width, height;

    public ScreenEndpoint(FastImageProcessingPipeline pipeline) {
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        if (source != null) {
            width = source.getWidth();
            height = source.getHeight();
        }
        MediaVideoEncoder recorder = encoder;
        if (recorder != null) recorder.frameAvailableSoon();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void startRecording(MediaVideoEncoder encoder) {
        this.encoder = encoder;
    }

    public void stopRecording() {
        encoder = null;
    }
}
