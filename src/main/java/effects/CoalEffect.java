/*
 * Menu entry "Coal", drawn through FourTextureFilterCoal on the sketch1 texture.
 */
package effects;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.R;

import filters.FourTextureFilterCoal;

import project.android.imageprocessing.filter.BasicFilter;

public class CoalEffect extends MyEffect {

    /**
     * No setting keys are passed, so addSettingViews adds no label or slider for this effect.
     */
    public CoalEffect(Context context) {
        super(context, "Coal", R.drawable.effect_coal);
    }

    @Override
    protected BasicFilter createFilter(Context context) {
        return new FourTextureFilterCoal(context, R.drawable.sketch1);
    }
}
