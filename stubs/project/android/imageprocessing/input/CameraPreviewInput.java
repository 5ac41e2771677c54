/*
 * Stand-in for the CameraPreviewInput of the project.android.imageprocessing library (a GPU
 * renderer not served by any registry): the camera preview as the pipeline's source. Each NV21
 * preview frame's luma plane becomes a grey bitmap, and each draw hands it (turned) on.
 */
package project.android.imageprocessing.input;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.MotionEvent;

import project.android.imageprocessing.FastImageProcessingView;

public class CameraPreviewInput extends GLTextureOutputRenderer implements Camera.PreviewCallback {
    private final FastImageProcessingView view;
    protected Camera camera;
    private int cameraId = -1;
    private boolean front;
    private volatile Bitmap frame;

    public CameraPreviewInput(FastImageProcessingView view) {
        this.view = view;
    }

    /** Opens the chosen camera (Camera.open() if none faces that way) and starts its preview. */
    public void onResume() {
        if (camera != null) return;
        cameraId = findCamera(front ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK);
        camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
        if (camera == null) throw new IllegalStateException("no camera to open");
        Camera.Parameters params = camera.getParameters();
        Camera.Size size = choosePreviewSize(params);
        if (size != null) {
            params.setPreviewSize(size.width, size.height);
            camera.setParameters(params);
            width = size.width;
            height = size.height;
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    /** Chooses the preview size; by default the camera's current one. */
    protected Camera.Size choosePreviewSize(Camera.Parameters params) {
        return params.getPreviewSize();
    }

    public void onPause() {
        if (camera == null) return;
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }

    /** The open camera's id; -1 when none is open or the default one came from Camera.open(). */
    public int getCameraId() {
        return camera != null ? cameraId : -1;
    }

    public void switchCamera(boolean front) {
        this.front = front;
        if (camera != null) {
            onPause();
            onResume();
        }
    }

    public void onTouchEvent(MotionEvent event) {
        if (camera != null) camera.autoFocus(null);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        int w = width, h = height;
        if (data == null || w <= 0 || h <= 0 || data.length < w * h) return;
        int[] pixels = new int[w * h];
        // Only the luma plane is read, so frames are grey; the library's camera preview is in
        // colour.
        for (int i = 0; i < pixels.length; i++) {
            int y = data[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        frame = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        if (view != null) view.requestRender();
    }

    @Override
    public void onDrawFrame() {
        Bitmap current = frame;
        if (current != null) distributeBitmap(current);
    }

    @Override
    public void destroy() {
        onPause();
        super.destroy();
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) return id;
        }
        return -1;
    }
}
