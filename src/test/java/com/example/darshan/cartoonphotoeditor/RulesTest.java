/*
 * Robolectric tests that pin down rules shared by the camera screen and the editor. The slider
 * test opens each effect's settings panel on the camera activity, moves every slider and reads the
 * value back from the effect's filter. The other tests call one helper each: two filters, the
 * orientation rounding, AppRater with seeded preferences, and FileUtils against the gallery
 * folder. They build no shared state, but the file-name test deletes the gallery folder and
 * recreates it before it ends.
 */
package com.example.darshan.cartoonphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import effects.MyEffect;
import filters.GenericSketchFilter;
import filters.TestCartoonFilter;
import project.android.imageprocessing.filter.BasicFilter;

/** Rules both screens rely on: the effect sliders, orientation rounding, the rate prompt and file names. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void everySliderSetsAValueThatItsFilterReadsBack() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        LinearLayout menu = activity.findViewById(R.id.effects_menu);
        LinearLayout panel = activity.findViewById(R.id.viewsettings);
        int sliders = 0;
        for (int item = 0; item < menu.getChildCount(); item++) {
            // Clicking a menu item makes it currentEffect; the adjustments click then opens its
            // panel, and the matching click below closes it before the next item.
            menu.getChildAt(item).performClick();
            activity.findViewById(R.id.adjustments).performClick();
            // The panel holds label, slider pairs, so child i-1 is the label whose text is the
            // filter's parameter key.
            for (int i = 1; i < panel.getChildCount(); i += 2) {
                String key = ((TextView) panel.getChildAt(i - 1)).getText().toString();
                SeekBar slider = (SeekBar) panel.getChildAt(i);
                // The result lies in 0..20 and never equals the current progress, so setProgress
                // always fires a change, e.g. 10 becomes 17 and 14 becomes 0.
                int value = (slider.getProgress() + 7) % 21;
                slider.setProgress(value);
                // The filter must read back the slider's progress itself, unscaled, within 1e-3.
                assertEquals(activity.currentEffect.getName() + " " + key, value,
                        activity.currentEffect.getFilter().getParameter(key), 1e-3);
                sliders++;
            }
            activity.findViewById(R.id.adjustments).performClick();
        }
        assertEquals(16, menu.getChildCount());
        // 37 sliders across the 16 effects.
        assertEquals(37, sliders);
    }

    @Test
    public void toonLookSketchFiltersTakeASaturation() {
        Context context = RuntimeEnvironment.getApplication();
        BasicFilter[] filters = {new TestCartoonFilter(context),
                new GenericSketchFilter(context, R.drawable.sketch1, 2, MyEffect.NORMAL, true)};
        for (BasicFilter filter : filters) {
            filter.setParameter(MyEffect.SATURATION, 12);
            assertEquals(12, filter.getParameter(MyEffect.SATURATION), 1e-4);
        }
    }

    @Test
    public void orientationRoundsToTheNearestQuarterTurn() {
        // Ties round up: 45 goes to 90 while 44 stays 0, and from 315 up the angle wraps to 0.
        assertEquals(0, CameraActivity.roundOrientation(44));
        assertEquals(90, CameraActivity.roundOrientation(45));
        assertEquals(180, CameraActivity.roundOrientation(224));
        assertEquals(270, CameraActivity.roundOrientation(314));
        assertEquals(0, CameraActivity.roundOrientation(315));
        assertEquals(0, CameraActivity.roundOrientation(359));
    }

    @Test
    public void ratePromptWaitsForThreeLaunchesAndADay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), 0);
        long now = System.currentTimeMillis();
        // Seeded as one earlier launch two days ago, so this call makes the count 2; the day has
        // passed but the count is still too low.
        prefs.edit().putLong("launch_count", 1).putLong("date_firstlaunch", now - 2 * 86_400_000L).commit();
        AppRater.app_launched(activity);
        assertNull("second launch", ShadowDialog.getLatestDialog());
        // 86,000,000 ms is just under a day (86,400,000), so the third launch alone does not
        // prompt.
        prefs.edit().putLong("date_firstlaunch", now - 86_000_000L).commit();
        AppRater.app_launched(activity);
        assertNull("third launch within a day", ShadowDialog.getLatestDialog());
        assertEquals(3, prefs.getLong("launch_count", 0));
    }

    @Test
    public void fileNamesNeedTheGalleryFolder() {
        File folder = FileUtils.GALLERY_FOLDER;
        assertTrue(folder.isDirectory());
        assertTrue(FileUtils.getNextFileName().matches(folder + "/cartoon\\d+\\.jpg"));
        assertTrue(FileUtils.getNextVideoFile().matches(folder + "/sketch\\d+\\.mp4"));
        // delete only succeeds on an empty folder; once it is gone both name helpers return null.
        assertTrue(folder.delete());
        assertNull(FileUtils.getNextFileName());
        assertNull(FileUtils.getNextVideoFile());
        // Recreating the folder lets later tests find it again.
        FileUtils.createFolders();
        assertTrue(FileUtils.getNextFileName().startsWith(folder.getPath()));
    }
}
