package effects;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.darshan.cartoonphotoeditor.ChangeFilterCallback;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * One entry of the effects menu: its name, its icon, its filter and the settings that filter
 * takes.
 */
public abstract class MyEffect {
    /** The keys the filters' setParameter and getParameter take; also the sliders' labels. */
    public static final String SATURATION = "Saturation";
    public static final String BRIGHTNESS = "Brightness";
    public static final String CONTRAST = "Contrast";
    public static final String LEVELS = "Levels";

    /** GenericSketchFilter's sketch types. */
    public static final int NORMAL = 0;
    public static final int SPARSE = 1;
    public static final int NOBLACK = 2;

    /** Whole slider steps from 0 to 20 reach every value the filters name. */
    private static final int SLIDER_MAX = 20;

    protected final Context context;
    private final String name;
    private final int icon;
    private final String[] keys;
    /**
     * Built lazily by getFilter and replaced by getNewFilter; the sliders always act on whichever
     * is current.
     */
    private BasicFilter filter;

    /**
     * Slider order follows keys; with no keys, addSettingViews adds nothing.
     */
    protected MyEffect(Context context, String name, int icon, String... keys) {
        this.context = context;
        this.name = name;
        this.icon = icon;
        this.keys = keys;
    }

    protected abstract BasicFilter createFilter(Context context);

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public BasicFilter getFilter() {
        // Built on first use; later calls return the same filter until getNewFilter replaces it.
        if (filter == null) filter = createFilter(context);
        return filter;
    }

    /** A fresh filter, which from then on is this effect's filter. */
    public BasicFilter getNewFilter(Context context) {
        // The previous filter is dropped here, and the sliders stop touching it, since they always
        // go through getFilter.
        filter = createFilter(context);
        return filter;
    }

    /** One labelled slider per key, starting at the filter's value. */
    public void addSettingViews(final Context context, LinearLayout layout) {
        // The first getFilter call builds the filter, so it exists before the first slider reads
        // it.
        for (final String key : keys) {
            TextView label = new TextView(context);
            label.setText(key);
            layout.addView(label);
            SeekBar slider = new SeekBar(context);
            slider.setMax(SLIDER_MAX);
            // The filter's value rounded to a whole step; SeekBar clamps anything outside 0..20.
            // Lively's saturation shows as 13.
            slider.setProgress(Math.round(getFilter().getParameter(key)));
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is ignored, so a setProgress from code writes the parameter too, as
                    // the test relies on. The progress, 0 to 20, is the raw parameter value.
                    getFilter().setParameter(key, progress);
                    ((ChangeFilterCallback) context).requestRender();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(slider);
        }
    }
}
