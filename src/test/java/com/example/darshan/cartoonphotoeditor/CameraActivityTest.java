/*
 * Robolectric tests that drive the camera screen end to end. A shadow camera is given a back and a
 * front lens, and uniform NV21 frames are pushed through its preview callback. The assertions then
 * cover the filter chain, saved files, toasts and started intents. Private wiring such as input,
 * screen, output and currentFilter is read by field name through ReflectionHelpers, so renaming
 * those fields in CameraActivity breaks these tests. Each test starts from the fresh activity
 * built in setUp, and several build more activities to check what carries over between launches.
 */
package com.example.darshan.cartoonphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import filters.FourCartoonFilter;
import filters.MyCartoonFilter;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.CameraPreviewInput;
import project.android.imageprocessing.output.ScreenEndpoint;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private CameraActivity activity;

    @Before
    public void setUp() {
        // Ids 0 and 1 are registered as back and front, which is what the camera-switching test
        // checks through the last opened id.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // Every media source gets an empty MediaInfo, so any data source the screen opens has
        // media info to report.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // setup() drives the activity through create, start and resume, so the camera input and
        // the effects menu exist before any test body runs.
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    /** Feeds one grey NV21 preview frame through the open camera's preview callback. */
    private void feedFrame(int grey) {
        // The camera sits in the input's private field, so this helper depends on both field
        // names.
        CameraPreviewInput input = ReflectionHelpers.getField(activity, "input");
        Camera camera = ReflectionHelpers.getField(input, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds width*height luma bytes plus half as many chroma bytes, so a 640x480 preview
        // takes 460800 bytes. Filling every byte with one value gives a uniform frame.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) grey);
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private BasicFilter currentFilter() {
        return ReflectionHelpers.getField(activity, "currentFilter");
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each call yields the next one and
     * null once none is left.
     */
    private Intent startedIntent() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsOnThePreviewThroughTheLivelyEffect() {
        ScreenEndpoint screen = ReflectionHelpers.getField(activity, "screen");
        CameraPreviewInput input = ReflectionHelpers.getField(activity, "input");
        assertTrue(currentFilter() instanceof MyCartoonFilter);
        // The camera input feeds exactly one target, the current filter.
        assertEquals(Arrays.asList(currentFilter()), input.getTargets());
        // The screen size is checked only after a frame has gone through the chain.
        feedFrame(128);
        // 640x480 preview (no "hd_video" on a small screen), turned for the portrait screen.
        assertEquals(480, screen.getWidth());
        assertEquals(640, screen.getHeight());
    }

    @Test
    public void choosingAnEffectSwapsTheFilterBetweenCameraAndOutputs() {
        // The camera menu has no "none" entry, so child 2 is Toon. The old filter is kept to check
        // that it loses its targets.
        BasicFilter old = currentFilter();
        ((LinearLayout) activity.findViewById(R.id.effects_menu)).getChildAt(2).performClick();
        BasicFilter now = currentFilter();
        assertTrue(now instanceof FourCartoonFilter);
        CameraPreviewInput input = ReflectionHelpers.getField(activity, "input");
        assertEquals(Arrays.asList(now), input.getTargets());
        // The new filter takes over both the on-screen endpoint and the activity's output field.
        assertTrue(now.getTargets().contains(ReflectionHelpers.getField(activity, "screen")));
        assertTrue(now.getTargets().contains(ReflectionHelpers.getField(activity, "output")));
        // An empty target list on the old filter shows it was detached rather than left feeding
        // the outputs.
        assertTrue(old.getTargets().isEmpty());
    }

    @Test
    public void adjustmentsOpenTheEffectsSlidersAndBackClosesThem() {
        click(R.id.adjustments);
        LinearLayout panel = activity.findViewById(R.id.viewsettings);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The sliders panel replaces the effects menu rather than sitting beside it.
        assertEquals(View.GONE, activity.findViewById(R.id.effects_menu).getVisibility());
        // Lively: Saturation, Levels, Brightness, each a label and a slider.
        assertEquals(6, panel.getChildCount());
        assertEquals("Saturation", ((TextView) panel.getChildAt(0)).getText().toString());
        SeekBar saturation = (SeekBar) panel.getChildAt(1);
        // 13 is the Lively filter's starting saturation, rounded by addSettingViews onto the 0 to
        // 20 slider.
        assertEquals(13, saturation.getProgress());
        // setProgress fires the listener, which ignores fromUser, writes the value into the filter
        // and requests a render.
        saturation.setProgress(4);
        assertEquals(4f, currentFilter().getParameter("Saturation"), 1e-4);
        // The first back press only closes the panel, and the activity must not finish.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void snapWritesThePreviewFrameToTheGallery() throws Exception {
        // A frame is fed before the snap so there is a picture to save.
        feedFrame(200);
        click(R.id.snap);
        String path = activity.lastMedia;
        // Snaps go directly into FileUtils.GALLERY_FOLDER, and the toast quotes the full path.
        assertEquals(FileUtils.GALLERY_FOLDER, new File(path).getParentFile());
        assertEquals("Saved to media Gallery, file:" + path, ShadowToast.getTextOfLatestToast());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        // The saved picture is 480x640, the 640x480 preview turned for portrait. Only the header
        // is read, through inJustDecodeBounds.
        assertEquals(480, size.outWidth);
        assertEquals(640, size.outHeight);
        // After a save, the view and share buttons appear.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewit).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share).getVisibility());

        // Time moves on, both on the main looper and in real milliseconds, before volume down
        // takes a second picture. That picture must be saved under a new name and exist on disk.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(2);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertNotEquals(path, activity.lastMedia);
        assertTrue(new File(activity.lastMedia).exists());
    }

    @Test
    public void turnSwitchesBetweenBackAndFrontCamera() {
        // The back camera, id 0, opens first, and each turn opens the other id.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        click(R.id.turn);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        click(R.id.turn);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void hdPreviewSizeChangeKeepsPreviewAndSnapsOnTheEffect() {
        CameraPreviewInput input = ReflectionHelpers.getField(activity, "input");
        Camera camera = ReflectionHelpers.getField(input, "camera");
        Camera.Parameters params = camera.getParameters();
        // Adding 1280x720 to the supported sizes gives VideoPreviewInput's hd limit a size to
        // pick.
        shadowOf(params).addSupportedPreviewSize(1280, 720);
        camera.setParameters(params);
        // commit writes the preference synchronously, before the camera is reopened.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("hd_video", true).commit();
        // Two turns reopen the back camera, so choosePreviewSize runs again under the new
        // preference. Because the size now differs from 640x480, it reports a resolution change.
        click(R.id.turn);
        click(R.id.turn);
        // The input reports 720 wide, the 1280x720 preview turned for portrait.
        assertEquals(720, input.getWidth());
        // 16:9 is too far from the 320x470 screen's ratio: the view keeps the screen's width.
        ViewGroup.LayoutParams preview = activity.findViewById(R.id.preview).getLayoutParams();
        assertEquals(320, preview.width);
        // 320 * 1280 / 720 is 568 in integer arithmetic, taller than the 470-high screen.
        assertEquals(320 * 1280 / 720, preview.height);
        BasicFilter filter = currentFilter();
        // After the resolution change, the current filter is again the input's only target.
        assertEquals(Arrays.asList(filter), input.getTargets());
        feedFrame(60);
        ScreenEndpoint screen = ReflectionHelpers.getField(activity, "screen");
        // The screen height follows the frame's long side, 1280.
        assertEquals(1280, screen.getHeight());
        click(R.id.snap);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(activity.lastMedia, size);
        // The snap keeps the hd frame's width of 720 instead of the 480 a standard preview gives.
        assertEquals(720, size.outWidth);
    }

    @Test
    public void videoRecordsUntilPressedAgain() throws Exception {
        // The first press starts recording and says how to stop.
        click(R.id.video);
        assertEquals("Recording ... press again to stop", ShadowToast.getTextOfLatestToast());
        // Two frames are fed while recording, and the file's text must then contain "frames 2".
        feedFrame(90);
        feedFrame(100);
        click(R.id.video);
        String video = activity.lastMedia;
        assertTrue(video.endsWith(".mp4"));
        String recorded = new String(java.nio.file.Files.readAllBytes(new File(video).toPath()));
        // The file's text is the failure message, so a mismatch shows what was written.
        assertTrue(recorded, recorded.contains("frames 2"));
        assertEquals("Saved video, file:" + video, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewit).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share).getVisibility());
        // The second press clears the recording flag as well as saving the file.
        assertFalse(activity.recording);
    }

    @Test
    public void leavingWhileRecordingSavesTheVideo() throws Exception {
        click(R.id.video);
        feedFrame(90);
        // Back during a recording finishes the activity and ends the recording, and the file holds
        // the one frame fed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(activity.recording);
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(activity.videoFile).toPath())).contains("frames 1"));

        // A second activity, taken through pause, stop and destroy while recording, must still
        // leave its video file on disk.
        ActivityController<CameraActivity> other = Robolectric.buildActivity(CameraActivity.class).setup();
        other.get().findViewById(R.id.video).performClick();
        other.pause().stop().destroy();
        assertTrue(new File(other.get().videoFile).exists());
    }

    @Test
    public void viewHandsTheLastFileToAViewerAsAContentUri() {
        // As on a device, the public Pictures folder lies in external storage (FileProvider's root).
        ImageviewActivityTest.externalStorage(FileUtils.GALLERY_FOLDER.getParentFile().getParentFile());
        feedFrame(10);
        click(R.id.snap);
        click(R.id.viewit);
        Intent view = startedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // The viewer gets a content URI from the app's FileProvider, with a read grant, not a file
        // path.
        assertEquals("content", view.getData().getScheme());
        assertEquals(activity.getPackageName() + ".fileprovider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith(new File(activity.lastMedia).getName()));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        click(R.id.video);
        click(R.id.video);
        click(R.id.viewit);
        assertEquals("video/*", startedIntent().getType());
    }

    @Test
    public void shareSendsTheLastFile() {
        ImageviewActivityTest.externalStorage(FileUtils.GALLERY_FOLDER.getParentFile().getParentFile());
        feedFrame(10);
        click(R.id.snap);
        // Share wraps an ACTION_SEND, carrying the jpeg as EXTRA_STREAM, inside a chooser.
        click(R.id.share);
        Intent chooser = startedIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(activity.getPackageName() + ".fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(new File(activity.lastMedia).getName()));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void galleryPickOpensTheEditorOrThePlayer() {
        // The provider registered under "gallery.test" answers with this path for the picked
        // image.
        ImageviewActivityTest.Picked.path = "/sdcard/picked.jpg";
        Robolectric.setupContentProvider(ImageviewActivityTest.Picked.class, "gallery.test");
        click(R.id.gallery);
        // The pick is started for result with request code 1 and asks for both image and video
        // types.
        assertEquals(1, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        Intent pick = startedIntent();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertTrue(pick.getType().contains("image/") && pick.getType().contains("video/"));

        // An image URI from the registered provider opens the editor with the resolved path and an
        // orientation of 90.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        Intent editor = startedIntent();
        assertEquals(ImageviewActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/picked.jpg", editor.getStringExtra("path"));
        assertEquals(90, editor.getIntExtra("orientation", -1));

        String video = "content://media/external/video/media/7";
        // A media store video URI goes to the player unchanged as the "uri" extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(video)));
        Intent player = startedIntent();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video, player.getStringExtra("uri"));

        // A URI whose provider is not registered gives the error toast and starts nothing.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://nobody.here/images/1")));
        assertEquals("Could not load image", ShadowToast.getTextOfLatestToast());
        assertNull(startedIntent());

        ImageviewActivityTest.Picked.path = null; // no row
        // The toast is reset so the next assertion can only see a toast raised by this result.
        ShadowToast.reset();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        assertEquals("Could not load image", ShadowToast.getTextOfLatestToast());
        assertNull(startedIntent());
    }

    @Test
    public void ratePromptShowsOnTheThirdLaunchADayAfterTheFirst() {
        // setUp was the first launch.
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), 0);
        // The second launch alone does not bring up the prompt.
        Robolectric.buildActivity(CameraActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        // Moves the first launch back one day and one millisecond, 86,400,001 ms, so the third
        // launch qualifies.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 86_400_001L).commit();
        CameraActivity third = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Child 1 of the dialog's button row opens the store, child 2 a mail, and child 3 only
        // closes the dialog.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(1).performClick();
        Intent store = shadowOf(third).getNextStartedActivity();
        // The store intent points at this app's own package.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());
        assertFalse(prompt.isShowing());
        buttons.getChildAt(2).performClick();
        Intent mail = shadowOf(third).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The prompt is shown again so that the closing done by the last button can be observed.
        prompt.show();
        buttons.getChildAt(3).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(third).getNextStartedActivity());

        // Once the prompt has been answered, a further launch shows no dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(CameraActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pickedVideoPlays() {
        String video = "content://media/external/video/media/7";
        // Launches the player directly with a media store URI as the "uri" extra.
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class,
                new Intent(activity, VideoActivity.class).putExtra("uri", video)).setup().get();
        VideoView view = player.findViewById(R.id.videoView);
        assertEquals(video, shadowOf(view).getVideoURIString());
        // START is the shadow's state after videoView.start() in onCreate.
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }

    @Test
    public void turningTheDeviceTurnsTheButtonsAndTheSnapsOrientation() throws Exception {
        // The orientation listener is held by the application, so it reaches this screen and
        // screens opened later.
        CameraApplication app = (CameraApplication) activity.getApplication();
        ((CameraApplication.MyOrientationEventListener) ReflectionHelpers.getField(app, "mOrientationEventListener"))
                .onOrientationChanged(85);
        // A reading of 85 degrees lands on 90. Idling one second lets the 200 ms rotate animations
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int id : new int[]{R.id.snap, R.id.turn, R.id.viewit, R.id.share, R.id.video}) {
            assertEquals(90f, activity.findViewById(id).getRotation(), 0.01);
        }
        ViewGroup menu = activity.findViewById(R.id.effects_menu);
        assertEquals(90f, menu.getChildAt(0).findViewById(R.id.menuImage).getRotation(), 0.01);
        feedFrame(10);
        click(R.id.snap);
        // The snap records the turn in its EXIF orientation tag.
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90,
                new ExifInterface(activity.lastMedia).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));
        // A screen opened later starts turned to the last known orientation.
        CameraActivity later = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // The later screen's buttons start at 90 without any new orientation event.
        assertEquals(90f, later.findViewById(R.id.turn).getRotation(), 0.01);
    }
}
