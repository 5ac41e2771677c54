/*
 * Runs the live camera screen, where preview frames flow through a GL pipeline from the camera
 * input to the current effect's filter, and on to a screen endpoint and a JPEG endpoint. Taking a
 * photo saves a frame from the JPEG endpoint. Recording builds a muxer with a video encoder and an
 * audio encoder; the video encoder is fed by the screen endpoint, and onVideoRecorded runs once
 * both encoders have stopped. Orientation readings from CameraApplication turn the buttons, set
 * the EXIF code, and choose the order of the video's width and height. Effect and resolution
 * changes swap the filter while rendering is paused, and gallery picks go to the video or image
 * screen.
 */
package com.example.darshan.cartoonphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.serenegiant.encoder.MediaAudioEncoder;
import com.serenegiant.encoder.MediaEncoder;
import com.serenegiant.encoder.MediaMuxerWrapper;
import com.serenegiant.encoder.MediaVideoEncoder;

import effects.AllEffectHolder;
import effects.LivelyEffect;
import effects.MyEffect;

import input.VideoPreviewInput;

import java.io.File;
import java.io.IOException;

import output.ImageProcessingView;

import project.android.imageprocessing.FastImageProcessingPipeline;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.CameraPreviewInput;
import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.output.OnDemandJPGFileEndpoint;
import project.android.imageprocessing.output.ScreenEndpoint;

public class CameraActivity extends Activity implements ChangeFilterCallback, VideoPreviewInput.ResolutionChangedListener {

    int counter = 0;
    /**
     * The effect whose filter sits between input and endpoints; it also supplies the settings
     * panel views.
     */
    MyEffect currentEffect;
    RotateImageView turnBtn;
    RotateImageView saveBtn;
    RotateImageView shareBtn;
    RotateImageView viewBtn;
    RotateImageView recordBtn;
    private GLTextureOutputRenderer input;
    private FastImageProcessingPipeline pipeline;
    private ImageProcessingView view;
    private ScreenEndpoint screen;
    /**
     * Frames are written from here to a JPEG file when snap is called.
     */
    OnDemandJPGFileEndpoint output;
    /**
     * Swapped by filterChanged and onResolutionChanged; when it is null, filterChanged treats the
     * input as wired straight to the screen.
     */
    private BasicFilter currentFilter = null;
    LinearLayout effect_layout;

    LinearLayout effect_settings;

    /**
     * Encoders still running in the current recording: set to 2 by startRecording and counted down
     * in onStopped.
     */
    int encoders = 0;
    String filePath, videoFile;
    String filter_name = null;
    /**
     * Which camera is in use; flipped by the turn button.
     */
    private boolean front = false;

    /**
     * muxer for audio/video recording
     */
    private MediaMuxerWrapper mMuxer;

