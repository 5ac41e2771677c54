package input;

import android.hardware.Camera;
import android.preference.PreferenceManager;

import output.ImageProcessingView;

import project.android.imageprocessing.input.CameraPreviewInput;

/**
 * The camera input of the camera screen: picks the preview size for video, the largest up to
 * 1280x720 with the "hd_video" preference, else the largest up to 640x480, and tells the screen.
 */
public class VideoPreviewInput extends CameraPreviewInput {

    public interface ResolutionChangedListener {
        void onResolutionChanged();

        void setViewSize(Camera.Size size);
    }

    private final ImageProcessingView view;
    private final ResolutionChangedListener listener;
    private Camera.Size lastSize;

    public VideoPreviewInput(ImageProcessingView view, ResolutionChangedListener listener) {
        super(view);
        this.view = view;
        this.listener = listener;
    }

    @Override
    protected Camera.Size choosePreviewSize(Camera.Parameters params) {
        // Read on every choice, so a changed preference applies the next time the camera opens.
        boolean hd = PreferenceManager.getDefaultSharedPreferences(view.getContext()).getBoolean("hd_video", false);
        int maxWidth = hd ? 1280 : 640;
        int maxHeight = hd ? 720 : 480;
        Camera.Size best = null;
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            if (size.width <= maxWidth && size.height <= maxHeight
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        // When no supported size fits, the camera's current size is kept.
        if (best == null) best = params.getPreviewSize();
        listener.setViewSize(best);
        // A reopened camera with another size needs a filter built for the new frames.
        if (lastSize != null && !lastSize.equals(best)) listener.onResolutionChanged();
        // Null until the first choice, so the first size chosen never counts as a change.
        lastSize = best;
        return best;
    }
}
