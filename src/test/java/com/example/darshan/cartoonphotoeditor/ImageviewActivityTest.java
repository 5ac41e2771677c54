/*
 * Robolectric tests that drive the image editor through its views, checking what the image view,
 * toasts, started intents and the gallery folder show. Each test calls open, which builds the
 * activity from an intent with a path and a rotation in degrees, and stores its controller so
 * later steps can pause it. The filtered frame reaches the image view through posted main-looper
 * work, so shown idles the looper before it reads the drawable. Sharing needs external storage
 * pointed above the gallery folder, with FileProvider's cached roots cleared. The Picked provider
 * answers the query made when a gallery pick result arrives.
 */
package com.example.darshan.cartoonphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ImageviewActivityTest {
    /**
     * Replaced by every call to open; the device-turn test uses it to pause the activity it opened
     * last.
     */
    private ActivityController<ImageviewActivity> controller;

    /** Writes a 40x30 one-colour JPEG and returns its path. */
    private static String jpeg(String name) throws Exception {
        // Width and height differ, so a quarter turn shows as 30 wide by 40 high instead of 40 by
        // 30.
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // One flat colour lets the save test expect a mostly red centre pixel.
        bmp.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so pixel checks on this image use thresholds rather than exact
            // colours.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Orientation is in degrees; with 90 the shown bitmap comes out 30x40, so the activity turns
     * the picture by it.
     */
    private ImageviewActivity open(String path, int orientation) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageviewActivity.class)
                .putExtra("path", path).putExtra("orientation", orientation);
        // setup takes the activity through create, start, resume and visible, so its views and
        // click handlers exist on return.
        controller = Robolectric.buildActivity(ImageviewActivity.class, intent).setup();
        return controller.get();
    }

    private static Bitmap shown(Activity a) {
        // Idling runs the posted work that delivers a frame; the casts need the image view to hold
        // a BitmapDrawable, or they throw ClassCastException.
        shadowOf(Looper.getMainLooper()).idle();
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    /**
     * Index 0 is the no-effect item, as the settings test shows, and index 1 is Lively.
     */
    private static void effect(Activity a, int index) {
        ((ViewGroup) a.findViewById(R.id.effects_menu)).getChildAt(index).performClick();
    }

    /** Clicks save; returns the one file it added to the gallery folder, or null if none. */
    private static String save(Activity a) {
        // File.list returns null when the folder is missing, so this helper needs the gallery
        // folder to exist.
        List<String> before = Arrays.asList(FileUtils.GALLERY_FOLDER.list());
        a.findViewById(R.id.save).performClick();
        Set<String> added = new HashSet<>(Arrays.asList(FileUtils.GALLERY_FOLDER.list()));
        // Removing the earlier names leaves only files the click created, whatever else the folder
        // already held.
        added.removeAll(before);
        // A second new file fails the test here, so each click must write at most one file.
        assertTrue(added.size() <= 1);
        return added.isEmpty() ? null : new File(FileUtils.GALLERY_FOLDER, added.iterator().next()).getPath();
    }

    private static int exif(String path) throws Exception {
        // The -1 default tells a missing tag apart from ORIENTATION_UNDEFINED, which is 0.
        return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
    }

    private static Intent sent(Activity a) {
        // Sharing starts a chooser that wraps the real SEND intent in EXTRA_INTENT, and this
        // helper unwraps it.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send;
    }

    @Test
    public void opensPickedImageTurnedOrRefusesUnreadableOne() throws Exception {
        // Turning the 40x30 picture by 90 degrees must give a 30-wide, 40-high bitmap.
        ImageviewActivity a = open(jpeg("in.jpg"), 90);
        assertTrue(a.findViewById(R.id.adView) instanceof AdView);
        Bitmap bmp = shown(a);
        assertEquals(30, bmp.getWidth());
        assertEquals(40, bmp.getHeight());

        // A path that cannot be read must produce a toast and finish the activity.
        ImageviewActivity bad = open("/no/such/picture.jpg", 0);
        assertEquals("Problem loading image", ShadowToast.getTextOfLatestToast());
        assertTrue(bad.isFinishing());
    }

    @Test
    public void choosingEffectShowsFilteredFrame() throws Exception {
        ImageviewActivity a = open(jpeg("in.jpg"), 0);
        ImageView image = a.findViewById(R.id.image);
        Drawable before = image.getDrawable();
        // Idling with no effect chosen leaves the first drawable, so nothing is rendered until an
        // effect is picked.
        shown(a);
        assertSame(before, image.getDrawable());
        effect(a, 1);
        assertSame(before, image.getDrawable()); // the frame comes through the UI thread
        Bitmap frame = shown(a);
        assertNotSame(before, image.getDrawable());
        // With orientation 0 the filtered frame keeps the source size.
        assertEquals(40, frame.getWidth());
        assertEquals(30, frame.getHeight());
    }

    @Test
    public void settingsOpenEffectSlidersButNeverForNone() throws Exception {
        ImageviewActivity a = open(jpeg("in.jpg"), 0);
        ViewGroup panel = a.findViewById(R.id.viewsettings);
        View menu = a.findViewById(R.id.effects_menu);
        // With the no-effect item chosen, the settings button must leave the panel hidden.
        effect(a, 0);
        a.findViewById(R.id.settings).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        effect(a, 1); // Lively: Saturation, Levels, Brightness
        a.findViewById(R.id.settings).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, menu.getVisibility());
        // Only SeekBar children are counted, so labels or other views in the panel don't change
        // the total.
        int sliders = 0;
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof SeekBar) sliders++;
        }
        assertEquals(3, sliders);

        // Back first closes the open panel and brings the menu back, instead of leaving the
        // screen.
        a.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void saveWritesRenderedJpegOnlyAfterEffect() throws Exception {
        ImageviewActivity a = open(jpeg("in.jpg"), 0);
        // null means the click added no file: save does nothing before an effect is chosen, and
        // shows no toast.
        assertNull(save(a));
        assertNull(ShadowToast.getTextOfLatestToast());

        effect(a, 1);
        String path = save(a);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        // (20, 15) is the centre of the 40x30 image; the loose bounds allow for JPEG loss and the
        // filter.
        int pixel = saved.getPixel(20, 15);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
        // An unturned edit must be saved with EXIF orientation normal.
        assertEquals(ExifInterface.ORIENTATION_NORMAL, exif(path));
        assertEquals("Saved to file:" + path, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsOriginalThenRenderedFile() throws Exception {
        // As on a device, the picked photo and the gallery folder lie in external storage.
        File storage = FileUtils.GALLERY_FOLDER.getParentFile().getParentFile().getParentFile();
        externalStorage(storage);
        String original = jpeg("in.jpg");
        ImageviewActivity a = open(original, 0);
        a.findViewById(R.id.share).performClick();
        Intent send = sent(a);
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The substring drops the storage root from the original path, so the URI must end with
        // the picture's path relative to that root.
        assertTrue(stream.getPath().endsWith(original.substring(storage.getPath().length())));

        effect(a, 1);
        a.findViewById(R.id.share).performClick();
        stream = sent(a).getParcelableExtra(Intent.EXTRA_STREAM);
        // Once an effect is chosen, share sends the rendered file held in filePath instead of the
        // original.
        assertTrue(stream.getPath().endsWith(new File(a.filePath).getName()));
        // Reading through the content resolver checks that FileProvider maps the URI back to a
        // JPEG that decodes.
        Bitmap rendered = BitmapFactory.decodeStream(a.getContentResolver().openInputStream(stream));
        assertNotNull(rendered);
        assertEquals(40, rendered.getWidth());
    }

    @Test
    public void rotateTurnsImageAndSavedExif() throws Exception {
        ImageviewActivity a = open(jpeg("in.jpg"), 0);
        effect(a, 1);
        assertEquals(40, shown(a).getWidth());
        // One rotate click swaps width and height of the shown frame, and the saved file records
        // this as ORIENTATION_ROTATE_270.
        a.findViewById(R.id.rotate).performClick();
        Bitmap turned = shown(a);
        assertEquals(30, turned.getWidth());
        assertEquals(40, turned.getHeight());
        assertEquals(ExifInterface.ORIENTATION_ROTATE_270, exif(save(a)));
    }

    @Test
    public void galleryPicksImageAndReopensEditorOnIt() throws Exception {
        ImageviewActivity a = open(jpeg("in.jpg"), 0);
        a.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The request code must be 100, as the result is delivered back with that pick intent.
        assertEquals(100, pick.requestCode);

        Picked.path = jpeg("picked.jpg");
        // Registering under this authority sends content resolver queries for the data URI to
        // Picked.
        Robolectric.setupContentProvider(Picked.class, "some.test.authority");
        Intent data = new Intent().setData(Uri.parse("content://some.test.authority/images/1"));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, data);

        Intent reopen = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageviewActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(Picked.path, reopen.getStringExtra("path"));
        // The reopen intent takes its orientation from the provider's 90, not from the 0 this
        // activity was opened with.
        assertEquals(90, reopen.getIntExtra("orientation", -1));

        Picked.path = null; // no row
        // Clearing first means the null check below sees only what the second result starts.
        shadowOf(a).clearNextStartedActivities();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, data);
        // An empty cursor makes the activity show a toast and start nothing.
        assertEquals("Could not load image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void deviceTurnTurnsButtonsAndIconsUntilPaused() throws Exception {
        ImageviewActivity a = open(jpeg("in.jpg"), 0);
        CameraApplication app = (CameraApplication) a.getApplication();
        CameraApplication.MyOrientationEventListener sensor =
                ReflectionHelpers.getField(app, "mOrientationEventListener");
        ViewGroup menu = a.findViewById(R.id.effects_menu);
        sensor.onOrientationChanged(90);
        // A second of main-looper time lets the rotation work posted by the listener run to
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int id : new int[]{R.id.share, R.id.save, R.id.gallery}) {
            // The share, save and gallery buttons, and the icon in each menu item, turn to match
            // the device angle.
            assertEquals(90f, a.findViewById(id).getRotation(), 0.01f);
        }
        for (int i = 0; i < menu.getChildCount(); i++) {
            assertEquals(90f, menu.getChildAt(i).findViewById(R.id.menuImage).getRotation(), 0.01f);
        }

        // After pause the listener can still be called, but the views must keep their last
        // rotation.
        controller.pause();
        sensor.onOrientationChanged(180);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(90f, a.findViewById(R.id.share).getRotation(), 0.01f);
    }

    /**
     * Points external storage at root, as FileProvider's roots need; FileProvider keeps the roots
     * it read for the process, and each test has a folder of its own, so they are read anew.
     */
    static void externalStorage(File root) {
        // ShadowEnvironment sets the directory that Environment reports as external storage.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Answers every query with one image row, its path and MediaStore orientation 90; no row without a path. */
    public static class Picked extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider itself; the test sets it before each
         * query and resets it to null for the no-row case.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MediaStore column names for the file path and its rotation in degrees.
            MatrixCursor cursor = new MatrixCursor(new String[]{
                    Media.DATA, Media.ORIENTATION});
            // With path null the cursor is empty, which the editor reports as "Could not load
            // image".
            if (path != null) cursor.addRow(new Object[]{path, 90});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] args) { return 0; }
    }
}
