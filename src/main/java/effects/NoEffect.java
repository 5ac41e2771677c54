package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import project.android.imageprocessing.filter.BasicFilter;

/** "none": the picture as it is, through a pass-through filter; no settings. */
public class NoEffect extends MyEffect {

    public NoEffect() {
        // Passes no context because createFilter ignores it; with no keys there are no sliders.
        super(null, "none", R.drawable.effect_none);
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        return new BasicFilter();
    }
}