    /**
     * callback methods from encoder
     */
    private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
        // Only the video encoder needs setup: it takes the current rotation, and the view and
        // screen endpoint start feeding it frames.
        @Override
        public void onPrepared(final MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder) {
                MediaVideoEncoder ve = (MediaVideoEncoder) encoder;
                ve.setRotation(mOrientation);
                view.setVideoEncoder(ve, -1);
                screen.startRecording(ve);
            }

        }

        @Override
        public synchronized void onStopped(final MediaEncoder encoder) {
            // Each encoder calls onStopped once, each on its own thread, so the count goes down
            // under the lock; the file is reported only after the last one, when the muxer has
            // both tracks.
            encoders--;
            if (encoder instanceof MediaVideoEncoder) {
                screen.stopRecording();
                view.setVideoEncoder(null, null);
            }
            if (encoders == 0) {
                onVideoRecorded(videoFile);
            }
        }
    };


    /**
     * Device orientation rounded to 0, 90, 180 or 270, or -1 before the first reading; it sets the
     * encoder rotation and the order of width and height.
     */
    private int mOrientation = -1;

    /**
     * Runs on every sensor reading, but turns the buttons only when the compensated angle changes.
     */
    private CameraApplication.OrientationChangeListener mOrientationChangeListener = new CameraApplication.OrientationChangeListener() {
        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                mOrientation = roundOrientation(orientation);

                // Example: a reading of 100 rounds to 90, and with a display rotation of 0 the new
                // angle is 90.
                int newOrientation = mOrientation + Util.getDisplayRotation(CameraActivity.this);
                if (mOrientationCompensation != newOrientation) {
                    mOrientationCompensation = newOrientation;
                    setOrientationIndicator(mOrientationCompensation);
                }
            }
        }
    };
    /**
     * The last angle applied to the buttons.
     */
    private int mOrientationCompensation = 0;
    /**
     * Path of the last saved photo or video, or null until the first save; view and share do
     * nothing while it is null.
     */
    String lastMedia;
    /**
     * Set by setOrientationIndicator and passed to save2media with every photo.
     */
    int exifOrientation;
    boolean play_sound = true;
    MediaPlayer mp;
    /**
     * recording is flipped by the video button and cleared by a failed start or by
     * onVideoRecorded; settings_visible tells which panel is showing.
     */
    boolean recording = false, settings_visible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure in the rating check is only logged, so the camera still opens.
        try {
            AppRater.app_launched(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((CameraApplication) getApplication()).registerOrientationChangeListener(mOrientationChangeListener);
        setContentView(R.layout.activity_camera);

        effect_settings = findViewById(R.id.viewsettings);
        effect_layout = findViewById(R.id.effects_menu);
        // Fills the effect menu; setOrientationIndicator later turns each entry's menuImage.
        new AllEffectHolder(this, true).populateEffectView(effect_layout);

        view = findViewById(R.id.preview);
        // Writes back the stored hd_video value, or, if none is stored, a default that is true
        // only for displays wider than 1000 px (for example, 1080).
        boolean is_large_screen = getScreenWidth() > 1000;
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
        p.edit().putBoolean("hd_video", p.getBoolean("hd_video", is_large_screen)).commit();

        turnBtn = findViewById(R.id.turn);
        saveBtn = findViewById(R.id.snap);
        viewBtn = findViewById(R.id.viewit);
        shareBtn = findViewById(R.id.share);
        recordBtn = findViewById(R.id.video);
        // The video button is hidden below API 18.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            recordBtn.setVisibility(View.GONE);
        }
        // View and share stay hidden until something has been saved.
        shareBtn.setVisibility(View.GONE);
        viewBtn.setVisibility(View.GONE);

        pipeline = new FastImageProcessingPipeline();
        view.setPipeline(pipeline);
        input = new VideoPreviewInput(view, CameraActivity.this);
        // In portrait, the input is turned 90 degrees counterclockwise once.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            input.rotateCounterClockwise90Degrees(1);
        }

        filePath = FileUtils.getNextFileName();
        screen = new ScreenEndpoint(pipeline);
        output = new OnDemandJPGFileEndpoint(this);
        currentEffect = new LivelyEffect(this);
        currentFilter = currentEffect.getFilter();
        // The filter is linked to both endpoints before the input is linked to it and the input
        // becomes the pipeline root; rendering starts only after that.
        currentFilter.addTarget(screen);
        currentFilter.addTarget(output);
        input.addTarget(currentFilter);
        pipeline.addRootRenderer(input);
        pipeline.startRendering();
        // Touches go to the camera input, errors are only logged, and the event is always
        // consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    ((CameraPreviewInput) input).onTouchEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the settings panel; a later one stops any recording and
        // leaves the screen.
        if (settings_visible) {
            effect_settings.setVisibility(View.GONE);
            effect_layout.setVisibility(View.VISIBLE);
            settings_visible = false;
            return;
        }
        if (recording)
            stopRecording();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys take a photo, and back is routed through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            snap();
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            snap();
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        ((CameraPreviewInput) input).onPause();
        // During a recording, only the screen endpoint's recording stops here; the muxer is
        // stopped by the button, back, or onDestroy.
        if (recording)
            screen.stopRecording();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording left running when the screen goes away is finished, so its file is saved.
        stopRecording();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Button angles are set at once from the last known reading rather than waiting for a
        // sensor event. Any failure while resuming the camera or rendering closes the activity.
        setInitialOrientation();
        try {
            if (input != null)
                ((CameraPreviewInput) input).onResume();
            view.requestRender();
        } catch (Throwable e) {
            finish();
        }
        // Re-read on each resume, so a changed setting applies on return.
        play_sound = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("play_sounds", true);
    }


    public void snap() {
        // Each photo gets a new name from FileUtils; this local shadows the filePath field.
        final String filePath = FileUtils.getNextFileName();
        output.save2media(filePath, exifOrientation, true);
        lastMedia = filePath;
        shareBtn.setVisibility(View.VISIBLE);
        viewBtn.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Saved to media Gallery, file:" + filePath, Toast.LENGTH_SHORT).show();
        if (play_sound) {

            mp = MediaPlayer.create(CameraActivity.this, R.raw.shutter);
            mp.start();
            // Each player releases itself once the sound ends.
            mp.setOnCompletionListener(MediaPlayer::release);
        }
    }

    public void buttonClicked(View view) {
        if (view.getId() == R.id.snap) {
            snap();
        } else if (view.getId() == R.id.turn) {
            // Flips between front and back camera.
            front = !front;
            ((CameraPreviewInput) input).switchCamera(front);
        } else if (view.getId() == R.id.viewit) {
            // View and share do nothing while recording or before anything has been saved.
            if (!recording) {
                if (lastMedia != null) {
                    Intent imageIntent = new Intent();
                    imageIntent.setAction(android.content.Intent.ACTION_VIEW);
                    File f = new File(lastMedia);
                    // The type is picked by extension: jpg opens as an image, anything else as a
                    // video. From API 24 the file goes out as a FileProvider content URI under the
                    // package name plus ".fileprovider"; before that, as a file URI with read
                    // permission.
                    if (lastMedia.endsWith("jpg")) {
                        imageIntent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f) : Uri.fromFile(f), "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    } else {
                        imageIntent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f) : Uri.fromFile(f), "video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    startActivity(imageIntent);
                }
            }
        } else if (view.getId() == R.id.share) {
            if (!recording) {
                if (lastMedia != null)
                    share(lastMedia);
            }
        } else if (view.getId() == R.id.video) {
            // The flag is flipped first, and startRecording sets it back to false on failure,
            // which is why it is checked again before the toast.
            recording = !recording;
            if (recording) {
                if (play_sound) {
                    mp = MediaPlayer.create(CameraActivity.this, R.raw.open);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);
                }
                ((RotateImageView) view).setImageResource(R.drawable.rec);
                videoFile = FileUtils.getNextVideoFile();
                startRecording();
                if (recording)
                    Toast.makeText(this, "Recording ... press again to stop", Toast.LENGTH_SHORT).show();
            } else {

                stopRecording();
            }
        } else if (view.getId() == R.id.gallery) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            // Request code 1 is the one onActivityResult handles.
            pick.setType("image/* video/*");
            startActivityForResult(pick, 1);
        } else if (view.getId() == R.id.adjustments) {
            // Switches between the effect menu and the current effect's settings, which are
            // rebuilt each time the panel opens.
            if (settings_visible) {
                effect_settings.setVisibility(View.GONE);
                effect_layout.setVisibility(View.VISIBLE);
                settings_visible = false;
            } else {
                if (effect_settings.getChildCount() > 0) {
                    effect_settings.removeAllViews();
                }
                currentEffect.addSettingViews(this, effect_settings);
                effect_layout.setVisibility(View.GONE);
                effect_settings.setVisibility(View.VISIBLE);
                settings_visible = true;
            }
        }
    }

    /**
     * The type and subject follow the extension, as in the view action. The text adds a store
     * link, and any exception ends in a toast.
     */
    private void share(String path) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            File f = new File(path);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f) : Uri.fromFile(f));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (path.endsWith("jpg")) {
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "A photo");
            } else {
                shareIntent.setType("video/mp4");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "A video");
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Made by\n https://play.google.com/store/apps/details?id=com.bestcartoon.changernucleon");
            startActivity(Intent.createChooser(shareIntent, "share"));
        } catch (Exception e) {
            Toast.makeText(this, "An Unexpected error occured", Toast.LENGTH_SHORT).show();
        }
    }

    private void startRecording() {
        // Both encoders are counted before they are made, so the count is 2 when both stop.
        encoders = 0;
        try {
            encoders++;
            mMuxer = new MediaMuxerWrapper(videoFile);
            // At 0 or 180 degrees the encoder takes the input's width and height as they are;
            // otherwise, including -1, they are swapped. Example: a 1280x720 input at 90 degrees
            // records at 720x1280.
            if (mOrientation == 0 || mOrientation == 180) {
                new MediaVideoEncoder(mMuxer, mMediaEncoderListener, input.getWidth(), input.getHeight());
            } else {
                new MediaVideoEncoder(mMuxer, mMediaEncoderListener, input.getHeight(), input.getWidth());
            }

            encoders++;
            new MediaAudioEncoder(mMuxer, mMediaEncoderListener);
            mMuxer.prepare();
            mMuxer.startRecording();
        } catch (final IOException e) {
            recording = false;
            recordBtn.setImageResource(R.drawable.video);
            Toast.makeText(this, "Could not record video", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when no muxer exists, and clearing the field makes a second call do nothing.
     * The saved-file handling comes later, through onStopped and onVideoRecorded.
     */
    private void stopRecording() {

        if (mMuxer != null) {
            mMuxer.stopRecording();
            mMuxer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Uri selectedImage = data.getData();

            // A URI containing "/video/" is treated as a video and passed as a string to
            // VideoActivity; anything else is looked up in MediaStore as an image.
            if (selectedImage.toString().contains("/video/")) {
                Intent videoIntent = new Intent(this, VideoActivity.class);
                videoIntent.putExtra("uri", selectedImage.toString());
                startActivity(videoIntent);
                return;
            }
            String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Reads only the first row, the picked image's path and orientation (0 when the
            // provider has no orientation column).
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(filePathColumn[0]) >= 0) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                int oColumnIndex = cursor.getColumnIndex(filePathColumn[1]);
                String picturePath = cursor.getString(columnIndex);
                int orientation = oColumnIndex < 0 ? 0 : cursor.getInt(oColumnIndex);
                cursor.close();
                Intent imageIntent = new Intent(getApplicationContext(), ImageviewActivity.class);
                imageIntent.putExtra("path", picturePath);
                imageIntent.putExtra("orientation", orientation);
                startActivity(imageIntent);
            } else {
                if (cursor != null) cursor.close();
                Toast.makeText(getApplicationContext(), "Could not load image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This interface callback is left empty; renders are requested on the view directly.
     */
    @Override
    public void requestRender() {
    }

    /**
     * Rounds to the nearest multiple of 90 within 0..270. Example: 44 → 89/90 = 0 → 0; 46 → 91/90
     * = 1 → 90; 316 → 361/90 = 4 → 360 % 360 = 0.
     */
    public static int roundOrientation(int orientation) {
        return ((orientation + 45) / 90 * 90) % 360;
    }

    /**
     * The same sum as the listener, but every button is set at once through setDegreeInstant;
     * exifOrientation is left as it was.
     */
    private void setInitialOrientation() {
        int orientation = ((CameraApplication) getApplication()).getLastKnownOrientation();
        if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            mOrientation = roundOrientation(orientation);
            int newOrientation = mOrientation + Util.getDisplayRotation(this);
            if (mOrientationCompensation != newOrientation) {
                mOrientationCompensation = newOrientation;
                saveBtn.setDegreeInstant(mOrientationCompensation);
                turnBtn.setDegreeInstant(mOrientationCompensation);
                viewBtn.setDegreeInstant(mOrientationCompensation);
                shareBtn.setDegreeInstant(mOrientationCompensation);
                recordBtn.setDegreeInstant(mOrientationCompensation);
            }
        }
    }

    /**
     * The save button uses setDegree with the given angle, and the others use the field; both are
     * equal when called from the listener.
     */
    private void setOrientationIndicator(int degree) {
        saveBtn.setDegree(degree);
        turnBtn.setDegreeInstant(mOrientationCompensation);
        viewBtn.setDegreeInstant(mOrientationCompensation);
        shareBtn.setDegreeInstant(mOrientationCompensation);
        recordBtn.setDegreeInstant(mOrientationCompensation);
        // Maps screen angle to the EXIF orientation code; iconDegree turns the effect icons.
        int iconDegree = 0;
        // Example: 270 gives ORIENTATION_ROTATE_270 and turns the icons -90; any angle other than
        // 90, 180 or 270 gives ORIENTATION_NORMAL and 0.
        if (degree == 90) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
            iconDegree = 90;
        } else if (degree == 270) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_270;
            iconDegree = -90;
        } else if (degree == 180) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_180;
            iconDegree = 180;
        } else {
            exifOrientation = ExifInterface.ORIENTATION_NORMAL;
        }
        // Every child of the effect menu must contain a RotateImageView with id menuImage, or the
        // cast or call fails.
        for (int i = 0; i < effect_layout.getChildCount(); i++) {
            ((RotateImageView) effect_layout.getChildAt(i).findViewById(R.id.menuImage)).setDegree(iconDegree);
        }
    }

    /**
     * Rendering is paused while the graph is rewired. The old filter is unlinked from the input
     * and both endpoints and queued for the pipeline to destroy; the new filter gets its endpoints
     * before the input feeds it, and then rendering restarts.
     */
    @Override
    public void filterChanged(MyEffect newEffect) {
        currentEffect = newEffect;
        pipeline.pauseRendering();
        if (currentFilter == null) {
            input.removeTarget(screen);
        } else {
            input.removeTarget(currentFilter);
            currentFilter.removeTarget(screen);
            currentFilter.removeTarget(output);
            pipeline.addFilterToDestroy(currentFilter);
        }
        currentFilter = currentEffect.getNewFilter(this);
        filter_name = newEffect.getName();

        currentFilter.addTarget(screen);
        currentFilter.addTarget(output);
        input.addTarget(currentFilter);
        pipeline.startRendering();
        view.requestRender();
    }

    /**
     * Called from onStopped on an encoder's thread, so the view work is posted to the UI thread.
     * The media scanner adds the file to the gallery, and lastMedia lets view and share use it.
     */
    public void onVideoRecorded(final String filepath) {
        recording = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordBtn.setImageResource(R.drawable.video);
                if (play_sound) {

                    mp = MediaPlayer.create(CameraActivity.this, R.raw.success);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);
                }
                shareBtn.setVisibility(View.VISIBLE);
                viewBtn.setVisibility(View.VISIBLE);
                Toast.makeText(CameraActivity.this, "Saved video, file:" + filepath, Toast.LENGTH_SHORT).show();
            }
        });

        MediaScannerConnection.scanFile(this, new String[]{filepath}, null, null);
        lastMedia = filepath;
    }

    /**
     * Rebuilds the current effect's filter in the same steps as filterChanged; currentFilter must
     * not be null here.
     */
    @Override
    public void onResolutionChanged() {
        pipeline.pauseRendering();
        // The screen and output targets move to the new filter with the input, as in
        // filterChanged.
        input.removeTarget(currentFilter);
        currentFilter.removeTarget(screen);
        currentFilter.removeTarget(output);
        pipeline.addFilterToDestroy(currentFilter);
        currentFilter = currentEffect.getNewFilter(this);

        currentFilter.addTarget(screen);
        currentFilter.addTarget(output);
        input.addTarget(currentFilter);
        pipeline.startRendering();
        view.requestRender();
    }


    /**
     * Width of the default display in pixels.
     */
    private float getScreenWidth() {
        WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Receives the camera's preview size and resizes the preview view on the UI thread. Example: a
     * 1080x1920 window gives 1.78; a 1280x720 preview gives 1.78, so the view fills the parent; a
     * 640x480 preview gives 1.33, so the view becomes 1080x1440.
     */
    @Override
    public void setViewSize(final Camera.Size size) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point p = new Point();
                display.getSize(p);
                float windowwidth = p.x;
                float windowheight = p.y;
                double disratio = (double) windowheight / windowwidth;
                double ratio = (double) size.width / size.height;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // If camera and display aspect ratios differ by more than 0.15, the view keeps
                // window width and takes the camera's aspect for its height; otherwise it fills
                // the parent.
                if (Math.abs(ratio - disratio) > 0.15) {
                    params.width = (int) windowwidth;
                    params.height = (int) (windowwidth * ratio);
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                view.setLayoutParams(params);

            }
        });
    }
}
