package output;

import android.content.Context;
import android.opengl.EGL14;
import android.util.AttributeSet;

import com.serenegiant.encoder.MediaVideoEncoder;

import project.android.imageprocessing.FastImageProcessingView;

/**
 * The camera screen's preview; while recording it hands the video encoder the render side's EGL
 * context and texture.
 */
public class ImageProcessingView extends FastImageProcessingView {

    public ImageProcessingView(Context context) {
        super(context);
    }

    public ImageProcessingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** (null, null) when recording ends. */
    public void setVideoEncoder(final MediaVideoEncoder encoder, final Integer texture) {
        // Runs on the GL thread, where eglGetCurrentContext returns the render side's context;
        // called directly on the UI thread, it would not.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // With a null encoder nothing happens; the encoder shares this context to read the
                // texture.
                if (encoder != null) encoder.setEglContext(EGL14.eglGetCurrentContext(), texture);
            }
        });
    }
}
